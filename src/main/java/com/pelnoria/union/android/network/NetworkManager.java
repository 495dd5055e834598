/*
 * Each instance holds one URL and its parameters; execute builds a form POST and enqueues it on
 * one OkHttpClient shared by all instances. On a response, OkHttp's background thread calls
 * onNativeResponse with isMainUI true, which tells an AbstractCallback to post its results to the
 * main thread. Failures while building, sending or parsing all go through fail, which logs and
 * posts onFailure.
 */
package com.pelnoria.union.android.network;

import android.util.Log;

import com.pelnoria.union.android.TowerUnionSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One asynchronous form request (POST, the one mode the SDK uses). Success and failure both
 * reach the callback on the main thread.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Static, so every request shares this client's connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public enum NetworkMode {
        POST
    }

    private final String url;
    private final Map<String, String> params = new HashMap<>();

    public NetworkManager(String url, NetworkMode mode) {
        // The mode is not stored: buildRequest always makes a POST.
        this.url = url;
    }

    public void addParams(Map<String, String> params) {
        // May be called several times before execute; a key added again keeps its latest value.
        this.params.putAll(params);
    }

    public void execute(final ICallback callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            // An invalid URL makes OkHttp's Request.Builder throw IllegalArgumentException; it is
            // reported through onFailure, so execute itself does not throw it.
            fail(callback, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Runs on OkHttp's callback thread, not on the main thread.
                    callback.onNativeResponse(call, response, true);
                } catch (Exception e) {
                    fail(callback, e);
                } finally {
                    // Closed in every case, so the parser must read the body inside
                    // onNativeResponse, not later.
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value leaves its key out of the form.
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    private void fail(final ICallback callback, final Exception e) {
        Log.e(TAG, url + " " + e);
        // Posted even when called on the main thread, so onFailure never runs inside execute.
        TowerUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
