/*
 * Binds a row layout whose LinearLayout root contains a LinearLayout with the item id, an
 * ImageView with the icon id and a TextView with the label id. The inflate overloads inflate the
 * layout unattached, optionally add it to the parent, and then call bind. bind checks the three
 * children in order and builds the binding only when all are present, otherwise it throws naming
 * the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#iconTextRow} layout.
 */
public final class IconTextRowBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Holds the child with the item id, passed to the constructor as row.
     */
    public final LinearLayout button;
    /**
     * Holds the child with the icon id, passed to the constructor as icon.
     */
    public final ImageView drawable;
    public final TextView label;
    
    public IconTextRowBinding(LinearLayout root, LinearLayout row, ImageView icon, TextView label) {
        this.root = root;
        this.button = row;
        this.drawable = icon;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is done below and needs a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.iconTextRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextRowBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that, after a failed check, it names the view that
        // was not found.
        int id = ViewIds.item;
        LinearLayout row = ViewBindings.findChildViewById(rootView, id);
        if (row != null) {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.label;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // A root that is not a LinearLayout fails at this cast with a
                    // ClassCastException.
                    return new IconTextRowBinding((LinearLayout) rootView, row, icon, label);
                }
            }
        }
        // For example, if the icon is missing, id is ViewIds.icon here and the label is never
        // looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
