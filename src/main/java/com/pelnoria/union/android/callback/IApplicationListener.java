/*
 * Declares three proxy hooks: attaching the base context, creation, and configuration changes.
 */
package com.pelnoria.union.android.callback;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
	void onProxyAttachBaseContext(Context context);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}
