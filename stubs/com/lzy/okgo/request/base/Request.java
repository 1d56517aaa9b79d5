// Stand-in for the OkGo HTTP library: a small working replacement over OkHttp 3.12, with the members this app calls.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * Common part of a request: url, tag, headers and parameters. execute runs it asynchronously on
 * OkHttp's dispatcher and delivers the callback on the main thread; a non-2xx status or an IO
 * failure goes to onError.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A header with a null key or value is skipped. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, java.util.List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    this.params.put(entry.getKey(), value, false);
                }
            }
            for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    /** The OkHttp request this builds. */
    public abstract okhttp3.Request generateRequest();

    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Request<T, R> self = this;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(delivery, callback, e, null);
            return;
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(delivery, callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Any non-2xx status goes to onError in this stub, while in OkGo only 404 and
                // codes of 500 and up do, and other statuses still reach convertResponse.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(delivery, callback, new IOException("HTTP " + response.code()), response);
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    response.close();
                    deliverError(delivery, callback, t, response);
                    return;
                }
                final Response<T> result = Response.success(body, response);
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void deliverError(Handler delivery, final AbsCallback<T> callback, Throwable t, okhttp3.Response raw) {
        final Response<T> result = Response.error(t, raw);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
                callback.onFinish();
            }
        });
    }
}
