/*
 * Wraps an inflated container layout in a typed holder of its root and its included panel. Both
 * inflate overloads build the view tree and end in bind, which finds the panel child, wraps it
 * with LabeledTextBinding and fails fast when the panel is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class ContainerBinding implements LayoutBinding {
    public final LinearLayout root;

    public final LabeledTextBinding section;

    public ContainerBinding(
            @NonNull LinearLayout root,
            @NonNull LabeledTextBinding includedPanel) {
        this.root = root;
        this.section = includedPanel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflating with attach false returns the inflated view rather than the parent, so bind
        // receives the container root; attaching is done by hand afterwards.
        View root = inflater.inflate(LayoutIds.container, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        int id = ViewIds.included_panel;
        View includedPanel = ChildViews.find(rootView, id);
        if (includedPanel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LabeledTextBinding section;
        section = LabeledTextBinding.bind(includedPanel);
        // The cast requires the layout's root view to be a LinearLayout; any other root throws
        // ClassCastException here.
        return new ContainerBinding((LinearLayout) rootView, section);
    }
}
