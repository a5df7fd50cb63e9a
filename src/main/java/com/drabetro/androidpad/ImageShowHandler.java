package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

/**
 * Updates the single-image screen on the handler's thread for the codes posted by the image
 * threads. Depending on the code, it shows the image or a reload button, starts a reload, or shows
 * a toast. Case 5 shows toastText, which ImageSaveRunnable sets before posting that code.
 */
class ImageShowHandler extends Handler {
    final PadSingleImageShow show;

    ImageShowHandler(PadSingleImageShow show) {
        this.show = show;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden for every message, including unknown codes and what 2, which
        // starts a new load.
        show.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                // An empty bitmap counts as a failed load and shows the reload button instead.
                if (!AppUtils.isEmpty(show.bitmap)) {
                    show.photoView.setVisibility(View.VISIBLE);
                    show.reloadButton.setVisibility(View.GONE);
                    show.photoView.setImageBitmap(show.bitmap);
                } else {
                    show.photoView.setVisibility(View.GONE);
                    show.reloadButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                show.photoView.setVisibility(View.VISIBLE);
                show.reloadButton.setVisibility(View.GONE);
                // Case 1 hands the view to show.showImage instead of setting show.bitmap directly.
                show.showImage(show.photoView);
                break;
            case 2:
                // The reload runs on a new thread; its result arrives as a later message.
                new Thread(new ImageReloadRunnable(this)).start();
                break;
            case 3:
                // Case 3 shows the not-connected toast and the reload button; case 4 shows the
                // same toast but leaves the views as they are.
                show.toast.setText(R.string.not_connected);
                show.toast.show();
                show.photoView.setVisibility(View.GONE);
                show.reloadButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                show.toast.setText(R.string.not_connected);
                show.toast.show();
                break;
            case 5:
                show.toast.setText(show.toastText);
                show.toast.show();
                break;
            case 6:
                show.toast.setText(R.string.no_image_loaded);
                show.toast.show();
                show.photoView.setVisibility(View.GONE);
                show.reloadButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
