/*
 * Static entry points for Unity. OpenGallery starts the Gallery activity, which runs its own pick,
 * crop and save flow. SaveImageToGallery inserts an existing image file into MediaStore, then
 * broadcasts a media scan for the same path.
 */
package com.dq.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 给unity提供打开相册与保存图片到相册的功能
 */
public class UnityBinder {
	/**
	 * 打开相机库功能
	 */
	public static void OpenGallery(Activity context) {
		Intent intent = new Intent(context, Gallery.class);
		context.startActivity(intent);
	}
	/**
	 * 保存图片到相册
	 */
	public static void SaveImageToGallery(String srcFilePath, Activity context) {
		try {
			File srcFile = new File(srcFilePath);
			Log.i("SaveImageToGallery",srcFile.getPath()+"--"+srcFile.length());
			// 把文件插入到系统图库 
			try {
				// A missing file is only logged; the scan broadcast below still runs.
				MediaStore.Images.Media.insertImage(context.getContentResolver(), srcFile
				.getAbsolutePath(), srcFile.getName(), null);
			} catch (FileNotFoundException e) {
				Log.e("SaveImageToGallery", e.getMessage());
			}
			Log.i("SaveImageToGallery",srcFile.getPath()+"--"+srcFile.length());
			// 最后通知图库更新 
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + srcFile.getPath())));
		} catch (Exception e) {
			Log.e("SaveImageToGallery", e.getMessage());
		}

	}

}
