package com.pelnoria.union.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SimpleDialog {

	private static Handler handler;
	static{
		handler = new Handler(Looper.getMainLooper());
	}
	
	private static AlertDialog dialog = null;
	private static Context dialogContext = null;
	private static Object lock = new Object();
	
	public static void showMessage(final Context context,final String msg){
		
		// Posted to the main looper so any thread may call this; the dialog is built and shown on
		// the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					// A call from another context (a new screen) builds a new dialog; calls from the
					// same context reuse it with a new message.
					if(dialog == null || dialogContext != context){
						dialogContext = context;
						dialog = new AlertDialog.Builder(context)
								.setTitle("提示")
								.setMessage(msg)
								.setPositiveButton("朕知道了", null)
								.show();
					}else{
						dialog.setMessage(msg);
						dialog.show();
					}
				}
			}
		});
	}
	
}
