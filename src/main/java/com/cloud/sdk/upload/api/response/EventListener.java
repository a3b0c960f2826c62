/*
 * Callbacks for progress with loaded amount and sizes, for the final ResultCallback, and for named
 * events carrying an Android Bundle.
 */
package com.cloud.sdk.upload.api.response;

import android.os.Bundle;

import com.cloud.sdk.upload.api.core.ResultCallback;

public interface EventListener {
    public void onProgress(int loaded, String msg, double totalSize, double cursize);

    public void onResponse(ResultCallback response);

    public void onEvent(String event, Bundle extra);
}
