/*
 * Inflates or binds the captionRow LinearLayout and holds two TextViews: bulleted (id caption) and
 * label (id label). bind finds caption first, then label, and throws a NullPointerException naming
 * whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#captionRow} layout.
 */
public final class WidgetCommentBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Holds the view with id caption, while label holds the one with id label.
     */
    public final TextView bulleted;
    public final TextView label;
    
    /**
     * caption is stored as bulleted and value as label.
     */
    public WidgetCommentBinding(LinearLayout root, TextView caption, TextView value) {
        this.root = root;
        this.bulleted = caption;
        this.label = value;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives layout params; adding is done below when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.captionRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCommentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a failed search it names the view that was
        // missing. Example: caption is found but label is absent, which gives the resource name of
        // ViewIds.label.
        int id = ViewIds.caption;
        TextView caption = ViewBindings.findChildViewById(rootView, id);
        if (caption != null) {
            id = ViewIds.label;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value != null) {
                return new WidgetCommentBinding((LinearLayout) rootView, caption, value);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
