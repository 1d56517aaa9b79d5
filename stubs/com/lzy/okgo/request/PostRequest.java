// Stand-in for the OkGo HTTP library: a small working replacement over OkHttp 3.12, with the members this app calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST request: an application/x-www-form-urlencoded body, or multipart/form-data when a file
 * parameter is present.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
                File file = entry.getValue();
                // Every file is sent as application/octet-stream, while OkGo guesses the content
                // type from the file name.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        return new okhttp3.Request.Builder()
                .url(url)
                .headers(headers.build())
                .tag(tag)
                .post(body)
                .build();
    }
}
