package com.drabetro.androidpad;

/**
 * Calls show.loadImage on a worker thread; ImageShowHandler starts it for what 2.
 */
class ImageReloadRunnable implements Runnable {
    final ImageShowHandler handler;

    ImageReloadRunnable(ImageShowHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.show.loadImage();
    }
}
