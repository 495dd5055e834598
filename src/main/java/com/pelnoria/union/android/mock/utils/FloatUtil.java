/*
 * Builds and manages one draggable floating logout button, held in a static instance.
 * createFloatWindow must run first: it sets up the window parameters, a horizontal container and a
 * round button, and wires their click and touch listeners; later calls do nothing while the
 * instance exists. showFloat and hideFloat attach and detach the container through WindowManager,
 * and isShowing lets each act only when the state changes. The touch listener drags the window by
 * rewriting layoutParams. A tap hides the button and reports a logout success to TowerUnionSDK,
 * and removeFloat hides it and drops the instance so the next createFloatWindow starts fresh.
 */
package com.pelnoria.union.android.mock.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.constant.UnionSDKCallbackCode;

/**
 * 悬浮窗
 */
public class FloatUtil {
    private final static String TAG = "FloatUtil-";
    
    /**
     * The single shared instance; it is null until createFloatWindow runs and null again after
     * removeFloat.
     */
    private static FloatUtil floatUtil = null;
    /**
     * x and y hold the touch offset inside the button at ACTION_DOWN; dragging subtracts them from
     * the raw coordinates so the grab point stays under the finger.
     */
    private float x;
    private float y;
    private float raw_y;
    private float raw_x;
    /**
     * Raw screen position at ACTION_DOWN, compared with the lift position to tell a drag from a
     * tap.
     */
    private float down_raw_x;
    private float down_raw_y;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout linearLayout;
    private Activity mActivity;
    /**
     * True while the container is attached to windowManager; it keeps showFloat and hideFloat from
     * adding or removing the container twice.
     */
    private boolean isShowing;

    public FloatUtil(final Activity ac) {
        this.mActivity = ac;
    }

    public static void createFloatWindow(final Activity ac) {
        // Only the first call builds anything; a later call with another activity keeps the first
        // activity and its window manager.
        if (floatUtil == null) {
            floatUtil = new FloatUtil(ac);
            floatUtil.layoutParams = new WindowManager.LayoutParams();
            floatUtil.windowManager = (WindowManager) ac.getSystemService(Context.WINDOW_SERVICE);
            floatUtil.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;  // 依附于应用窗口的对话框层级
            floatUtil.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  // 不能抢占聚焦点
            floatUtil.layoutParams.format = PixelFormat.RGBA_8888;
            // Top-left gravity makes layoutParams.x and y offsets from the screen's top-left
            // corner, the same origin that getRawX and getRawY use while dragging.
            floatUtil.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            floatUtil.layoutParams.x = 0;
            // The window starts at the left edge, halfway down: on a display 1920 pixels tall, y
            // is 960.
            floatUtil.layoutParams.y = ac.getWindowManager().getDefaultDisplay().getHeight() / 2;
            floatUtil.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;  // 窗口的宽和高
            floatUtil.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            floatUtil.linearLayout = new LinearLayout(floatUtil.mActivity);  // 悬浮窗口线性布局容器
            floatUtil.linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )); //设置容器宽高
            floatUtil.linearLayout.setOrientation(LinearLayout.HORIZONTAL); //设置线性布局方向

            final ButtonM bu = new ButtonM(ac);
            bu.setTextColori(Color.WHITE);
            bu.setTextSize(16);
            bu.setShape(GradientDrawable.OVAL);
            bu.setFillet(true);
            bu.setBackColor("#00BFFF");
            bu.setBackColorSelected("#00BFFF");
            bu.setText("注销");

            DisplayMetrics dm = new DisplayMetrics();
            ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Sizing from the shorter side gives the same button size in portrait and landscape: a
            // 1080 by 1920 display gives 1080 / 7 = 154 pixels square after integer division.
            int smallWidth = width > height ? height : width;
            int buttonWidth = smallWidth / 7;
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonWidth);

            bu.setLayoutParams(buttonParams);

            floatUtil.linearLayout.addView(bu); // 在linearLayout容器中添加按钮
            bu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is hidden before the logout is reported, so the button is already
                    // gone when the SDK callback runs.
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FloatUtil.hideFloat();
                            TowerUnionSDK.getInstance().TowerUnionLogoutCallback(UnionSDKCallbackCode.CODE_LOGOUT_SUCCESS, "模拟注销账号");
                        }
                    });
                }
            });
            bu.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    floatUtil.raw_x = event.getRawX();
                    // Raw coordinates are read for every action, so ACTION_UP compares the lift
                    // point and ACTION_MOVE places the window from the current point.
                    floatUtil.raw_y = event.getRawY() ;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // 获取相对View的坐标，即以此View左上角为原点
                            floatUtil.x = event.getX();
                            floatUtil.y = event.getY();
                            floatUtil.down_raw_x = floatUtil.raw_x;
                            floatUtil.down_raw_y = floatUtil.raw_y;
                        }
                        break;
                        case MotionEvent.ACTION_UP:
                            // A lift after a drag ends the touch as a cancel, so it does not click.
                            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                            // Example: with a slop of 24 pixels, a lift 30 pixels to the right of
                            // the press point counts as a drag.
                            if (Math.abs(floatUtil.raw_x - floatUtil.down_raw_x) > slop || Math.abs(floatUtil.raw_y - floatUtil.down_raw_y) > slop) {
                                event.setAction(MotionEvent.ACTION_CANCEL);
                            }
                            floatUtil.raw_x = floatUtil.raw_y = 0;
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            // Window origin is the finger position minus the offset inside the
                            // button: pressing 20 pixels into the button and moving the finger to
                            // raw x 300 puts the window at x 280.
                            floatUtil.layoutParams.x = (int)(floatUtil.raw_x - floatUtil.x);
                            floatUtil.layoutParams.y = (int)(floatUtil.raw_y - floatUtil.y);
                            // Moves the attached window to the new position on each move event.
                            floatUtil.windowManager.updateViewLayout(floatUtil.linearLayout, floatUtil.layoutParams);
                        }
                        break;
                        default:
                            break;
                    }
                    // Returning false lets the view handle the event too, so taps still reach the
                    // click listener; drags reach it as a cancel.
                    return false;
                }
            });
        }
    }

    public static void showFloat() {
        // Before createFloatWindow, or after removeFloat, floatUtil is null and this call does
        // nothing.
        if (floatUtil != null) {
            if (!floatUtil.isShowing) {
                floatUtil.windowManager.addView(floatUtil.linearLayout, floatUtil.layoutParams); //显示悬浮窗口
                floatUtil.isShowing = true;
            }
        }
    }

    public static void hideFloat() {
        if (floatUtil != null) {
            // Only an attached container is removed, so calling this twice, or before showFloat,
            // is a no-op.
            if (floatUtil.isShowing) {
                floatUtil.windowManager.removeView(floatUtil.linearLayout); //隐藏悬浮窗口
                floatUtil.isShowing = false;
            }
        }
    }

    public static void removeFloat() {
        hideFloat();
        // Dropping the instance lets the next createFloatWindow build a new window, possibly for a
        // different activity.
        floatUtil = null;
    }
}
