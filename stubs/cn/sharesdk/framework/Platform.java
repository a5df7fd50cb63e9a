// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: one share
// platform as registered through ShareSDK's set*DevInfo calls (name, id, sort id, context).
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {

	private final Context context;
	private final String name;
	private final int id;
	private final int sortId;

	Platform(Context context, String name, int id, int sortId) {
		this.context = context;
		this.name = name;
		this.id = id;
		this.sortId = sortId;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public int getSortId() {
		return sortId;
	}

	/** The content of one share, as handed to a ShareContentCustomizeCallback. */
	public static class ShareParams {
	}
}
