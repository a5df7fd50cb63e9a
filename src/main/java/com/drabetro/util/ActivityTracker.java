/*
 * Keeps one shared list of open activities so that finishAll can close them all at once. Every
 * method locks on the class, so calls from different threads are serialized.
 */
package com.drabetro.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面列表，退出或崩溃时全部关闭。
 */
public final class ActivityTracker
{
	private static final List<Activity> activities = new ArrayList<Activity>();

	private ActivityTracker()
	{
	}

	public static synchronized void register(Activity activity)
	{
		// The check keeps the list free of duplicates, so registering the same activity twice
		// still takes one unregister to drop it.
		if (!activities.contains(activity))
			activities.add(activity);
	}

	public static synchronized void unregister(Activity activity)
	{
		activities.remove(activity);
	}

	public static synchronized void finishAll()
	{
		// A copy is iterated, so the list can change during the loop without a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities))
		{
			if (!activity.isFinishing())
				activity.finish();
		}
		// The list is emptied even for activities that were already finishing.
		activities.clear();
	}
}
