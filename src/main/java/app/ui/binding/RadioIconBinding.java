/*
 * Binds the radioIcon layout, whose root is itself a RadioButton, so there are no child lookups.
 * inflate inflates without attaching, optionally adds the view to parent, and hands it to bind.
 * There is no one-argument inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import viewbinding.ViewBinding;

public final class RadioIconBinding implements ViewBinding {
    @NonNull
    public final RadioButton rootView;

    public RadioIconBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View viewRoot = inflater.inflate(LayoutIds.radioIcon, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws here.
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static RadioIconBinding bind(@NonNull View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        // The cast throws ClassCastException unless the root is a RadioButton.
        return new RadioIconBinding((RadioButton) rootView);
    }
}
