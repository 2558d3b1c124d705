/*
 * Binds a vertical field layout holding a label, an editable input and two further text views to
 * final typed fields. Inflate reads the edit_field layout and hands its root to bind. Bind looks
 * up the four children in a fixed order and either builds the instance or throws
 * NullPointerException naming the first absent id.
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

public final class EditFieldBinding implements LayoutBinding {
    public final LinearLayout root;

    public final TextView unit;

    public final EditText input;

    public final TextView count;

    public final TextView validations;

    /**
     * Parameter and field names differ: labelView is stored in unit, hintView in count, and
     * errorView in validations.
     */
    public EditFieldBinding(
            @NonNull LinearLayout root,
            @NonNull TextView labelView,
            @NonNull EditText inputField,
            @NonNull TextView hintView,
            @NonNull TextView errorView) {
        this.root = root;
        this.unit = labelView;
        this.input = inputField;
        this.count = hintView;
        this.validations = errorView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFieldBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The inflater does not attach here; the root is added to parent below only when
        // attachToRoot is true, and bind receives the inflated root either way.
        View root = inflater.inflate(LayoutIds.edit_field, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFieldBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // Lookups run label_view, input_field, hint_view, message_view, and only the first missing
        // one is reported: with both hint_view and message_view absent, the message names
        // hint_view.
        missingId: {
            id = ViewIds.label_view;
            TextView labelView = (TextView) ChildViews.find(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ViewIds.input_field;
            // A view with this id that is not an EditText fails here with ClassCastException
            // rather than the missing-view error.
            EditText inputField = (EditText) ChildViews.find(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.hint_view;
            TextView hintView = (TextView) ChildViews.find(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = ViewIds.message_view;
            TextView errorView = (TextView) ChildViews.find(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new EditFieldBinding((LinearLayout) rootView, labelView, inputField, hintView, errorView);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
