/*
 * Binds a form layout whose LinearLayout root holds a title, an action button, an input field, a
 * hint, a container, an included panel and a footer. Unlike the other bindings here it offers only
 * bind, so the caller must already have the inflated root. bind checks each required child in a
 * fixed order and stops at the first one missing, reporting its id; only when all seven are found
 * is the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * View binding for a form with an input field and an included panel.
 */
public final class FormBinding implements ViewBinding {
    public final LinearLayout root;
    
    public final TextView pref;
    public final ImageButton actionButton;
    public final EditText input;
    public final TextView city;
    public final LinearLayout container;
    public final LabeledTextBinding section;
    public final TextView total;
    
    /**
     * Several parameters are stored under different field names: title goes to pref, hint to city,
     * includedPanel to section and footer to total.
     */
    public FormBinding(LinearLayout root, TextView title, ImageButton actionButton, EditText input, TextView hint, LinearLayout container, LabeledTextBinding includedPanel, TextView footer) {
        this.root = root;
        this.pref = title;
        this.actionButton = actionButton;
        this.input = input;
        this.city = hint;
        this.container = container;
        this.section = includedPanel;
        this.total = footer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails and control falls out of the
        // nested ifs, id still holds the id that was not found.
        int id = ViewIds.formTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.actionButton;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.input;
                EditText input = ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    id = ViewIds.hint;
                    TextView hint = ViewBindings.findChildViewById(rootView, id);
                    if (hint != null) {
                        id = ViewIds.formContainer;
                        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            id = ViewIds.includedPanel;
                            View includedView = ViewBindings.findChildViewById(rootView, id);
                            if (includedView != null) {
                                // The included view is handed to LabeledTextBinding.bind before
                                // the footer is looked up, so an error from the nested bind is
                                // raised ahead of a missing-footer error.
                                LabeledTextBinding includedPanel = LabeledTextBinding.bind(includedView);
                                id = ViewIds.formFooter;
                                TextView footer = ViewBindings.findChildViewById(rootView, id);
                                if (footer != null) {
                                    // The cast of the root to LinearLayout happens only after all
                                    // lookups succeed; a root of another type fails here with a
                                    // ClassCastException.
                                    return new FormBinding((LinearLayout) rootView, title, actionButton, input, hint, container, includedPanel, footer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; for example, if the input field is missing,
        // id is ViewIds.input here and the message ends with that id's entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
