/*
 * Wraps the editText layout, whose root is itself the EditText, so bind looks up no children and
 * root is the only view held.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/**
 * View binding for the {@link LayoutIds#editText} layout.
 */
public final class ViewV0200TextBinding implements ViewBinding {
    public final EditText root;
    
    public ViewV0200TextBinding(EditText root) {
        this.root = root;
    }

    @Override
    public EditText getRoot() {
        return root;
    }

    @NonNull
    public static ViewV0200TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the view is added afterwards when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.editText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewV0200TextBinding bind(@NonNull View rootView) {
        // Though marked @NonNull, a null view is still rejected here, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an EditText fails here with a ClassCastException.
        return new ViewV0200TextBinding((EditText) rootView);
    }
}
