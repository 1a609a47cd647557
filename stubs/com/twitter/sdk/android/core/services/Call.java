// Stand-in for the Twitter API's pending call: enqueue answers on the main thread, as the real client does.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

public class Call<T> {

    private final T data;
    private final TwitterException error;

    Call(T data, TwitterException error) {
        this.data = data;
        this.error = error;
    }

    public void enqueue(Callback<T> callback) {
        // The answer was fixed when built, while Retrofit's call sends a request here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) callback.failure(error);
            else callback.success(new Result<>(data));
        });
    }
}
