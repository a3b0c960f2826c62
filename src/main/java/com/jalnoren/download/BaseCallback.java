/*
 * Splits Retrofit's two callbacks into one success path and one error path that carries a string.
 */
package com.jalnoren.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 职责：网络回调基类。2xx 交给 onSuccess；其余状态码与请求异常交给 onError，
 * 信息形如 "错误码_描述"。
 */
public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(response.code() + "_" + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -999 marks a transport failure with no HTTP status; the message is "-999_" followed by
        // the throwable's toString.
        onError("-999_" + t);
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onError(String error);
}
