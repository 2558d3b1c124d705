/*
 * Binds a layout whose LinearLayout root contains an included panel with the includedPanel id. The
 * inflate overloads inflate the layout unattached, optionally add it to the parent, and then call
 * bind. bind finds the included view and delegates it to LabeledTextBinding.bind, keeping the
 * nested binding in section as the route to the panel's views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#headerInclude} layout.
 */
public final class HeaderIncludeBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Holds the nested binding of the included panel, taken from the constructor's includedPanel
     * argument.
     */
    public final LabeledTextBinding section;
    
    public HeaderIncludeBinding(LinearLayout root, LabeledTextBinding includedPanel) {
        this.root = root;
        this.section = includedPanel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderIncludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the inflater returns the layout root itself; when
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(LayoutIds.headerInclude, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderIncludeBinding bind(@NonNull View rootView) {
        int id = ViewIds.includedPanel;
        // Looked up as a plain View; its concrete types are resolved by the nested binding.
        View includedView = ViewBindings.findChildViewById(rootView, id);
        if (includedView == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            // The message carries the missing id's package:type/entry name.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Exceptions from the nested bind pass through to this method's caller.
        LabeledTextBinding includedPanel = LabeledTextBinding.bind(includedView);

        return new HeaderIncludeBinding((LinearLayout) rootView, includedPanel);
    }
}
