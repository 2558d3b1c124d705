/*
 * Inflates the containerRow layout and wraps its LinearLayout root together with the LinearLayout
 * found under ViewIds.container. Both inflate paths inflate without attaching, add the root to
 * parent only when asked, then pass it to bind. bind looks up the child and throws
 * NullPointerException naming the id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class WidgetLabelGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout labels;

    public WidgetLabelGroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container
    ) {
        this.rootView = rootView;
        // labels holds the child found under ViewIds.container, not a list of labels.
        this.labels = container;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLabelGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static WidgetLabelGroupBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View viewRoot = inflater.inflate(LayoutIds.containerRow, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; inflating with false keeps
            // viewRoot as the layout's own root for bind.
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static WidgetLabelGroupBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId: {
            id = ViewIds.container;
            // A view of another class under this id throws ClassCastException here, while a
            // missing one gives null and leaves the block.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root cast comes only after the child is found, so a root of another ViewGroup
            // class fails here.
            return new WidgetLabelGroupBinding(
                    (LinearLayout) rootView,
                    container
            );
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
