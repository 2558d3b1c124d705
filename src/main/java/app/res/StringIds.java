package app.res;

/**
 * String resources of the hospital search.
 */
public final class StringIds {
    private StringIds() {
    }

    /** One argument: the total count of hits. */
    public static final int totalFormat = R.string.total_format;
    public static final int emptyTitle = R.string.empty_title;
    public static final int emptyMessage = R.string.empty_message;
    public static final int positiveLabel = R.string.positive_label;
}
