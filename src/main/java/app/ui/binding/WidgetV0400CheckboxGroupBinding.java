/*
 * Binds the gridPanel layout. The inflate methods inflate it unattached, add the root to the
 * parent when asked, and pass the root to bind, which looks up the grid and then the detail text.
 * The binding is built only when both exist; otherwise bind throws NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#gridPanel} layout.
 */
public final class WidgetV0400CheckboxGroupBinding implements ViewBinding {
    public final LinearLayout root;
    
    public final GridLayout grid;
    /**
     * Holds the TextView found under ViewIds.detailText.
     */
    public final TextView validations;
    
    public WidgetV0400CheckboxGroupBinding(LinearLayout root, GridLayout grid, TextView footerText) {
        this.root = root;
        this.grid = grid;
        this.validations = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetV0400CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetV0400CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.gridPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetV0400CheckboxGroupBinding bind(@NonNull View rootView) {
        // The grid is checked first, so with both children missing the message names ViewIds.grid;
        // id moves to ViewIds.detailText only once the grid is found.
        int id = ViewIds.grid;
        GridLayout grid = ViewBindings.findChildViewById(rootView, id);
        if (grid != null) {
            id = ViewIds.detailText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText != null) {
                // The root must itself be a LinearLayout, or the cast throws ClassCastException.
                return new WidgetV0400CheckboxGroupBinding((LinearLayout) rootView, grid, footerText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
