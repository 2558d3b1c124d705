/*
 * Binds the input_row layout: a LinearLayout root with an EditText and two TextViews. inflate
 * builds the tree under an optional parent and passes it to bind. bind resolves input_field,
 * caption_view and hint_view in that order, then wraps them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class WidgetTextItemBinding implements LayoutBinding {
    public final LinearLayout root;

    public final EditText input;

    public final TextView label;

    public final TextView unit;

    /**
     * Arguments are stored by position: inputField to input, labelView to label, errorView to
     * unit.
     */
    public WidgetTextItemBinding(
            @NonNull LinearLayout root,
            @NonNull EditText inputField,
            @NonNull TextView labelView,
            @NonNull TextView errorView) {
        this.root = root;
        this.input = inputField;
        this.label = labelView;
        this.unit = errorView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetTextItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // There is no single-argument overload here, and parent may be null only when attachToRoot
        // is false.
        View root = inflater.inflate(LayoutIds.input_row, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetTextItemBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // Each failed check breaks with id set to that view's id. For example, with input_field
        // present and caption_view absent, the message names caption_view and hint_view is never
        // looked up.
        missingId: {
            id = ViewIds.input_field;
            // The cast throws ClassCastException when the view under input_field is not an
            // EditText, such as a plain TextView.
            EditText inputField = (EditText) ChildViews.find(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.caption_view;
            TextView labelView = (TextView) ChildViews.find(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ViewIds.hint_view;
            TextView errorView = (TextView) ChildViews.find(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new WidgetTextItemBinding((LinearLayout) rootView, inputField, labelView, errorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
