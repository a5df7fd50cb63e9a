/*
 * Sends one file, optionally preceded by text fields, to a URL as a multipart/form-data POST over
 * HttpURLConnection and returns the response body as a string. Both upload methods write the same
 * layout. Each part opens with "--" plus a random boundary, then its headers, a blank line and the
 * content. The body closes with the boundary followed by "--". The UploadFile stream is read to
 * its end and closed here.
 */
package com.drabetro.util;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传器,上传文件到网络服务器并返回请求响应<br>
 * 目前只支持一个文件上传<br>
 */
public class MultipartUploader {
    /**
     * 上传文件的方法.
     *
     * @param actionUrl 远程服务器地址
     * @param file      要上传的文件
     * @return 返回上传后服务器返回的响应信息
     * @throws IOException
     */

    public static String upload(String actionUrl, UploadFile file) throws IOException {

        DataOutputStream out = null;
        InputStream in = null;
        String result = null;

        // A fresh UUID per call serves as the boundary; the same string must appear in the
        // Content-Type header and in every delimiter below.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";
        URL uri = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        // Only the read timeout is set, at 5 seconds.
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
                + ";boundary=" + BOUNDARY);

        InputStream is = null;
        try {
            out = new DataOutputStream(conn.getOutputStream());
            // Part header: the delimiter line, Content-Disposition naming the form field and file
            // name, the content type, then the empty line that separates headers from the file
            // bytes. getBytes here uses the platform default charset.
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            sb.append("Content-Disposition: form-data; name=\""
                    + file.getFieldName() + "\"; filename=\"" + file.getFileName() + "\"" + LINEND);
            sb.append("Content-Type: application/octet-stream; charset="
                    + CHARSET + LINEND);
            sb.append(LINEND);
            out.write(sb.toString().getBytes());

            is = file.getStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            is.close();

            // The CRLF ends the file content, and the closing delimiter adds a trailing "--", e.g.
            // "--<uuid>--\r\n", marking the last part.
            out.write(LINEND.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            out.write(end_data);
            out.flush();

            // getResponseCode waits for the server's reply. For error statuses getInputStream
            // throws IOException, which reaches the caller; any other non-200 status leaves result
            // null.
            int res = conn.getResponseCode();
            in = conn.getInputStream();
            if (res == 200) {
                int ch;
                StringBuilder response = new StringBuilder();
                // Decodes the body as UTF-8 one char at a time.
                InputStreamReader reader = new InputStreamReader(in, CHARSET);
                while ((ch = reader.read()) != -1) {
                    response.append((char) ch);
                }
                result = response.toString();
            }
            out.close();
            conn.disconnect();
        } finally {
            // Runs on success and failure alike. closeQuietly ignores nulls and close errors, so a
            // failed close here can't replace an exception thrown in the try.
            closeQuietly(is);
            closeQuietly(in);
            closeQuietly(out);
            conn.disconnect();
        }
        return result;
    }

    /**
     * 上传文件并附带文本参数.
     *
     * @param actionUrl 远程服务器地址
     * @param params    文本参数
     * @param file      要上传的文件
     * @return 返回上传后服务器返回的响应信息
     * @throws IOException
     */
    public static String uploadWithParams(String actionUrl, Map params, UploadFile file) throws IOException {

        DataOutputStream out = null;
        InputStream in = null;
        String result = null;

        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";
        URL uri = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
                + ";boundary=" + BOUNDARY);

        // Text fields are assembled before the connection's output is opened, one part per map
        // entry in the map's iteration order. Keys and values must be Strings, or the casts throw
        // ClassCastException. Each part is declared text/plain UTF-8 with 8bit transfer encoding;
        // e.g. key "title" becomes a part named title whose body is its value.
        StringBuilder borderParams = new StringBuilder();
        for (Object key1 : params.entrySet()) {
            Map.Entry entry = (Map.Entry) key1;
            borderParams.append(PREFIX);
            borderParams.append(BOUNDARY);
            borderParams.append(LINEND);
            borderParams.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"" + LINEND);
            borderParams.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
            borderParams.append("Content-Transfer-Encoding: 8bit" + LINEND);
            borderParams.append(LINEND);
            borderParams.append((String) entry.getValue());
            borderParams.append(LINEND);
        }

        InputStream is = null;
        try {
            out = new DataOutputStream(conn.getOutputStream());
            // All text parts go out first, so the file part is always the last one before the
            // closing delimiter.
            byte[] strBuf = borderParams.toString().getBytes();
            out.write(strBuf);


            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            sb.append("Content-Disposition: form-data; name=\""
                    + file.getFieldName() + "\"; filename=\"" + file.getFileName() + "\"" + LINEND);
            sb.append("Content-Type: application/octet-stream; charset="
                    + CHARSET + LINEND);
            sb.append(LINEND);
            // From here on the body matches upload exactly: file part header, file bytes, CRLF and
            // closing delimiter.
            out.write(sb.toString().getBytes());

            is = file.getStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            is.close();

            out.write(LINEND.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            out.write(end_data);
            out.flush();


            // Response handling matches upload: the body is read only on 200, and result stays
            // null for other statuses that don't make getInputStream throw.
            int res = conn.getResponseCode();
            in = conn.getInputStream();
            if (res == 200) {
                int ch;
                StringBuilder response = new StringBuilder();
                InputStreamReader reader = new InputStreamReader(in, CHARSET);
                while ((ch = reader.read()) != -1) {
                    response.append((char) ch);
                }
                result = response.toString();
            }

            out.close();
            conn.disconnect();
        } finally {
            closeQuietly(is);
            closeQuietly(in);
            closeQuietly(out);
            conn.disconnect();
        }
        return result;
    }

    /**
     * Closes c if non-null and discards any IOException it raises.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
