/*
 * Binds a vertical layout that holds two nested panels to typed fields, so callers reach each
 * panel without looking it up by id. Both inflate overloads read the dual_panel layout and pass
 * its root to bind. Bind finds each child, wraps it in its own binding, and builds the instance.
 * It throws if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class DualPanelBinding implements LayoutBinding {
    public final LinearLayout root;

    public final LabeledTextBinding header;

    public final FormBinding search;

    public DualPanelBinding(
            @NonNull LinearLayout root,
            @NonNull LabeledTextBinding includedPanel,
            @NonNull FormBinding extraPanel) {
        this.root = root;
        this.header = includedPanel;
        this.search = extraPanel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DualPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualPanelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Passing false means the inflater never attaches the view itself; it is added to parent
        // just below only when attachToRoot is true, so bind always gets the inflated layout root
        // rather than the parent.
        View root = inflater.inflate(LayoutIds.dual_panel, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualPanelBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // The labeled block gives every lookup one shared exit to the error path, and id holds the
        // id of the failing step: if title_view is found but form_frame is not, the message names
        // form_frame.
        missingId: {
            id = ViewIds.title_view;
            View includedPanel = ChildViews.find(rootView, id);
            if (includedPanel == null) {
                break missingId;
            }
            LabeledTextBinding header;
            // The nested binding checks its own children, so a missing view inside the included
            // panel throws from there before form_frame is looked up.
            header = LabeledTextBinding.bind(includedPanel);

            id = ViewIds.form_frame;
            View extraPanel = ChildViews.find(rootView, id);
            if (extraPanel == null) {
                break missingId;
            }
            FormBinding search;
            search = FormBinding.bind(extraPanel);

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // here with ClassCastException.
            return new DualPanelBinding((LinearLayout) rootView, header, search);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
