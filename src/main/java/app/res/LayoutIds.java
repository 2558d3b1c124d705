/*
 * Maps the names the binding classes use to layout resource ids, and each binding's inflate passes
 * one of these fields to LayoutInflater. Many field names differ from their layout's resource
 * name, so search by value when tracing which binding uses a layout file.
 */
package app.res;

/**
 * Layout ids of the view bindings, by the names the bindings use (the files are named after the
 * bindings).
 */
public final class LayoutIds {
    /**
     * The private constructor leaves only the static constants for use.
     */
    private LayoutIds() {
    }

    /**
     * WidgetCommentBinding inflates this, and its class name follows widget_comment.
     */
    public static final int captionRow = R.layout.widget_comment;
    public static final int checkBox = R.layout.check_box;
    public static final int check_list = R.layout.widget_v0221_breadcrumb;
    public static final int checkRow = R.layout.widget_checkbox;
    public static final int complexPanel = R.layout.widget_v0300_checkbox_group;
    public static final int containerRow = R.layout.widget_label_group;
    /**
     * WidgetGraphInfoBinding inflates this, and its bind accepts any LinearLayout root.
     */
    public static final int container = R.layout.container;
    public static final int coordinatorFrame = R.layout.coordinator_frame;
    public static final int dual_panel = R.layout.dual_panel;
    public static final int edit_field = R.layout.edit_field;
    public static final int editText = R.layout.view_v0200_text;
    public static final int emptyLayout = R.layout.widget_checkbox_group;
    public static final int filterPanel = R.layout.filter_panel;
    public static final int flex_tags = R.layout.widget_recording_calendar;
    public static final int footerInclude = R.layout.footer_include;
    /**
     * frameText (view_annoation, used by ViewAnnoationBinding) and frame_text below are separate
     * fields naming different layouts. The spelling of the name decides which one is inflated.
     */
    public static final int frameText = R.layout.view_annoation;
    public static final int frame_text = R.layout.frame_text;
    public static final int gridPanel = R.layout.widget_v0400_checkbox_group;
    /**
     * header names widget_button, the layout WidgetButtonBinding inflates, not header_include.
     */
    public static final int header = R.layout.widget_button;
    public static final int headerInclude = R.layout.header_include;
    public static final int iconText = R.layout.widget_recording_badge;
    public static final int iconTextRow = R.layout.icon_text_row;
    public static final int imageRow = R.layout.image_row;
    public static final int input_row = R.layout.widget_text_item;
    public static final int itemRow = R.layout.widget_select;
    public static final int labelRow = R.layout.widget_label;
    public static final int labeledText = R.layout.widget_section;
    public static final int lineChart = R.layout.widget_line_chart;
    /**
     * ViewLabelBinding inflates this.
     */
    public static final int pairText = R.layout.view_label;
    public static final int playbackControls = R.layout.playback_controls;
    public static final int radioButtonItem = R.layout.widget_radio;
    /**
     * RadioIconBinding inflates this layout and casts its root to RadioButton.
     */
    public static final int radioIcon = R.layout.radio_icon;
    public static final int radioGroupPanel = R.layout.radio_group_panel;
    public static final int radioGroup = R.layout.widget_radio_group;
    /**
     * RootBinding inflates this, and its root must be a CoordinatorLayout.
     */
    public static final int root = R.layout.root;
    public static final int section = R.layout.widget_text_group;
    public static final int settingsPanel = R.layout.settings_panel;
    public static final int stats = R.layout.widget_select_date;
    public static final int switch_row = R.layout.widget_switch;
    public static final int textItem = R.layout.widget_label_item;
    public static final int titleRow = R.layout.widget_link;
    public static final int title_item = R.layout.widget_recording_image;
    public static final int title_row = R.layout.widget_recording_text;
    public static final int toolbar = R.layout.toolbar;
    public static final int tripleText = R.layout.triple_text;
}
