/*
 * Inflates the title_item layout and binds its one title_view TextView, together with the
 * LinearLayout root, into a holder. inflate builds the view tree and hands it to bind, which looks
 * the child up and either returns the holder or throws naming the missing id.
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

public final class WidgetRecordingImageBinding implements LayoutBinding {
    public final LinearLayout root;

    public final TextView titleView;

    public WidgetRecordingImageBinding(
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
    public static WidgetRecordingImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The parent is passed only so the inflater can give the root its layout params. Attaching
        // is done by hand below, so parent must be non-null whenever attachToRoot is true.
        View root = inflater.inflate(LayoutIds.title_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRecordingImageBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        missingId: {
            id = ViewIds.title_view;
            TextView titleView = (TextView) ChildViews.find(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new WidgetRecordingImageBinding((LinearLayout) rootView, titleView);
        }
        // This is reached only when title_view resolved to null, so id still holds title_view and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
