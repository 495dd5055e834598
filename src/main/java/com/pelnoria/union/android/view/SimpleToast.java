/*
 * Shows toasts on the main thread by posting to a main-looper handler, so it can be called from
 * any thread; one shared Toast is reused, and a new message replaces the current text and
 * duration.
 */
package com.pelnoria.union.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class SimpleToast {

	private static Handler handler;
	static{
		handler = new Handler(Looper.getMainLooper());
	}
	
	private static Toast toast = null;
	private static Object lock = new Object();
	
	public static void showMessage(final Context context,final String msg){
		showMessage(context, msg, Toast.LENGTH_LONG);
	}
	public static void showMessage(final Context context,final String msg,final int len){
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					// The first caller's context creates the toast, and later calls keep using it
					// whatever context they pass.
					if(toast == null){
						toast=Toast.makeText(context, msg, len);
					}else{
						toast.setText(msg);
						toast.setDuration(len);
					}
					toast.show();
				}
				
			}
		});
	}
	
}
