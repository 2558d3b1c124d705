/*
 * Binds the section layout: a LinearLayout root holding a nested LinearLayout and a message
 * TextView. The inflate overloads inflate the layout and hand its root to bind. bind resolves
 * section_layout, then message_view, and builds the holder only when both are present, throwing a
 * NullPointerException otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class WidgetTextGroupBinding implements LayoutBinding {
    public final LinearLayout root;

    public final LinearLayout items;

    public final TextView validations;

    /**
     * sectionLayout is stored in items and captionView in validations.
     */
    public WidgetTextGroupBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout sectionLayout,
            @NonNull TextView captionView) {
        this.root = root;
        this.items = sectionLayout;
        this.validations = captionView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetTextGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetTextGroupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Passing false keeps the inflater from adding the view. The parent only supplies layout
        // params, and the branch below does the adding.
        View root = inflater.inflate(LayoutIds.section, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetTextGroupBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // The order matters only for the error: a tree missing both children reports
        // section_layout, the first id tried.
        missingId: {
            id = ViewIds.section_layout;
            LinearLayout sectionLayout = (LinearLayout) ChildViews.find(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = ViewIds.message_view;
            TextView captionView = (TextView) ChildViews.find(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            return new WidgetTextGroupBinding((LinearLayout) rootView, sectionLayout, captionView);
        }
        // Resolving the name needs the id to exist in rootView's resources. The resulting text is
        // appended to a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
