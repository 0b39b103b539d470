/*
 * Builds a POST RequestCall from the collected params and any files, choosing the body kind in
 * build(). Params and files keep the order they were added in. Headers come from the base class.
 */
package com.jaltatec.okhttp.builder;

import com.jaltatec.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST 表单构建器：没有文件时发 application/x-www-form-urlencoded，有文件时发 multipart/form-data。
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Files are kept in order, and adding the same field name twice sends two parts.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new FileInput(name, fileName, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // With no files the params go in a url-encoded form body; any file at all switches every
        // param into multipart parts.
        if (files.isEmpty()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            body = formBuilder.build();
        } else {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // Guessing uses only the file name's extension, never the file's bytes.
                String mime = URLConnection.guessContentTypeFromName(input.fileName);
                if (mime == null) {
                    mime = "application/octet-stream";
                }
                // The file is not read here; okhttp reads it when the request body is written, so
                // it must still exist when the call runs.
                multipartBuilder.addFormDataPart(input.name, input.fileName,
                        RequestBody.create(MediaType.parse(mime), input.file));
            }
            body = multipartBuilder.build();
        }
        // Request.Builder.url throws IllegalArgumentException if url is malformed.
        return new RequestCall(headersBuilder().url(url).post(body).build());
    }

    /**
     * 一个待上传文件：表单字段名、文件名、文件
     */
    private static class FileInput {
        final String name;
        final String fileName;
        final File file;

        FileInput(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
