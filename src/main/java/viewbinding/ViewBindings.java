package viewbinding;

import android.view.View;

/**
 * Child lookup for the bindings; forwards to androidx.viewbinding.ViewBindings.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Finds the first view with the given id among the children of rootView and their
     * descendants (rootView itself is not matched).
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
