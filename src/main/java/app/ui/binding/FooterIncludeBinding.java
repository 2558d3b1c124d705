/*
 * Binds a layout whose LinearLayout root contains an included panel with the includedPanel id. The
 * inflate overloads inflate the layout without attaching, optionally add it to the parent, and
 * then call bind. bind finds the included view and passes it to LabeledTextBinding.bind, storing
 * the nested binding in section, so a caller reaches the panel's views through that nested
 * binding.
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
 * View binding for the {@link LayoutIds#footerInclude} layout.
 */
public final class FooterIncludeBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Nested binding for the included panel; set from the constructor's includedPanel argument.
     */
    public final LabeledTextBinding section;
    
    public FooterIncludeBinding(LinearLayout root, LabeledTextBinding includedPanel) {
        this.root = root;
        this.section = includedPanel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FooterIncludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root; the
        // explicit addView below then needs parent to be non-null.
        View root = inflater.inflate(LayoutIds.footerInclude, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterIncludeBinding bind(@NonNull View rootView) {
        int id = ViewIds.includedPanel;
        // Found as a plain View because its own binding, not this class, decides the panel's view
        // types.
        View includedView = ViewBindings.findChildViewById(rootView, id);
        if (includedView == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            // The message names the first missing id in its package:type/entry form.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Any failure inside the nested bind propagates out of this bind unchanged.
        LabeledTextBinding includedPanel = LabeledTextBinding.bind(includedView);

        return new FooterIncludeBinding((LinearLayout) rootView, includedPanel);
    }
}
