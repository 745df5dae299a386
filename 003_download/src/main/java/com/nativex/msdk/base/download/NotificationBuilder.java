/*
 * Builds download notifications with one call chain that works across Android versions. On API 16
 * (Jelly Bean) and above, each setter forwards to a Notification.Builder; below that, it writes
 * fields and flag bits of a bare Notification. The constructor creates only one of the two
 * objects, and every method checks the same SDK level, so only that object is touched. Setters
 * return this for chaining.
 */
package com.nativex.msdk.base.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * 状态栏显示下载提示类.
 * 兼容 API 16 以下版本系统
 */
public class NotificationBuilder {
	/**
	 * 当前notification.
	 */
	protected Notification notification;
	/**
	 * API 16 以下系统使用的 content intent.
	 */
	protected PendingIntent contentIntent;
	/**
	 * {@link Context#getApplicationContext()}
	 */
	protected Context appContext;
	/**
	 * API 16 及以上，采用{@link Notification.Builder}建造.
	 */
	protected Notification.Builder builder;

	public NotificationBuilder(Context context) {
		appContext = context.getApplicationContext();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder = new Notification.Builder(context);
		} else {
			notification = new Notification();
		}
	}

	/**
	 * 删除通知Action.
	 */
	public final void clearActions() {
		// Below API 16 no builder exists, so there are no actions to clear.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
			return;
		try {
			// The private mActions field is read by reflection and replaced with a new empty
			// instance of its own class. Any exception, such as a missing field, leaves the
			// actions unchanged.
			Field mActionsField = Notification.Builder.class
					.getDeclaredField("mActions");
			mActionsField.setAccessible(true);
			Object actions = mActionsField.get(builder);
			mActionsField.set(builder, actions.getClass().newInstance());
		} catch (Exception e) {
			// 忽略异常
		}
	}

	public final NotificationBuilder setContentIntent(PendingIntent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setContentIntent(intent);
		} else {
			contentIntent = intent;
		}

		return this;
	}

	public final NotificationBuilder setOngoing(boolean ongoing) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setOngoing(ongoing);
		} else {
			if (ongoing) {
				// Setting uses OR and clearing uses AND with the complement, so other bits are
				// kept. For example, flags 0x12 with ongoing false gives 0x10, since
				// FLAG_ONGOING_EVENT is 0x02.
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
			} else {
				notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
			}

		}

		return this;
	}

	public final NotificationBuilder setAutoCancel(boolean autoCancel) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setAutoCancel(autoCancel);
		} else {
			if (autoCancel) {
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			} else {
				notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
			}
		}

		return this;
	}

	public final NotificationBuilder setSmallIcon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// The icon is always the system download icon.
			builder.setSmallIcon(android.R.drawable.stat_sys_download);
		} else {
			notification.icon = android.R.drawable.stat_sys_download;
		}

		return this;
	}

	public final NotificationBuilder setTicker(CharSequence tickerText) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setTicker(tickerText);
		} else {
			notification.tickerText = tickerText;
		}

		return this;
	}

	public final NotificationBuilder setWhen(long when) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setWhen(when);
		} else {
			notification.when = when;
		}

		return this;
	}

}
