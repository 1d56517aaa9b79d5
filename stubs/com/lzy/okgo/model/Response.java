// Stand-in for the OkGo HTTP library: a small working replacement over OkHttp 3.12, with the members this app calls.
package com.lzy.okgo.model;

/**
 * Outcome of one request: the converted body on success, or the failure.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    public T body() {
        return body;
    }

    /** The HTTP status message, or the failure's message when no response arrived. */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        // The failure's message is a fallback in this stub only; OkGo's Response gives null when
        // there is no raw response.
        return exception == null ? null : exception.getMessage();
    }
}
