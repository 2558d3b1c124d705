/*
 * Inflates or binds the checkRow LinearLayout. It holds a CheckBox as button (id item) and two
 * TextViews: required (id secondaryText) and detailText (id detailText). bind searches the three
 * ids in that order and stores the views only once all three are found. Otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#checkRow} layout.
 */
public final class WidgetCheckboxBinding implements ViewBinding {
    public final LinearLayout root;
    
    public final CheckBox button;
    public final TextView required;
    public final TextView detailText;
    
    /**
     * Parameters arrive in the order bind finds them, and titleText is stored as required.
     */
    public WidgetCheckboxBinding(LinearLayout root, CheckBox checkBox, TextView titleText, TextView detailText) {
        this.root = root;
        this.button = checkBox;
        this.required = titleText;
        this.detailText = detailText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives layout params; adding happens below when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.checkRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCheckboxBinding bind(@NonNull View rootView) {
        // id tracks the view being searched, so the message after the nested checks names the
        // first missing one. Example: with item and secondaryText present but detailText absent,
        // it reads the resource name of ViewIds.detailText.
        int id = ViewIds.item;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = ViewIds.secondaryText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.detailText;
                TextView detailText = ViewBindings.findChildViewById(rootView, id);
                if (detailText != null) {
                    return new WidgetCheckboxBinding((LinearLayout) rootView, checkBox, titleText, detailText);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
