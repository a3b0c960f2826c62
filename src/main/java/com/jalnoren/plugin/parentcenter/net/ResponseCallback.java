package com.jalnoren.plugin.parentcenter.net;

import com.jalnoren.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 结果回调
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call call, Response response) {
        // Exceptions from onSuccess or onFail, or from reading the error body, go to onFailure,
        // so onFail still runs.
        try {
            if (response.isSuccessful()) {
                onSuccess((T) response.body());
            } else {
                // A non-2xx response passes the raw error body text to onFail.
                onFail(response.errorBody().string());
            }
        } catch (Exception e) {
            onFailure(call, e);
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        try {
            // Network or conversion failures reach onFail as Throwable.toString().
            onFail(t.toString());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    protected abstract void onSuccess(T body);

    protected abstract void onFail(String errorMsg);


}
