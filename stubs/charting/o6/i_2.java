/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package o6;

import android.graphics.drawable.Drawable;

/** Stand-in for Entry: one point (x, y) with its icon and an optional payload. */
public class i_2 {

    protected final float x;
    protected final float y;
    protected final Drawable icon;
    protected final Object data;

    public i_2(float x, float y, Drawable icon) {
        this(x, y, icon, null);
    }

    public i_2(float x, float y, Drawable icon, Object data) {
        this.x = x;
        this.y = y;
        this.icon = icon;
        this.data = data;
    }

    /** getX */
    public float f() {
        return x;
    }

    /** getData */
    public Object a() {
        return data;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }
}
