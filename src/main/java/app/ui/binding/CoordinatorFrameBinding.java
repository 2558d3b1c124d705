/*
 * Binds a layout whose root is a CoordinatorLayout holding a FrameLayout with the frameContainer
 * id. Both inflate overloads inflate the layout unattached, optionally add it to the parent, and
 * pass the root to bind. bind looks up the one required child and either builds the binding or
 * throws, so a returned binding always has a non-null container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#coordinatorFrame} layout.
 */
public final class CoordinatorFrameBinding implements ViewBinding {
    public final CoordinatorLayout root;
    
    public final FrameLayout container;
    
    public CoordinatorFrameBinding(CoordinatorLayout root, FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the view gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.coordinatorFrame, parent, false);
        if (attachToParent) {
            // Adding after inflating, rather than letting the inflater attach, keeps root pointing
            // at the inflated layout's root; parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorFrameBinding bind(@NonNull View rootView) {
        int id = ViewIds.frameContainer;
        // The lookup searches the root's descendants through its children, so the root's own id is
        // never matched.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            // getResourceName turns the id into its package:type/entry form for the message, and
            // throws Resources.NotFoundException if the id is unknown.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast fails with a ClassCastException if the root is not a CoordinatorLayout.
        return new CoordinatorFrameBinding((CoordinatorLayout) rootView, container);
    }
}
