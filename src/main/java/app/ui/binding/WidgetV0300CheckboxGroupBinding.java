/*
 * Binds the complexPanel layout to typed fields. The inflate methods inflate the layout without
 * attaching it, add the new root to the parent only when asked, and hand that root to bind. bind
 * looks up five child views by id in a fixed order and builds the binding only when all of them
 * are found; otherwise it throws NullPointerException naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * View binding for the {@link LayoutIds#complexPanel} layout.
 */
public final class WidgetV0300CheckboxGroupBinding implements ViewBinding {
    public final LinearLayout root;
    
    /**
     * Holds the view found under ViewIds.header; validations below holds the one found under
     * ViewIds.detailText.
     */
    public final LinearLayout items;
    public final TextView title;
    public final FrameLayout content;
    public final TextView subtitle;
    public final TextView validations;
    
    public WidgetV0300CheckboxGroupBinding(LinearLayout root, LinearLayout header, TextView title, FrameLayout content, TextView subtitle, TextView footer) {
        this.root = root;
        this.items = header;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.validations = footer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetV0300CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetV0300CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps the inflated layout itself as the
        // view given to bind, whatever the parent.
        View root = inflater.inflate(LayoutIds.complexPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetV0300CheckboxGroupBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when the chain stops it still holds the id that
        // was not found; with the title missing, for example, the message names
        // ViewIds.panelTitle.
        int id = ViewIds.header;
        LinearLayout header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.panelTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.content;
                FrameLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = ViewIds.subtitleText;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.detailText;
                        TextView footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            // The root itself is cast to LinearLayout, while the lookups above
                            // search only its descendants.
                            return new WidgetV0300CheckboxGroupBinding((LinearLayout) rootView, header, title, content, subtitle, footer);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
