/*
 * Receives either a raw OkHttp response, with a main-thread delivery flag, or a failure.
 */
package com.pelnoria.union.android.network;

import okhttp3.Call;
import okhttp3.Response;

public interface ICallback {

    void onNativeResponse(Call call, Response response, boolean isMainUI) throws Exception;

    void onFailure(Exception e);
}
