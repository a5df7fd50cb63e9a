/*
 * Handles a tapped push notification on a background thread. Only intents whose action is
 * com.drabetro.androidpad are handled. When the app's task is on top, the detail page opens
 * directly. When the task is running behind others, it is brought forward, with or without the
 * page. Otherwise the app is launched and RelaunchTask opens the page after a delay on a one-shot
 * Timer.
 */
package com.drabetro.service.pad;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class NotificationLaunchThread extends Thread {
	final NotificationReceiver receiver;
	private final Intent intent;
	private final Context context;

	NotificationLaunchThread(NotificationReceiver receiver, final Intent intent,
			final Context context) {
		super();
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void run() {

		// Defaults to 0 when the extra is absent, which every branch below treats as nothing to
		// open.
		int modelid = intent.getIntExtra("modelid", 0);
		if (intent.getAction().equals("com.drabetro.androidpad")) {
			// 如果程序已经被打开，则重新定位到需要的页面
			boolean isForeground = AppUtils.isAppForeground(context);
			if (isForeground) {
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// Looks at up to 20 tasks; index 0 is the most recent, so a match there means the
				// app's task is on top.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
						.getRunningTasks(20);

				// 判断客户端当前是否是前台活动状态
				if ("com.drabetro.androidpad".equals(runningTaskInfos.get(0).topActivity
						.getPackageName())) {
					AppUtils.logDebug("qiantai ren wu");

					if (modelid != 0) {
						// setFlags replaces any flags already on the intent.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ShareHelper.startDetailActivity(context, intent,
								modelid);
					}
				} else {
					AppUtils.logDebug("houtai ren wu");

					// 寻找当前运行的apk中是否有自己的apk

					String classname = "";
					boolean isRunning = false;
					// Takes the first task whose top activity is in this package and keeps that
					// activity's class name.
					for (int i = 0; i < runningTaskInfos.size(); i++) {
						if ("com.drabetro.androidpad"
								.equals(runningTaskInfos.get(i).topActivity
										.getPackageName())) {
							AppUtils.noOp("houtai ", runningTaskInfos.get(i).topActivity
									.getClassName());
							isRunning = true;
							classname = runningTaskInfos.get(i).topActivity
									.getClassName();
							break;
						}
					}

					if (isRunning) {

						if (modelid != 0) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							ShareHelper.startDetailActivity(context, intent,
									modelid);
						} else {
							try {
								// Without content to open, the intent becomes a launcher intent
								// for that top activity's class. REORDER_TO_FRONT moves an
								// existing instance forward instead of creating another.
								intent.setAction(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.setComponent(new ComponentName(context, Class
										.forName(classname)));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
										| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

								context.startActivity(intent);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}

						}
					} else {// 应用在后台但已经被系统kill，需要重新启动
						// The app's task was not found, so the launcher activity starts now and
						// RelaunchTask opens the detail page 2.5 s later.
						Intent appIntent = context
								.getPackageManager()
								.getLaunchIntentForPackage("com.drabetro.androidpad");
						appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(appIntent);

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						scheduleOnce(new RelaunchTask(receiver, intent, context, modelid),
								2500);
					}
				}
			} else {
				// The app is not in the foreground, so the same relaunch is used with a 2 s delay.
				Intent appIntent = context.getPackageManager()
						.getLaunchIntentForPackage("com.drabetro.androidpad");
				appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appIntent);

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				scheduleOnce(new RelaunchTask(receiver, intent, context, modelid), 2000);

			}
		}
	}

	/**
	 * Runs the task once after the delay on a timer of its own, and ends that timer's thread
	 * afterwards.
	 */
	private static void scheduleOnce(final TimerTask task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}
}
