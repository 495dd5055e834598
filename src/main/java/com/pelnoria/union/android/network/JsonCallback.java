/*
 * Reads the response body in full and returns null; onSuccess is an empty hook that subclasses may
 * override.
 */
package com.pelnoria.union.android.network;

import okhttp3.Response;

import java.io.IOException;

/**
 * 返回消息是json格式的callback
 */
public abstract class JsonCallback<T> extends AbstractCallback<T> {

    public void onSuccess(T data) {

    }

    @Override
    protected T parser(Response response, boolean isMainUI) throws IOException {

        response.body().string();

        return null;
    }

}
