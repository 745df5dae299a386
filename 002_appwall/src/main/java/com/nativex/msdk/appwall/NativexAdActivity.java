package com.nativex.msdk.appwall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

/**
 * Activity hosting the app wall fragment
 */
public class NativexAdActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The wall's fragments are built from objects that a saved state can't hold, so a recreated
		// activity restores none and adds a new wall below.
		super.onCreate(null);

		// The fragment transaction adds to a container by view id, so the plain FrameLayout is
		// given one before it is shown.
		FrameLayout layout = new FrameLayout(this);
		layout.setId(11);
		setContentView(layout);
		
        FragmentManager fm = NativexAdActivity.this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        WallFragment wallFragment = new WallFragment("11");
        ft.add(layout.getId(), wallFragment);
        ft.commit();
	}
}
