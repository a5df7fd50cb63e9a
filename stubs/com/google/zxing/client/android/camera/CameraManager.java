// Stand-in for the zxing Android client's CameraManager (com.google.zxing.client.android.camera),
// which no registry serves. The camera is a device, so this opens none: its frames come from the
// image file that the system property "zxing.camera.frame" names (any format BitmapFactory reads),
// read anew for each frame. openDriver fails with an IOException, as a missing camera would, when
// the property is unset or the file cannot be read.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {

	public static final String FRAME_FILE_PROPERTY = "zxing.camera.frame";

	private static CameraManager cameraManager;

	private File frameFile;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty(FRAME_FILE_PROPERTY);
		if (path == null) {
			throw new IOException("no camera: " + FRAME_FILE_PROPERTY + " is not set");
		}
		File file = new File(path);
		if (!file.canRead()) {
			throw new IOException("no camera: cannot read " + path);
		}
		frameFile = file;
	}

	public synchronized void closeDriver() {
		frameFile = null;
	}

	/**
	 * The current frame, or null when the driver is closed or the file holds no image.
	 */
	public synchronized Bitmap requestFrame() {
		if (frameFile == null) {
			return null;
		}
		return BitmapFactory.decodeFile(frameFile.getPath());
	}
}
