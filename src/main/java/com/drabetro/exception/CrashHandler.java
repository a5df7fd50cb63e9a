/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, shows a
 * toast, gathers package and Build fields, and writes a crash log file. After a pause it
 * relaunches the app if its package owns the top task, starts or stops the push service, finishes
 * tracked activities and exits the process. init must be called with a Context before any crash,
 * because handleException, the toast thread and the relaunch all read the context field. The one
 * instance is reached through getInstance. deviceInfo lives as long as that instance, so later
 * collections overwrite values under the same keys.
 */
package com.drabetro.exception;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.drabetro.service.pad.PushService;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * The handler that was the default before init ran; it is kept so a crash can still be passed
     * on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Built eagerly; with the private constructor, getInstance is the only way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * Package-private so CrashToastThread can read it; null until init runs.
     */
    Context context;
    /**
     * Maps a field name to its string value. Entries from earlier collections stay in the map and
     * are replaced by key.
     */
    private Map deviceInfo = new HashMap();
    /**
     * Gives the timestamp part of the log file name; the pattern stops at seconds.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable. Otherwise it starts the toast thread, collects
     * device info and writes the log, and returns true even when writing failed, because the
     * result of saveCrashLog is ignored.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        // The toast runs on its own thread, which prepares its own Looper, while this thread goes
        // on to write the log.
        new CrashToastThread(this).start();
        collectDeviceInfo(this.context);
        saveCrashLog(throwable);
        return true;
    }

    /**
     * Writes key=value device lines, then the stack traces, to external storage under
     * drabetro/crash. The name comes from the yyyy-MM-dd-HH-mm-ss pattern, so a second crash in the
     * same second overwrites the first. Returns null if writing throws. If storage is not mounted,
     * nothing is written but the name is still returned.
     */
    private String saveCrashLog(Throwable throwable)
    {
        StringBuffer buffer = new StringBuffer();

        // Each entry becomes one key=value line; HashMap iteration gives no fixed order.
        for (Map.Entry entry : (Set<Map.Entry>) deviceInfo.entrySet())
        {
            String sKey = (String)entry.getKey();
            String sValue = (String)entry.getValue();
            buffer.append(sKey + "=" + sValue + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);

        // After the top-level trace, each cause in the chain is printed again as its own full
        // trace.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        // Closing flushes the PrintWriter, so writer.toString below holds the whole text.
        printWriter.close();

        // buffer and crashLog are the same object, with the device lines first and the traces
        // after them.
        StringBuffer crashLog = buffer.append(writer.toString());
        String fileName = null;
        try
        {
        	System.currentTimeMillis();
        	fileName = "crash-" + this.dateFormat.format(new Date()) + ".log";
        	// "mounted" is the value of Environment.MEDIA_MOUNTED.
        	if (Environment.getExternalStorageState().equals("mounted")) {
        		String path = Environment.getExternalStorageDirectory() + "/drabetro/crash/";
        		File dir = new File(path);
        		// The result of mkdirs is not checked; if the directory cannot be made,
        		// FileOutputStream throws and the catch returns null.
        		if (!dir.exists()) {
        			dir.mkdirs();
        		}
          	  FileOutputStream outputStream = new FileOutputStream(path + fileName);
          	  // finally closes the stream even when write throws, and that exception still reaches
          	  // the outer catch.
          	  try {
          	      outputStream.write(crashLog.toString().getBytes());
          	  } finally {
          	      outputStream.close();
          	  }
        	}
        }catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * The previous default handler is read before this one replaces it, so it can still be
     * delegated to.
     */
    public void init(Context context)
    {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Adds versionName and versionCode for this package, then every declared field of Build
     * through reflection. A field whose read throws, or whose value is null so toString throws, is
     * logged and skipped while the loop goes on.
     */
    public void collectDeviceInfo(Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A null version name is stored as the text "null", so later lookups of the entry
                // never see null.
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields)
            try {
                field.setAccessible(true);
                // get(null) only works for static fields; an instance field throws and is caught
                // below.
                this.deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }   
    }

    /**
     * handleException returns false only for a null throwable, so the saved default handler is
     * reached only in that case and only if one was saved. Every other crash takes the else
     * branch, which ends in System.exit(1).
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        if ((!handleException(throwable)) && (this.defaultHandler != null)) {
            AppUtils.logDebug("user doing it");
        	this.defaultHandler.uncaughtException(thread, throwable);
        }
        else {
            try {
                // Gives the toast about three seconds on screen before the process ends; an
                // interrupt is only logged and the branch goes on.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
              AppUtils.logDebug("test restart");
            }
            // The relaunch is only tried while AppUtils reports the app in the foreground.
            if (AppUtils.isAppForeground(context)) {
            	ActivityManager stackInfos = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            	// Asks for at most 20 tasks; element 0 is the most recent one.
            	List task_info = stackInfos.getRunningTasks(20);
            	AppUtils.noOp("task_info.get(0)", ""+task_info.get(0));
            	// relaunch only when the crashed app is the top task
            	if ("com.drabetro.androidpad".equals(((ActivityManager.RunningTaskInfo) task_info.get(0)).topActivity.getPackageName())) {
              		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.drabetro.androidpad");
              		// NEW_TASK is needed because the start comes from a Context that may not be an
              		// activity.
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              		context.startActivity(intent);
              		AppUtils.logDebug("test front restart");
            	} else {
            		AppUtils.logDebug("test backyard restart");
            	}
            } 
            // Whichever push setting is stored decides whether the service is started or stopped
            // before the process dies.
            if (AppUtils.isPushEnabled(this.context))
            	PushService.startPushService(this.context.getApplicationContext());
            else 
            	PushService.stopPushService(this.context.getApplicationContext()); 
            // Tracked activities are finished first, then the process exits with status 1, so
            // control never returns to the crashed thread.
            ActivityTracker.finishAll();
            System.exit(1);
        }
    }
}
