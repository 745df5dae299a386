/*
 * Stores a loaded icon bitmap on the activity and shows it if iconImageView exists. The bitmap is
 * kept even while that view is still null, and a load failure changes nothing.
 */
package com.nativex.msdk.reward.player;

import android.graphics.Bitmap;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class IconLoadListener implements ImageLoadListener {
	final MVRewardVideoActivity activity;

	IconLoadListener(final MVRewardVideoActivity rewardVideoActivity) {
	
		activity = rewardVideoActivity;
	}

	public final void onSuccessLoad(Bitmap bitmap, String url) {
		activity.iconBitmap = bitmap;
		if (activity.iconImageView != null) {
			activity.iconImageView.setImageBitmap(activity.iconBitmap);
		}
	}

	public final void onFailedLoad(String reason, String errorMessage) {
		//没有图片
	}
}
