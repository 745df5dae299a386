/*
 * Fetches a unit's wall configuration, then adds a clickable image to a host container and loads
 * the configured entry image into it. load stores the container and starts the fetch;
 * WallConfigCallback returns the JSON as message 2 to a main-looper handler, which parses it and
 * calls showEntry. A tap on the image opens the wall activity in a new task. showEntry reads the
 * stored container, so load must have run first.
 */
package com.nativex.msdk.appwall.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nativex.msdk.appwall.NativexAdActivity;
import com.nativex.msdk.appwall.config.WallConfig;
import com.nativex.msdk.base.common.image.ImageLoadListener;
import com.nativex.msdk.base.common.image.ImageLoader;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Puts a wall's entry image into a host app's layout; a tap on it opens the wall.
 */
public final class WallImageLoader {
  final Context context;
  final String unitId;
  WeakReference<ImageView> imageRef;
  ViewGroup container;
  final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      // Other message codes are ignored, but still reported as handled because true is returned
      // for every message.
      if (msg.what == 2) {
        showEntry(WallConfig.parse((JSONObject) msg.obj));
      }
      return true;
    }
  });

  public WallImageLoader(Context context, String unitId) {
    this.context = context;
    this.unitId = unitId;
  }

  public void load(ViewGroup container, Map<String, Object> extras) {
    this.container = container;
    WallConfig.load(context, unitId, new WallConfigCallback(this));
  }

  private void showEntry(WallConfig config) {
    ImageView image = new ImageView(context);
    imageRef = new WeakReference<ImageView>(image);
    // The child count is read before addView, so it equals the index the image gets; with three
    // children present, the position is 3.
    image.setOnClickListener(new EntryImageClickListener(this, container.getChildCount()));
    container.addView(image);
    ImageLoader.getInstance().load(config.getEntryImage(), new EntryImage(image));
  }

  public void showItem(ViewGroup container, int position) {
    // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity.
    context.startActivity(new Intent(context, NativexAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  private static final class EntryImage implements ImageLoadListener {
    private final ImageView image;

    EntryImage(ImageView image) {
      this.image = image;
    }

    @Override
    public void onSuccessLoad(Bitmap bitmap, String key) {
      image.setImageBitmap(bitmap);
    }

    @Override
    public void onFailedLoad(String key, String message) {
    }
  }
}
