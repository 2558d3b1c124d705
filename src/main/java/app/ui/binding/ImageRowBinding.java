/*
 * Binds a row layout whose LinearLayout root contains a LinearLayout with the item id, an
 * ImageView with the icon id and a TextView with the label id. The inflate overloads inflate the
 * layout unattached, optionally add it to the parent, and then call bind. bind checks the three
 * children in order and either builds the binding or throws naming the first missing id. The row
 * view is exposed through two fields.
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
 * View binding for the {@link LayoutIds#imageRow} layout.
 */
public final class ImageRowBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Holds the child with the item id; button refers to this same object, so changes made through
     * either field affect one view.
     */
    public final LinearLayout row;
    /**
     * Holds the child with the icon id, passed to the constructor as icon.
     */
    public final ImageView drawable;
    public final TextView label;
    /** The row again, under the name IconLabelPart's users call it. */
    public final LinearLayout button;
    
    public ImageRowBinding(LinearLayout root, LinearLayout row, ImageView icon, TextView label) {
        this.root = root;
        this.row = row;
        this.drawable = icon;
        this.label = label;
        // Assigned from the same argument as row, so the two fields are always identical.
        this.button = row;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching happens below and requires a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.imageRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that the error path can report whichever view was
        // not found.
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
                    return new ImageRowBinding((LinearLayout) rootView, row, icon, label);
                }
            }
        }
        // For example, if the label alone is missing, id is ViewIds.label here, since both earlier
        // checks passed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
