/*
 * Inflates the textItem layout, whose root is itself the TextView, and wraps that root without any
 * child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import viewbinding.ViewBinding;

public final class WidgetLabelItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public WidgetLabelItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps bind on the layout's own root; parent must
        // be non-null when attachToParent is true.
        View viewRoot = inflater.inflate(LayoutIds.textItem, parent, false);
        if (attachToParent) {
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static WidgetLabelItemBinding bind(@NonNull View rootView) {
        // Null is rejected with a message naming the parameter; any view that is not a TextView
        // fails the cast below with ClassCastException.
        if (rootView == null) throw new NullPointerException("rootView");
        return new WidgetLabelItemBinding((TextView) rootView);
    }
}
