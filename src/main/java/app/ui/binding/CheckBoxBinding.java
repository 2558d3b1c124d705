/*
 * Wraps a layout whose root view is itself a CheckBox, so no child lookups are needed: inflate
 * builds the view unattached and bind only null-checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/**
 * View binding for the {@link LayoutIds#checkBox} layout.
 */
public final class CheckBoxBinding implements ViewBinding {
    public final CheckBox root;
    
    public CheckBoxBinding(CheckBox root) {
        this.root = root;
    }

    @Override
    public CheckBox getRoot() {
        return root;
    }

    @NonNull
    public static CheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing over parent with attach set to false lets the inflater use the parent's layout
        // parameters without adding the view; when attachToParent is true the view is added just
        // below, so parent must then be non-null.
        View root = inflater.inflate(LayoutIds.checkBox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckBoxBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CheckBox fails here with a ClassCastException.
        return new CheckBoxBinding((CheckBox) rootView);
    }
}
