/*
 * Dispatches adapter work on the given looper's thread by message code. Codes 1 and 2 both start
 * the adapter's load, 3 reports load success, and 4 reports load failure to whichever of the
 * adapter's two listeners are set. Any exception thrown while handling a message is caught and
 * printed, so it does not escape the message loop.
 */
package com.nativex.msdk.offerwall.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nativex.msdk.base.utils.LogUtil;

/**
 * OfferWallAdapter的消息处理
 * 
 */
final class OfferWallAdapterHandler extends Handler {
	final OfferWallAdapter adapter;

	OfferWallAdapterHandler(OfferWallAdapter adapter, Looper looper) {
		super(looper);
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// Codes 1 and 2 lead to the same load call, so loading starts in either case; only the
			// logged text differs.
			case 1:
				LogUtil.debug("OfferWallAdapter", "handler id获取成功 开始load mTtcIds:" + adapter.mTtcIds + "  mExcludes:" + adapter.mExcludes);
				adapter.load();// 有ttc
				break;
			case 2:
				LogUtil.debug("OfferWallAdapter", "handler id获取超时  开始load mTtcIds:" + adapter.mTtcIds + "  mExcludes:" + adapter.mExcludes);
				adapter.load();// ttc处理超时
				break;
			case 3:
				if (adapter.loadListener != null) {
					LogUtil.debug("OfferWallAdapter", "handler 数据load成功");
					adapter.loadListener.onSuccess();
				}
				if (adapter.compaginListener != null) {
					adapter.compaginListener.onLoadCompaginSuccess();
				}
				break;
			case 4:
				String errorMsg = "";
				// A null or non-String obj keeps the empty reason, so listeners always get a
				// non-null string.
				if (msg.obj != null && msg.obj instanceof String) {
					errorMsg = (String) msg.obj;
				}
				LogUtil.debug("OfferWallAdapter", "handler 数据load失败");
				if (adapter.loadListener != null) {
					adapter.loadListener.onFailed(errorMsg);
				}
				if (adapter.compaginListener != null) {
					adapter.compaginListener.onLoadCompaginFailed(errorMsg);
				}
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
