/*
 * Passes a campaign's click URL to a ClickRequester and declares JumpLoaderResult, a serializable
 * holder for a jump's outcome: flags, status code, URLs, header, content and error text. load
 * clears result, keeps the URL and callback, and hands that same callback to the requester, so
 * outcomes come from the requester and not from this class. stop only clears the running flag.
 */
package com.nativex.msdk.click;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.net.task.JumpLoader;
import com.nativex.msdk.config.system.NoProGuard;

import java.io.Serializable;

public final class CommonJumpLoader extends AbstractLoader {
	private int jumpCount = 0;
	private String clickUrl = null;
	JumpLoaderResult result = null;
	private JumpCallback callback = null;
	/**
	 * Starts true and only stop changes it. load does not set it back and stop makes no call on
	 * the requester, so after stop isRunning stays false for this instance.
	 */
	private boolean running = true;
	public final boolean isRunning() {
		return running;
	}

	private ClickRequester requester;
	private JumpLoader jumpLoader;
	private Handler mainHandler;
	
	public CommonJumpLoader(Context appContext, boolean isPlayable) {
		// The playable variant uses the two-argument JumpLoader constructor, and the
		// ClickRequester below gets the same isPlayable flag.
		jumpLoader = isPlayable ? new JumpLoader(appContext, 2) : new JumpLoader(appContext);
		mainHandler = new Handler(Looper.getMainLooper());
		requester = new ClickRequester(appContext,isPlayable);
	}

	public static class JumpLoaderResult implements NoProGuard, Serializable{
		private static final long serialVersionUID = 1L;
		private int type;
		public static final int CODE_MARKET = 1;
		public static final int CODE_LINK = 2;
		public static final int CODE_DOWNLOAD = 3;
		public static final int CODE_NULL = 4;
		private boolean jumpDone;
		private boolean success;
		private String msg;
		private int code;
		private String url;
		private String noticeurl;
		private String header;
		private String content;
		public String getHeader() {
			return header;
		}
		public void setHeader(String header) {
			this.header = header;
		}
		public String getExceptionMsg() {
			return exceptionMsg;
		}
		public void setExceptionMsg(String exceptionMsg) {
			this.exceptionMsg = exceptionMsg;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		private String exceptionMsg;
		private boolean is302Jump;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public boolean isIs302Jump() {
			return is302Jump;
		}
		public void setIs302Jump(boolean is302Jump) {
			this.is302Jump = is302Jump;
		}
		private int statusCode;
		public int getStatusCode() {
			return statusCode;
		}
		public void setStatusCode(int statusCode) {
			this.statusCode = statusCode;
		}
		public String getNoticeurl() {
			return noticeurl;
		}
		public void setNoticeurl(String noticeurl) {
			this.noticeurl = noticeurl;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public boolean isjumpDone() {
			return jumpDone;
		}
		public void setjumpDone(boolean jumpDone) {
			this.jumpDone = jumpDone;
		}


	}

	/**
	 * This method starts loading the click url
	 * 
	 * @param      campaign             the campaign to be loaded
	 * @param      callback             the callback to be received when the Loading is finished
	 */
	public void load(final CampaignEx campaign, final JumpCallback callback) {
		// new String throws NullPointerException if the click URL is null, so a campaign without a
		// click URL fails here before any request starts.
		this.clickUrl = new String(campaign.getClickURL());
		this.callback = callback;
		result = null;
		boolean autoSkip = false;
		// Click mode "5" or "6" sets autoSkip. For example, "6" gives true, while "3" or a null
		// mode gives false, and the constant-first equals cannot throw on null.
		if ("5".equals(campaign.getClick_mode())||"6".equals(campaign.getClick_mode())) {
			autoSkip = true;
		}
		// The requester gets the caller's callback itself, not a wrapper, and no reference to this
		// loader.
		requester.request(campaign.getClickURL(), callback,autoSkip);
	}

	@Override
	/**
	 * This method stops loading
	 */
	public void stop() {
		running = false;

	}

}
