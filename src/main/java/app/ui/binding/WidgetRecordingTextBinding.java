/*
 * Builds a holder for the title_row layout. inflate creates the tree under an optional parent and
 * passes its root to bind, which fetches title_view and throws a NullPointerException carrying its
 * resource name if it is absent.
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

/**
 * Binds the title_row layout. It has the same shape and title_view id as WidgetRecordingImageBinding but is
 * inflated from a different layout.
 */
public final class WidgetRecordingTextBinding implements LayoutBinding {
    public final LinearLayout root;

    public final TextView titleView;

    public WidgetRecordingTextBinding(
            @NonNull LinearLayout root,
            @NonNull TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetRecordingTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(LayoutIds.title_row, parent, false);
        // Attaching happens here rather than through the inflater, so a null parent with
        // attachToRoot true fails with a NullPointerException at addView.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRecordingTextBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        missingId: {
            id = ViewIds.title_view;
            TextView titleView = (TextView) ChildViews.find(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree whose root is another type
            // throws ClassCastException instead of the missing-view error.
            return new WidgetRecordingTextBinding((LinearLayout) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
