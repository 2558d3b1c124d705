/*
 * Binds the emptyLayout layout and holds only its LinearLayout root. No child is looked up by id,
 * so bind succeeds for any non-null LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/**
 * View binding for the {@link LayoutIds#emptyLayout} layout.
 */
public final class WidgetCheckboxGroupBinding implements ViewBinding {
    public final LinearLayout root;
    
    public WidgetCheckboxGroupBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the view is added afterwards when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.emptyLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCheckboxGroupBinding bind(@NonNull View rootView) {
        // Null is rejected here despite @NonNull. A root of another type fails at the LinearLayout
        // cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new WidgetCheckboxGroupBinding((LinearLayout) rootView);
    }
}
