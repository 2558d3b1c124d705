/*
 * Inflates the titleRow layout and wraps its LinearLayout root together with the TextView found
 * under ViewIds.text, exposed as button. inflate delegates to inflateWithParent with no parent,
 * which inflates without attaching, adds the root to parent only when asked, and hands it to bind.
 * bind throws NullPointerException naming the id when the TextView is missing.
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
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class WidgetLinkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView button;

    public WidgetLinkBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleView
    ) {
        this.rootView = rootView;
        // button holds the TextView that bind looks up by ViewIds.text.
        this.button = titleView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static WidgetLinkBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View viewRoot = inflater.inflate(LayoutIds.titleRow, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static WidgetLinkBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId: {
            id = ViewIds.text;
            // A view of another class under ViewIds.text throws ClassCastException here; a missing
            // one gives null and leaves the block.
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new WidgetLinkBinding(
                    (LinearLayout) rootView,
                    titleView
            );
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
