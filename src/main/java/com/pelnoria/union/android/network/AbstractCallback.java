package com.pelnoria.union.android.network;

import com.pelnoria.union.android.TowerUnionSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the callbacks: parses the response into T, and posts results to the main thread.
 */
public abstract class AbstractCallback<T> implements ICallback {

    @Override
    public void onNativeResponse(Call call, Response response, boolean isMainUI) throws Exception {
        parser(response, isMainUI);
    }

    protected abstract T parser(Response response, boolean isMainUI) throws IOException;

    /**
     * Runs on the main thread when isMainUI is set, else on the calling thread.
     */
    protected void post(Runnable runnable, boolean isMainUI) {
        if (isMainUI) {
            TowerUnionSDK.getInstance().runOnMainThread(runnable);
        } else {
            runnable.run();
        }
    }
}
