/*
 * Binds a toolbar layout whose LinearLayout root contains a container, a title text, left and
 * right image buttons and a status text. The inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and then call bind. bind looks up the five children in a fixed
 * order, builds the binding only when all are found, and otherwise throws naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#toolbar} layout.
 */
public final class ToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    
    public final LinearLayout container;
    public final TextView count;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final TextView unit;
    
    /**
     * titleText is stored in count and statusText in unit; the other arguments keep their names.
     */
    public ToolbarBinding(LinearLayout root, LinearLayout container, TextView titleText, ImageButton leftButton, ImageButton rightButton, TextView statusText) {
        this.root = root;
        this.container = container;
        this.count = titleText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.unit = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself; the explicit addView below
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so it always holds the id of the last view tried.
        int id = ViewIds.toolbarContainer;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.toolbarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.leftButton;
                ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
                if (leftButton != null) {
                    id = ViewIds.rightButton;
                    ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
                    if (rightButton != null) {
                        id = ViewIds.statusText;
                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                            // Reached only when all five lookups succeed; a root that is not a
                            // LinearLayout fails at this cast with a ClassCastException.
                            return new ToolbarBinding((LinearLayout) rootView, container, titleText, leftButton, rightButton, statusText);
                        }
                    }
                }
            }
        }
        // For example, if the container and title exist but the left button does not, id is
        // ViewIds.leftButton and neither the right button nor the status text is looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
