package app.res;

/**
 * String resources of the charts.
 */
public final class ChartStrings {
    private ChartStrings() {
    }

    /** One argument: the guide's label. */
    public static final int guideFormat = R.string.guide_format;
}
