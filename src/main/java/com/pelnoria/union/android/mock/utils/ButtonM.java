package com.pelnoria.union.android.mock.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * A button drawn as a shape of one colour, with another colour while it is pressed.
 */
public class ButtonM extends Button {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();

    public ButtonM(Context context) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        setBackground(background);
    }

    public void setTextColori(int color) {
        setTextColor(color);
    }

    public void setShape(int shape) {
        normal.setShape(shape);
        pressed.setShape(shape);
    }

    /**
     * Rounds the corners (of a rectangle shape) when fillet is true.
     */
    public void setFillet(boolean fillet) {
        float radius = fillet ? 20 : 0;
        normal.setCornerRadius(radius);
        pressed.setCornerRadius(radius);
    }

    public void setBackColor(String color) {
        normal.setColor(Color.parseColor(color));
    }

    public void setBackColorSelected(String color) {
        pressed.setColor(Color.parseColor(color));
    }
}
