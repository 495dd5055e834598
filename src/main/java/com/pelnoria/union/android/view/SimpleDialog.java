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
	private static Object lock = new Object();
	
	public static void showMessage(final Context context,final String msg){
		
		// Posted to the main looper so any thread may call this; the dialog is built and shown on
		// the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					// Only the first call's context builds the dialog; later calls reuse it with a
					// new message.
					if(dialog == null){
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
