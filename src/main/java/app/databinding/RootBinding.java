/*
 * Binds the root layout's coordinator, its app bar and the header inside it to typed fields. Both
 * inflate overloads inflate the layout without attaching it, optionally add it to parent, and pass
 * it to bind. bind looks up each required child and throws with the missing view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#root} layout: a coordinator holding the app bar
 * (container) with the header, and the RecyclerView tagged "body".
 */
public final class RootBinding implements ViewBinding {
    public final CoordinatorLayout root;

    public final AppBarLayout container;
    public final LinearLayout header;

    public RootBinding(CoordinatorLayout root, AppBarLayout container, LinearLayout header) {
        this.root = root;
        this.container = container;
        this.header = header;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than parent, so bind
        // receives the coordinator.
        View root = inflater.inflate(LayoutIds.root, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RootBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. If container is found but header is not, the error
        // names header.
        int id = ViewIds.container;
        AppBarLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
                return new RootBinding((CoordinatorLayout) rootView, container, header);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
