package app.res;

/**
 * Drawables of the charts: the plot point layer-lists (layer 0 border, layer 1 fill) and the
 * face icons of the scale axis.
 */
public final class ChartIcons {
    private ChartIcons() {
    }

    public static final int plotTriangle = R.drawable.plot_triangle;
    public static final int plotDiamond = R.drawable.plot_diamond;
    public static final int plotSquare = R.drawable.plot_square;
    public static final int plotDefault = R.drawable.plot_default;

    public static final int scaleFace0 = R.drawable.scale_face_0;
    public static final int scaleFace1 = R.drawable.scale_face_1;
    public static final int scaleFace2 = R.drawable.scale_face_2;
    public static final int scaleFace3 = R.drawable.scale_face_3;
    public static final int scaleFace4 = R.drawable.scale_face_4;
    public static final int scaleFace5 = R.drawable.scale_face_5;
}
