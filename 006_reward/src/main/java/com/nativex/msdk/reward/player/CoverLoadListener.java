/*
 * Stores a loaded cover bitmap on the activity and shows it if coverImageView exists. The bitmap
 * is kept even while that view is still null, and a load failure changes nothing.
 */
package com.nativex.msdk.reward.player;

import android.graphics.Bitmap;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class CoverLoadListener implements ImageLoadListener {
	final MVRewardVideoActivity activity;

	CoverLoadListener(MVRewardVideoActivity rewardVideoActivity) {
	
		activity = rewardVideoActivity;
	}

	public final void onSuccessLoad(Bitmap bitmap, String url) {
		activity.coverBitmap = bitmap;
		if (activity.coverImageView != null) {
			activity.coverImageView.setImageBitmap(activity.coverBitmap);
		}
	}

	public final void onFailedLoad(String reason, String errorMessage) {
		//没有图片
	}
}
