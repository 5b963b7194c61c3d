package com.meltara.speech.net;

import android.util.Log;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a voice SDK request: the server's envelope with its success code hands its data to
 * onSuccess; any other code, an HTTP failure or a failed connection becomes an ApiError.
 */
public abstract class ApiCallback<T> implements Callback<HttpResponse<T>> {

    public abstract void onSuccess(T data);

    /**
     * By default this only logs; override it to react.
     */
    public void onError(ApiError error) {
        Log.w("ApiCallback", "request failed: " + error.code + " " + error.message);
    }

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        // An HTTP error or an empty body reports the HTTP status and reason, with no cause.
        if (!response.isSuccessful() || body == null) {
            onError(new ApiError(response.code(), response.message(), null));
        } else if (body.code != HttpResponse.SUCCESS) {
            onError(new ApiError(body.code, body.msg, null));
        } else {
            onSuccess(body.data);
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // String.valueOf turns a null message into "null", so the error always has a text.
        onError(new ApiError(ApiError.NET_ERROR, String.valueOf(t.getMessage()), t));
    }
}
