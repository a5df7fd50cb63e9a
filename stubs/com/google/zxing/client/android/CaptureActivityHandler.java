// Stand-in for the zxing Android client's CaptureActivityHandler (com.google.zxing.client.android),
// which no registry serves, made for PadCaptureActivityPortrait. On the main looper it takes frames
// from the CameraManager stand-in and decodes them with zxing core's MultiFormatReader (hints:
// the formats and character set given); a decoded frame goes to the activity's handleDecode with a
// mutable copy of the frame, a frame without a code is retried after half a second.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabetro.androidpad.PadCaptureActivityPortrait;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final long RETRY_DELAY_MS = 500L;

	private final PadCaptureActivityPortrait activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running;

	public CaptureActivityHandler(PadCaptureActivityPortrait activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		running = true;
		activity.drawViewfinder();
		sendEmptyMessage(DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != DECODE || !running) {
			return;
		}
		CameraManager camera = CameraManager.get();
		Bitmap frame = camera == null ? null : camera.requestFrame();
		Result result = frame == null ? null : decode(frame);
		if (result != null) {
			running = false;
			activity.handleDecode(result, frame.copy(Bitmap.Config.ARGB_8888, true));
		} else {
			sendEmptyMessageDelayed(DECODE, RETRY_DELAY_MS);
		}
	}

	private Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	public void quitSynchronously() {
		running = false;
		removeMessages(DECODE);
	}
}
