/*
 * Inflates or binds the labelRow LinearLayout and holds one TextView, label, found by id item.
 * bind throws a NullPointerException naming that id when no such child exists below the root.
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
 * View binding for the {@link LayoutIds#labelRow} layout.
 */
public final class WidgetLabelBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Looked up by ViewIds.item, not by an id named label.
     */
    public final TextView label;
    
    public WidgetLabelBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives layout params; adding happens below when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.labelRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetLabelBinding bind(@NonNull View rootView) {
        // The search runs below the root, so the root view itself never matches this id.
        int id = ViewIds.item;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new WidgetLabelBinding((LinearLayout) rootView, label);
    }
}
