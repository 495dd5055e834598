/*
 * Declares lifecycle hooks with the same names and parameters as the matching Activity callbacks,
 * for implementers that need lifecycle events passed on to them.
 */
package com.pelnoria.union.android.callback;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {
	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * The parameters follow the shape of Activity's own permission-result callback.
	 */
	void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

	void onBackPressed();

	void onRestart();

	void onConfigurationChanged(Configuration newConfig);
}
