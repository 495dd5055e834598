/*
 * Checks the remaining calls the Unity scripts make on MainActivity, TarenSDK and UnityBinder, and
 * the order in which activity events reach the channel's callback. Each test starts the activity
 * through AppTest, makes one kind of call and reads its effect through Robolectric: messages Unity
 * hears, toasts, the clipboard, files on external storage, broadcast intents and started
 * activities. The gallery test builds Gallery activities itself and feeds each the results of the
 * pick and crop requests it starts. The lifecycle test builds the activity without start() so it
 * can keep the controller.
 */
package com.zenlator.hzhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dq.gallery.Gallery;
import com.dq.gallery.UnityBinder;
import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.ActivityCallbackAdapter;
import com.util.TarenSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The other calls the Unity scripts make, and the activity events. */
public class CallsTest extends AppTest {

    @Test
    public void initSDKsReportsThePackagesTheUpdateQueryAndTheVersionCode() {
        // With no package of the check installed the result is (0,0); the system info arrives as
        // "defalut", spelled so, and the version code as 256.
        start().InitSDKs();
        assertTrue(heard.containsAll(Arrays.asList("UIRoot.JudgeKinghtAndMicenterResult(0,0)",
                "UIRoot.UpdateMyAndroidSystemInfo(defalut)", "UIRoot.UpdateMyAndroidVersioinCode(256)")));
        assertTrue(logged("result=0"));

        // Installing com.wali.knights turns the first value of both results to 1 while the second
        // stays 0.
        PackageInfo knights = new PackageInfo();
        knights.packageName = "com.wali.knights";
        shadowOf(activity.getPackageManager()).installPackage(knights);
        activity.JudgeKinghtAndMicenter();
        activity.JudgeMiUpdateMethod();
        assertTrue(heard.containsAll(Arrays.asList("UIRoot.JudgeKinghtAndMicenterResult(1,0)",
                "UIRoot.MiUpdateMethodResult(1,0)")));
    }

    @Test
    public void clipboardAndToastsFromAnyThread() throws Exception {
        start().copyTextToClipboard("邀请码 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // On the main thread the toast shows at once; from a worker it is posted to the main
        // looper, so idle must run after the join before the toast is seen.
        activity.showToastOnUiThread("on main", 0);
        assertEquals("on main", ShadowToast.getTextOfLatestToast());
        Thread worker = new Thread(() -> activity.showToastOnUiThread("from a worker", 1));
        worker.start();
        worker.join();
        idle();
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePngPutsTheGalleryPictureIntoTheCameraFolder() throws Exception {
        start();
        String external = Environment.getExternalStorageDirectory().toString();
        // The source PNG sits in the app's external files folder under the given name plus .png.
        File png = new File(external + "/Android/data/com.zenlator.hzhm/files/shot.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Without a DCIM/Camera folder savePng neither toasts nor creates the folder.
        activity.savePng("shot");
        assertTrue(ShadowToast.shownToastCount() == 0 && !new File(external + "/DCIM/Camera").exists());

        new File(external + "/DCIM/Camera").mkdirs();
        // Once the folder exists, the picture is written as shot.jpg, a media scan is broadcast
        // for its file URI, and a toast confirms it.
        activity.savePng("shot");
        File jpg = new File(external + "/DCIM/Camera/shot.jpg");
        assertTrue(jpg.length() > 0);
        // get(0) works because this is the first broadcast the test application records.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + jpg, scan.getDataString());
        assertEquals("照片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markPointReachesTheBreakPointLog() {
        start();
        // Checked without an idle, so the break-point line must be logged during the call itself.
        TarenSDK.TAREN_SDK_MARKPOINT("5");
        assertTrue(logged("DataBreakPoint launch-5"));
    }

    @Test
    public void phoneBindResultReachesUnityOnlyWhenBound() {
        start();
        TarenSDK.TAREN_SDK_PHONE_BIND();
        // Code 17 must not reach Unity; only 16 sends TAREN_SDK_BINDPHONE_RESULT(SUCCESS).
        TowerUnionSDK.getInstance().TowerUnionBindPhoneCallback(17, "");
        idle();
        assertFalse(heard.contains("UIRoot.TAREN_SDK_BINDPHONE_RESULT(SUCCESS)"));
        TowerUnionSDK.getInstance().TowerUnionBindPhoneCallback(16, "");
        idle();
        assertTrue(heard.contains("UIRoot.TAREN_SDK_BINDPHONE_RESULT(SUCCESS)"));
    }

    /**
     * Depth-first search for the first WebView, returning null when the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void agreementAndPrivacyShowFullScreenAndCloseWithBack() {
        start();
        String base = TowerUnionConfig.getInstance().getBaseUrl();
        // Type 1 loads the base URL plus /agreement/user and type 2 plus /agreement/privacy, each
        // in the latest dialog, which the back key must close.
        for (int type = 1; type <= 2; type++) {
            TarenSDK.TAREN_SDK_SHOWPRIVACY(type);
            idle();
            Dialog page = ShadowDialog.getLatestDialog();
            assertEquals(base + (type == 1 ? "/agreement/user" : "/agreement/privacy"), shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
            page.onBackPressed();
            assertFalse(page.isShowing());
        }
    }

    @Test
    public void galleryPicksCropsAndSavesTheHeadImage() throws Exception {
        start();
        // OpenGallery only starts the Gallery activity, so a separate Gallery is built to play out
        // the pick and crop.
        UnityBinder.OpenGallery(activity);
        assertEquals(Gallery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        ShadowActivity shadow = shadowOf(gallery);
        // On setup Gallery asks for content; a picked image URI then makes it request a crop.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A bitmap in the crop result's "data" extra is saved as headImage.png in the app's
        // external files folder, Unity hears that name, and Gallery finishes.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
        assertTrue(heard.contains("Gallery.OnPhotoPick(headImage.png)"));
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/Android/data/com.zenlator.hzhm/files/headImage.png").length() > 0);
        assertTrue(gallery.isFinishing());

        Gallery cancelled = Robolectric.buildActivity(Gallery.class).setup().get();
        // A cancelled pick shows a toast and finishes without requesting a crop.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("没有选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // heard is cleared so the earlier OnPhotoPick cannot satisfy the check below.
        heard.clear();
        Gallery uncropped = Robolectric.buildActivity(Gallery.class).setup().get();
        shadow = shadowOf(uncropped);
        // This crop result holds only an "output" string and no "data" bitmap, so nothing reaches
        // Unity, though Gallery still finishes.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(crop.getData()));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("output", "content://crops/1"));
        assertTrue(heard.isEmpty());
        assertTrue(uncropped.isFinishing());
    }

    @Test
    public void saveImageToGalleryAsksTheScannerForTheFile() {
        start();
        File picture = new File(Environment.getExternalStorageDirectory(), "poster.png");
        // The file need not exist; only the file URI of the last broadcast is checked.
        UnityBinder.SaveImageToGallery(picture.getPath(), activity);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("file://" + picture.getPath(), broadcasts.get(broadcasts.size() - 1).getDataString());
    }

    @Test
    public void activityEventsReachTheChannelsCallback() throws Exception {
        // The init screen is awaited before the callback is set, so only the events driven below
        // are recorded.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await("init screen", () -> dialogWith("渠道初始化页面游戏必须第一帧显示") != null);
        final List<String> events = new ArrayList<>();
        TowerUnionSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onRestart() {
                events.add("restart");
            }

            @Override
            public void onDestroy() {
                events.add("destroy");
            }

            @Override
            public void onNewIntent(Intent intent) {
                events.add("intent " + intent.getAction());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                events.add("result " + requestCode);
            }

            @Override
            public void onBackPressed() {
                events.add("back");
            }
        });
        // Restart must be followed by start before resume, then the new intent's action; result
        // and back are called directly on the activity, and a final pause, stop and destroy close
        // the list.
        controller.pause().stop().restart().resume().newIntent(new Intent("push"));
        activity.onActivityResult(10001, Activity.RESULT_OK, null);
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "intent push",
                "result 10001", "back", "pause", "stop", "destroy"), events);
    }
}
