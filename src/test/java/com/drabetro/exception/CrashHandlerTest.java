/*
 * Checks the application's default uncaught exception handler end to end on a real worker thread.
 * External storage is mounted and the activity manager reports a task with PadFeedBack on top
 * before the crash. A replacement SecurityManager lets every permission through but turns
 * System.exit into a recorded status and a thrown SecurityException. After the worker dies, the
 * test reads the single crash file for the version name and the full cause chain, then checks the
 * queued relaunch of the splash, the push start and the finished screen.
 */
package com.drabetro.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.drabetro.androidpad.PadFeedBack;
import com.drabetro.androidpad.PadSplashActivity;
import com.drabetro.androidpad.ServerTestBase;
import com.drabetro.service.pad.PushService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The crash handler the application installs at start: an exception nobody catches on a worker
 * thread is written to the crash log, the app is started again, push is set as the setting says,
 * open screens are finished and the process ends with status 1. The exit is caught here so that
 * the test JVM lives on.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest extends ServerTestBase {

	/**
	 * System.setSecurityManager and SecurityManager are deprecated for removal, and this
	 * suppresses that warning.
	 */
	@SuppressWarnings("removal")
	@Test
	public void crashOnAWorkerThreadIsLoggedAndTheAppStartedAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// The worker thread sets no handler of its own, so its exception reaches this JVM-wide
		// default.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		PadFeedBack open = Robolectric.buildActivity(PadFeedBack.class).setup().get();
		// The fake running task gives the app's PadFeedBack screen as the top activity, and that
		// screen is expected to be finishing at the end.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, PadFeedBack.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// An array lets the anonymous class write the status; -1 stays if exit is never asked for.
		int[] exitStatus = { -1 };
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overrides allow everything, so installing this manager, and
			// putting the old one back, is not itself refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing here stops System.exit, so the handler's exit call ends in this
				// exception instead of the test JVM.
				exitStatus[0] = status;
				throw new SecurityException("exit caught by the test");
			}
		});
		try {
			Thread worker = new Thread(() -> {
				throw new IllegalStateException("worker failed", new ArithmeticException("cause"));
			});
			worker.start();
			// The handler runs on the dying worker thread, so joining it waits for the handler;
			// the 15-second bound stops a stuck handler from blocking the test forever.
			worker.join(15000);
		} finally {
			// The finally block restores the earlier manager even if join is interrupted.
			System.setSecurityManager(before);
		}

		assertEquals(1, exitStatus[0]);
		assertEquals("很抱歉,程序出现异常", ShadowToast.getTextOfLatestToast());
		File[] logs = new File(Environment.getExternalStorageDirectory(), "drabetro/crash").listFiles();
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("versionName=1.0.0"));
		assertTrue(log, log.contains("java.lang.IllegalStateException: worker failed"));
		assertTrue(log, log.contains("java.lang.ArithmeticException: cause"));

		// Robolectric keeps started activities and services in queues, and each get call takes the
		// oldest one.
		Intent relaunch = shadowOf(app).getNextStartedActivity();
		assertEquals(PadSplashActivity.class.getName(), relaunch.getComponent().getClassName());
		assertEquals(PushService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
		assertTrue(open.isFinishing());
	}
}
