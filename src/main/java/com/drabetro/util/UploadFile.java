/*
 * Describes one file part for MultipartUploader: the stream it reads to the end and closes, the
 * file name and form field name, and a content type that stays application/octet-stream when null
 * is passed.
 */
package com.drabetro.util;

import java.io.InputStream;

/**
 * 文件上传Model.
 */
public class UploadFile {

    private InputStream stream;
    private String fileName;
    private String fieldName;
    private String contentType = "application/octet-stream"; //默认类型


    public UploadFile(InputStream stream, String fileName, String fieldName, String contentType) {
        this.stream = stream;
        this.fileName = fileName;
        this.fieldName = fieldName;
        if (null != contentType)
            this.contentType = contentType;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
