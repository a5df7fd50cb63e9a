package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.FileNotFoundException;

class ImageSaveRunnable implements Runnable {
    final PadSingleImageShow show;

    ImageSaveRunnable(PadSingleImageShow show) {
        this.show = show;
    }

    @Override
    public void run() {
        try {
            // The file name is the MD5 of the URL plus the text from the last dot of the URL's last
            // path segment, if any. For example, a URL ending "photo.png" gives the hash followed by ".png".
            String path = show.imageUrl.split("[?#]", 2)[0];
            String lastSegment = path.substring(path.lastIndexOf('/') + 1);
            int dot = lastSegment.lastIndexOf('.');
            String filename =
                    AppUtils.md5(show.imageUrl) +
                            (dot >= 0 ? lastSegment.substring(dot) : "");
            show.toastText = ImageUtils.saveImage(filename, ImageUtils.getBitmap(show.imageUrl));
            AppUtils.sendMessageWhat(show.handler, 5);
        } catch (FileNotFoundException e) {
            // What 5 is sent even when the file cannot be written. toastText then holds the
            // image_save_failed text.
            show.toastText = show.getString(R.string.image_save_failed);
            AppUtils.sendMessageWhat(show.handler, 5);
        }
    }
}
