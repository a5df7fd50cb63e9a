/*
 * Runs a portrait barcode scanner: the camera opens once a preview surface exists, a
 * CaptureActivityHandler drives decoding, and results come back through handleDecode, which shows
 * them as text plus a dialog. initCamera opens the camera from onResume or from surfaceCreated,
 * depending on hasSurface. onPause closes the camera and drops the handler, so each resume builds
 * a fresh handler. The static viewfinderView and lastResult are shared with static methods such as
 * resetStatusView, so onCreate must run before those methods are used. Each decode that comes with
 * a bitmap is marked by a short beep and a 200 ms vibration.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.ViewfinderView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Opens the camera to scan barcodes, draws a viewfinder and shows the decoded
 * result.
 */
public class PadCaptureActivityPortrait extends Activity implements SurfaceHolder.Callback {

    /**
     * Filled once, when the class loads, by the static block below with four ResultMetadataType
     * values.
     */
    private static final Set<com.google.zxing.ResultMetadataType> expectedFormats = new HashSet<com.google.zxing.ResultMetadataType>(5);

    static {
        expectedFormats.add(com.google.zxing.ResultMetadataType.ISSUE_NUMBER);
        expectedFormats.add(com.google.zxing.ResultMetadataType.SUGGESTED_PRICE);
        expectedFormats.add(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL);
        expectedFormats.add(com.google.zxing.ResultMetadataType.POSSIBLE_COUNTRY);
    }

    private String tag = getClass().getSimpleName();
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private String characterSet;
    private com.google.zxing.client.android.InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep = true;
    /**
     * Static, so it outlives this instance and the static resetStatusView can reach it; every
     * onCreate binds it again.
     */
    public static ViewfinderView viewfinderView;
    ViewfinderView resultViewfinder;
    /**
     * Static last decoded result: handleDecode sets it, onCreate and resetStatusView clear it, and
     * onKeyDown checks it before finishing on back.
     */
    public static com.google.zxing.Result lastResult;
    /**
     * Set to NONE on every resume; it picks the branch in handleDecode and the back-key handling
     * in onKeyDown.
     */
    public ResultType decodeAction;
    private String returnUrl;
    /**
     * These and characterSet are passed to the CaptureActivityHandler when initCamera creates it;
     * onResume sets both to null.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    Activity self;
    /**
     * Null while paused or before the camera opens; getHandler returns it as it is, null included.
     */
    private CaptureActivityHandler captureHandler;

    /**
     * 显示扫描结果
     */
    public static void showDialog(Activity self, String dialogTitle, String showResult, ResultType decodeAction, com.google.zxing.Result rawResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle(dialogTitle);
        builder.setMessage(showResult);
        builder.setPositiveButton(self.getString(R.string.confirm), new FinishDialogListener(self));
        builder.setNegativeButton(self.getString(R.string.copy), new ScanResultListener(decodeAction, rawResult, self));
        builder.create().show();
    }

    /**
     * Completion callback for the beep player, attached in initBeepSound.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new RecordCompletionListener(this);

    /**
     * Draws onto the captured bitmap in place: a 3 px border inset by 2 px, then lines or dots
     * depending on the number of points. For a 200x100 bitmap the border runs from (2,2) to
     * (198,98). Nothing is drawn when the result has no points.
     */
    private void drawResultPoints(Bitmap barcode, com.google.zxing.Result rawResult) {
        com.google.zxing.ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_image_border));
            paint.setStrokeWidth(3.0f);
            paint.setStyle(Paint.Style.STROKE);
            Rect border = new Rect(2, 2, barcode.getWidth() - 2, barcode.getHeight() - 2);
            canvas.drawRect(border, paint);

            paint.setColor(getResources().getColor(R.color.result_points));

            // Exactly two points become one 4 px line between them.
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1]);
            } else if (points.length == 4 && (rawResult.getBarcodeFormat().equals(com.google.zxing.BarcodeFormat.UPC_A) || rawResult.getBarcodeFormat()
                    .equals(com.google.zxing.BarcodeFormat.EAN_13))) {
                // Four points on a UPC-A or EAN-13 result become two segments, 0 to 1 and 2 to 3,
                // keeping the 3 px width set for the border.
                drawLine(canvas, paint, points[0], points[1]);
                drawLine(canvas, paint, points[2], points[3]);
            } else {
                // Any other point count, or four points on another format, is drawn as one 10 px
                // dot per point.
                paint.setStrokeWidth(10.0f);
                for (com.google.zxing.ResultPoint point : points) {
                    canvas.drawPoint(point.getX(), point.getY(), paint);
                }
            }
        }
    }

    private static void drawLine(Canvas canvas, Paint paint, com.google.zxing.ResultPoint a, com.google.zxing.ResultPoint b) {
        canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ActivityTracker.register(this);
        // The no-title feature must be requested before setContentView; the keep-screen-on flag
        // stops the display sleeping during a scan.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        self = this;

        // Content is set before the view lookups below, and CameraManager is initialised next, so
        // the later CameraManager.get() calls in initCamera and onPause find it ready.
        setContentView(R.layout.capture);
        // 初始化 CameraManager
        com.google.zxing.client.android.camera.CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // Resets handler, static result and surface flag, so a new instance starts with nothing
        // left over from an earlier one.
        captureHandler = null;
        lastResult = null;
        hasSurface = false;
        inactivityTimer = new com.google.zxing.client.android.InactivityTimer(this);
        findViewById(R.id.pad_title_icon_back).setOnClickListener(new CaptureClickListener(this));
        resultViewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    /**
     * Stops the inactivity timer and releases the beep player's media resource; the null check
     * covers the case where initBeepSound never built a player or its setup failed.
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        ActivityTracker.unregister(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * How back is handled depends on decodeAction. NATIVE_APP_INTENT sets RESULT_CANCELED and
     * finishes. NONE or ZXING_LINK finishes with transition 1, but only once lastResult is set.
     * Every other case, including NONE before any result, gets the default handling. Focus and
     * camera keys are consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (decodeAction == ResultType.NATIVE_APP_INTENT) {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            } else if (decodeAction == ResultType.NONE || decodeAction == ResultType.ZXING_LINK) {
                if (lastResult != null) {
                    finish();
                    ShareHelper.setActivityTransition(self, 1);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Swallow the focus and camera keys
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * quitSynchronously runs before the camera driver closes, and the handler is nulled so that
     * initCamera builds a new one on the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        com.google.zxing.client.android.camera.CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resetStatusView();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore surfaceCreated() won't be called, so init the
            // camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push buffers are the legacy surface type that older Android versions need for a
            // camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // 查看铃声模式
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        decodeAction = ResultType.NONE;
        decodeFormats = null;
        characterSet = null;
        // Runs after the ringer check, so playBeep already reflects the current mode.
        initBeepSound();
    }

    /**
     * An IOException or RuntimeException from opening the driver shows the error dialog and
     * returns before any handler exists, so getHandler stays null. An existing handler is kept, so
     * repeated calls never create a second one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            com.google.zxing.client.android.camera.CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            showFrameworkBugMessageAndExit();
            return;
        } catch (RuntimeException e) {
            showFrameworkBugMessageAndExit();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes initCamera run once per surface, even if this callback fires again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
        // on a surface that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Records the result and resets the inactivity timer, then routes it. With no bitmap it goes
     * straight to showResult, with no beep, vibration or point overlay. With a bitmap the points
     * are drawn first. PRODUCT_SEARCH_LINK, NATIVE_APP_INTENT, and ZXING_LINK with returnUrl set
     * put the bitmap in the viewfinder. NONE, and ZXING_LINK without returnUrl, show the result
     * dialog.
     */
    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        lastResult = rawResult;
        if (barcode == null) {
            showResult(rawResult, null);
        } else {
            // 播放 beep 声音和 振动 效果
            playBeepAndVibrate();
            drawResultPoints(barcode, rawResult);
            switch (decodeAction) {
                case PRODUCT_SEARCH_LINK:
                case NATIVE_APP_INTENT:
                    drawResultBitmap(rawResult, barcode);
                    break;
                case ZXING_LINK:
                    if (returnUrl == null) {
                        showResult(rawResult, barcode);
                    } else {
                        drawResultBitmap(rawResult, barcode);
                    }
                    break;
                case NONE:
                    showResult(rawResult, barcode);
                    break;
            }
        }
    }

    /**
     * Hides the viewfinder and writes "scan_finished:" plus the text into the split view's title.
     * Text that AppUtils.isUrl accepts gets a dialog with Confirm (CaptureExitListener) and an
     * open-address button (ResultLinkListener); any other text goes to showDialog. The split view
     * is made visible after the dialog is shown.
     */
    private void showResult(final com.google.zxing.Result rawResult, Bitmap bitmap) {
        viewfinderView.setVisibility(View.GONE);
        String formatString = rawResult.getText();
        View layoutView = this.findViewById(R.id.split_view_right);
        TextView myWantTextView = ((TextView) layoutView.findViewById(R.id.split_title));
        myWantTextView.setText(this.self.getString(R.string.scan_finished) + ":" + formatString);

        boolean isUrl = AppUtils.isUrl(formatString);
        if (isUrl) {
            AlertDialog.Builder builder = new AlertDialog.Builder(self);
            builder.setTitle(this.getString(R.string.tip));
            builder.setMessage(formatString);
            builder.setPositiveButton(self.getString(R.string.confirm), new CaptureExitListener(this));
            builder.setNegativeButton(self.getString(R.string.turn_address), new ResultLinkListener(this, formatString));
            builder.create().show();
        } else {
            showDialog(self, self.getString(R.string.scan_result), formatString, decodeAction, rawResult);
        }
        layoutView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the static viewfinderView, so it needs an onCreate to have bound that view first.
     */
    public static void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    private void drawResultBitmap(com.google.zxing.Result rawResult, Bitmap bitmap) {
        viewfinderView.drawResultBitmap(bitmap);

    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Builds the beep player once, and only while beeping is enabled; the volume keys are pointed
     * at the music stream the beep uses. The raw resource is read through its file descriptor with
     * start offset and length, and the descriptor is closed once setDataSource has it. Volume is
     * 0.1 on both channels. On IOException the descriptor is closed and the player is released and
     * nulled, so playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // The beep needs both the flag and a prepared player; the 200 ms vibration below runs
        // regardless of either.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        // 播放 震动效果 在 200 millis 时间内
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    /**
     * Both the OK button and cancelling the dialog go to a FinishListener for this activity, so
     * every way out of the dialog is handled alike.
     */
    private void showFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new com.google.zxing.client.android.FinishListener(this));
        builder.setOnCancelListener(new com.google.zxing.client.android.FinishListener(this));
        builder.show();
    }
}
