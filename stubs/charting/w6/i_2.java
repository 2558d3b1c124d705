/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package w6;

import android.graphics.RectF;

/** Stand-in for ViewPortHandler: the content (plotting) rect inside the chart view. */
public class i_2 {

    protected final RectF contentRect = new RectF();

    /** offsetLeft / contentLeft */
    public float h() {
        return contentRect.left;
    }

    /** contentRight */
    public float i() {
        return contentRect.right;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }
}
