/*
 * Lets the user pick an image, crop it to a square and hand it to Unity. onCreate starts the
 * picker with request code 0x6c. onActivityResult passes the chosen Uri to CropPhoto, whose result
 * comes back with 0x6d and goes to SaveImage. SaveImage writes the returned bitmap into the app's
 * external files directory and then calls OnPhotoPick on the Unity object Gallery. Cancelling
 * either step finishes the activity.
 */
package com.dq.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Gallery extends Activity {
	int PHOTO_GALLERY = 1;

	/**
	 * Reads the inline bitmap that the crop returns under the data extra and writes it at quality
	 * 80 over any earlier headImage.png. Unity receives only the file name, so the receiver must
	 * rebuild the directory path itself. With no extras, nothing is written or sent.
	 */
	private void SaveImage(Intent data) throws IOException {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// A crop app that returns no inline bitmap leaves nothing to write.
			if (photo == null) {
				throw new IOException("no cropped bitmap");
			}
			String packageName=this.getApplicationInfo().packageName;
			File dir=new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/files");
			// The directories are created first because opening the output stream fails with
			// FileNotFoundException when the directory is absent.
			if(!dir.exists()){
				dir.mkdirs();
			}
			FileOutputStream outStream=new FileOutputStream(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/files/headImage.png");
			try {
				photo.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				outStream.flush(); 
			} finally {
				outStream.close();
			}
			// This is sent after close, so the file is complete when Unity reads it.
			UnityPlayer.UnitySendMessage("Gallery", "OnPhotoPick", "headImage.png");

			finish();
		}
	}

	public void CropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");//设置Uri及类型
		intent.putExtra("crop", "true");//发送裁剪信号
		intent.putExtra("aspectX", 1);//X方向上的比例
		intent.putExtra("aspectY", 1);//Y方向上的比例
		intent.putExtra("outputX", 256);//裁剪区的宽
		intent.putExtra("outputY", 256);//裁剪区的高
		// return-data asks the crop to put the bitmap in the result extras, which is where
		// SaveImage reads it.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 0x6d);
	}

	public void SelectPhoto() {
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		startActivityForResult(intent, 0x6c);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling either the picker or the crop ends this
		// activity without notifying Unity.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(getApplication(), "没有选择图片", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		switch (requestCode) {
		case 0x6c:
			Toast.makeText(getApplication(), "图片挑选完成", Toast.LENGTH_LONG).show();
			CropPhoto(data.getData());
			break;
		case 0x6d:
			Toast.makeText(getApplication(), "图片裁剪完成", Toast.LENGTH_LONG).show();
			try {
				SaveImage(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Saved or not, this layout-less activity ends here.
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelectPhoto();
	}
}
