/*
 * Inflates or binds the frameText layout and holds its FrameLayout root and one TextView. Both
 * inflate overloads end in bind. bind looks the TextView up below the root and throws a
 * NullPointerException naming the id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#frameText} layout.
 */
public final class ViewAnnoationBinding implements ViewBinding {
    public final FrameLayout root;
    
    /**
     * Holds the child with id ViewIds.message, not a view with an id named text.
     */
    public final TextView text;
    
    public ViewAnnoationBinding(FrameLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewAnnoationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAnnoationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately below, so both
        // cases share one bind path, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.frameText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAnnoationBinding bind(@NonNull View rootView) {
        int id = ViewIds.message;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            // The numeric id is turned into its resource name for the error message.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new ViewAnnoationBinding((FrameLayout) rootView, text);
    }
}
