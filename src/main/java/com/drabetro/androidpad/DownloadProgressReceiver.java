package com.drabetro.androidpad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Updates the settings screen's download widgets from broadcast extras. It shows progress as a
 * percentage and on the bar, and shows the columnName text. Once both progress and rate reach 100,
 * it shows the completed header and switches back to the start layout.
 */
class DownloadProgressReceiver extends BroadcastReceiver {
    final PadSetting setting;

    DownloadProgressReceiver(PadSetting padSetting) {
        this.setting = padSetting;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        // A missing int extra reads as 0, so progress and rate default to 0.
        int progress = data.getInt("progress");
        setting.progressText.setText(progress + "%");
        String text = data.getString("columnName");
        setting.downloadSizeText.setText(text);
        setting.downloadProgress.setProgress(progress);
        int rate = data.getInt("rate");
        // Both values must reach 100; for example, progress 100 with rate 80 keeps the downloading
        // layout visible.
        if (rate >= 100 && progress >= 100) {
            setting.headerView.setText(setting.activity.getString(R.string.cache_completed));
            setting.downloadingLayout.setVisibility(View.GONE);
            setting.downloadStartLayout.setVisibility(View.VISIBLE);
        }
    }
}
