/*
 * Downloads a file over HTTP into the external storage root as packageName plus ".apk" and returns
 * that File, throwing on any failure.
 */
package com.drabetro.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：apk下载器，安装包下载至sd卡中
 */
public class ApkDownloader {
    public static File downloadApk(String url, String packageName) throws Throwable {

        URL infoUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) infoUrl.openConnection();
        conn.setConnectTimeout(10 * 1000);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = conn.getInputStream();
            // Storage is checked only after the response stream is open; when it isn't mounted,
            // the exception still passes through the cleanup below.
            String sdStatus = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) {
                throw new Exception("SD卡不可读写");
            }
            // An existing file with this name is overwritten.
            File file = new File(Environment.getExternalStorageDirectory(), packageName + ".apk");
            fos = new FileOutputStream(file);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            return file;
        } finally {
            // Nested finally blocks make sure the output close and the disconnect still run when
            // an earlier close throws.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }

    }


}
