package app.res;

/**
 * Colour resources of the select widgets: the default border and the error highlight.
 */
public final class Colors {
    private Colors() {
    }

    public static final int border = R.color.normal;
    public static final int error = R.color.error;
}
