package bindings;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Child lookup for the bindings; forwards to androidx.viewbinding.ViewBindings.
 */
public final class ChildViews {
    private ChildViews() {
    }

    /**
     * Finds the first view with the given id among the children of rootView and their
     * descendants, or null.
     */
    public static View find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
