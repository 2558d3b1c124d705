/*
 * Binds the radio-group panel layout and holds its LinearLayout root, a RadioGroup and a TextView.
 * inflate and inflateWithParent inflate the layout and pass the root to bind. bind finds both
 * children by id and throws with the missing id's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class RadioGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioGroup items;

    @NonNull
    public final TextView validations;

    public RadioGroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull RadioGroup radioGroup,
            @NonNull TextView valueView
    ) {
        this.rootView = rootView;
        // items comes from ViewIds.radioGroup. validations comes from ViewIds.label, the same id
        // that SettingsPanelBinding reads into its label field.
        this.items = radioGroup;
        this.validations = valueView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RadioGroupBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View viewRoot = inflater.inflate(LayoutIds.radioGroupPanel, parent, false);
        if (attachToParent) {
            // Adding the view here, rather than letting the inflater attach it, matters because
            // LayoutInflater returns the parent when it attaches. This way bind still receives
            // this layout's own root.
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static RadioGroupBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId: {
            id = ViewIds.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // If the radio group is found but this lookup fails, id holds ViewIds.label at the
            // break, so the message names that id.
            id = ViewIds.label;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a layout whose root is another class
            // throws ClassCastException.
            return new RadioGroupBinding(
                    (LinearLayout) rootView,
                    radioGroup,
                    valueView
            );
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
