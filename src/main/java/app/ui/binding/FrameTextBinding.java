/*
 * Binds a layout whose FrameLayout root holds a TextView with the switch_view id, and implements
 * LayoutBinding. The inflate overloads inflate the layout without attaching, optionally add it to
 * the parent, and then call bind. bind locates the single required child through ChildViews.find
 * and either builds the binding or throws with the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class FrameTextBinding implements LayoutBinding {
    public final FrameLayout root;

    public final TextView messageView;

    public FrameTextBinding(
            @NonNull FrameLayout root,
            @NonNull TextView messageView) {
        this.root = root;
        this.messageView = messageView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is applied by the explicit addView below rather than by the inflater, so
        // parent must be non-null when it is true.
        View root = inflater.inflate(LayoutIds.frame_text, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        missingId: {
            // id is set before the lookup so that the code after the labeled block can name it in
            // the error.
            id = ViewIds.switch_view;
            // The cast to TextView is applied to whatever is found; a view of another type fails
            // with a ClassCastException.
            TextView messageView = (TextView) ChildViews.find(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // Returning from inside the block skips the error path entirely.
            return new FrameTextBinding((FrameLayout) rootView, messageView);
        }
        // Reached only through the break, so id is always the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
