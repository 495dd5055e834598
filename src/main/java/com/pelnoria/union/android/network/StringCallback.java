/*
 * Reads the whole response body as a string, passes it to onSuccess through post together with the
 * isMainUI flag, and also returns the same string.
 */
package com.pelnoria.union.android.network;

import okhttp3.Response;

import java.io.IOException;

/**
 * 数据是String格式的Callback
 */
public abstract class StringCallback extends AbstractCallback<String> {

    protected abstract void onSuccess(String result);

    @Override
    protected String parser(Response response, boolean isMainUI) throws IOException {

        final String result = response.body().string();
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        }, isMainUI);
        return result;
    }
}
