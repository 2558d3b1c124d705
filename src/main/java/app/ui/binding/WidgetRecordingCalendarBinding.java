/*
 * Inflates or binds the flex_tags LinearLayout and holds two LinearLayouts and two FlexboxLayouts
 * found by id. WidgetV0500RecordingBinding is an alias for it. Unlike the other bindings here, it
 * implements LayoutBinding and finds children through ChildViews.find. bind runs its four lookups
 * in a fixed order and leaves a labelled block at the first that returns null, then throws a
 * NullPointerException with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class WidgetRecordingCalendarBinding implements LayoutBinding {
    public final LinearLayout root;

    /**
     * Found by ViewIds.tags_layout.
     */
    public final LinearLayout weekly;

    /**
     * Found by ViewIds.flex_top.
     */
    public final FlexboxLayout guideTop;

    /**
     * Found by ViewIds.flex_bottom.
     */
    public final FlexboxLayout guideBottom;

    /**
     * Found by ViewIds.footer.
     */
    public final LinearLayout gird;

    /**
     * Arguments come in lookup order: tagsLayout becomes weekly, flexTop becomes guideTop,
     * flexBottom becomes guideBottom and footer becomes gird.
     */
    public WidgetRecordingCalendarBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout tagsLayout,
            @NonNull FlexboxLayout flexTop,
            @NonNull FlexboxLayout flexBottom,
            @NonNull LinearLayout footer) {
        this.root = root;
        this.weekly = tagsLayout;
        this.guideTop = flexTop;
        this.guideBottom = flexBottom;
        this.gird = footer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetRecordingCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetRecordingCalendarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot plays the attach role: the parent only gives layout params and the view is
        // added below, so true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.flex_tags, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRecordingCalendarBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // Every failed lookup jumps to the same error code below, and leaving the block without a
        // break only happens through the return. Example: tags_layout and flex_top are found but
        // flex_bottom is not, so id is ViewIds.flex_bottom when the name is read.
        missingId: {
            id = ViewIds.tags_layout;
            LinearLayout tagsLayout = (LinearLayout) ChildViews.find(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = ViewIds.flex_top;
            FlexboxLayout flexTop = (FlexboxLayout) ChildViews.find(rootView, id);
            if (flexTop == null) {
                break missingId;
            }

            id = ViewIds.flex_bottom;
            FlexboxLayout flexBottom = (FlexboxLayout) ChildViews.find(rootView, id);
            if (flexBottom == null) {
                break missingId;
            }

            id = ViewIds.footer;
            LinearLayout footer = (LinearLayout) ChildViews.find(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root cast requires the layout's root to be a LinearLayout.
            return new WidgetRecordingCalendarBinding((LinearLayout) rootView, tagsLayout, flexTop, flexBottom, footer);
        }
        // Only reached through a break, with id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
