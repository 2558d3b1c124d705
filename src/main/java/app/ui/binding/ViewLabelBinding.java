/*
 * Inflates or binds the pairText LinearLayout and exposes two TextViews: label, with id label, and
 * required, with id secondaryText. bind looks them up in that order and throws a
 * NullPointerException naming the first id not found. So a missing label is reported before
 * secondaryText is ever searched.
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
 * View binding for the {@link LayoutIds#pairText} layout.
 */
public final class ViewLabelBinding implements ViewBinding {
    public final LinearLayout root;
    
    public final TextView label;
    public final TextView required;
    
    /**
     * firstText becomes label and secondText becomes required, in the order bind finds them.
     */
    public ViewLabelBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.label = firstText;
        this.required = secondText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to it afterwards when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.pairText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLabelBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds that view's
        // id for the message. Example: label is found but secondaryText is not, so id is
        // ViewIds.secondaryText when the name is read.
        int id = ViewIds.label;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ViewIds.secondaryText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                return new ViewLabelBinding((LinearLayout) rootView, firstText, secondText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
