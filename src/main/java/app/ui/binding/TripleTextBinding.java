/*
 * Binds a layout whose LinearLayout root contains three TextViews. The inflate overloads inflate
 * the layout unattached, optionally add it to the parent, and then call bind. bind looks up the
 * texts in a fixed order and either builds the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#tripleText} layout.
 */
public final class TripleTextBinding implements ViewBinding {
    public final LinearLayout root;
    
    public final TextView title;
    public final TextView subjects;
    public final TextView address;
    
    /**
     * Stores titleText in title, subtitleText in subjects and valueText in address.
     */
    public TripleTextBinding(LinearLayout root, TextView titleText, TextView subtitleText, TextView valueText) {
        this.root = root;
        this.title = titleText;
        this.subjects = subtitleText;
        this.address = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below rather than by the inflater, and it needs a non-null parent.
        View root = inflater.inflate(LayoutIds.tripleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripleTextBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the error path can name the view that failed.
        int id = ViewIds.headlineText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            // The view with the middleText id is passed on as subtitleText, and so ends up in
            // subjects.
            id = ViewIds.middleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // The view with the subtitleText id becomes valueText and ends up in address, not
                // in subjects.
                id = ViewIds.subtitleText;
                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    return new TripleTextBinding((LinearLayout) rootView, titleText, subtitleText, valueText);
                }
            }
        }
        // For example, if only the middleText view is missing, id is ViewIds.middleText here, and
        // the third lookup never runs.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
