package app.res;

/**
 * Colour resources of the text group inputs: the default border and the error highlight.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int DEFAULT = R.color.normal;
    public static final int ERROR = R.color.error;
}
