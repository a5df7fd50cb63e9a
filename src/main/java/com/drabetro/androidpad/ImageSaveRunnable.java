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
            // The file name is the MD5 of the URL plus the text after its last dot. For example, a
            // URL ending "photo.png" gives the hash followed by ".png".
            String filename =
                    AppUtils.md5(show.imageUrl) +
                            show.imageUrl.substring(show.imageUrl.lastIndexOf("."));
            show.toastText = ImageUtils.saveImage(filename, ImageUtils.getBitmap(show.imageUrl));
            AppUtils.sendMessageWhat(show.handler, 5);
        } catch (FileNotFoundException e) {
            // What 5 is sent even when the file cannot be written. toastText then keeps its
            // earlier value.
            AppUtils.sendMessageWhat(show.handler, 5);
        }
    }
}
