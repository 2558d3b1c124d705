/*
 * Binds the settings-panel layout: a LinearLayout root holding two LinearLayout panels, two
 * AppCompatSeekBars and a TextView. The inflate methods inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind looks up the five children in a fixed order. It either
 * builds the binding or throws naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.res.LayoutIds;
import app.res.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout normal;

    @NonNull
    public final LinearLayout diarrhea;

    @NonNull
    public final AppCompatSeekBar seekbar1;

    @NonNull
    public final AppCompatSeekBar seekbar2;

    @NonNull
    public final TextView label;

    public SettingsPanelBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull AppCompatSeekBar leftSeekBar,
            @NonNull AppCompatSeekBar rightSeekBar,
            @NonNull TextView label
    ) {
        // Fields are filled from parameters by position. normal takes the view found under
        // ViewIds.leftPanel and diarrhea the one under ViewIds.rightPanel. seekbar1 and seekbar2
        // take the views found under the left and right seek bar ids.
        this.rootView = rootView;
        this.normal = leftPanel;
        this.diarrhea = rightPanel;
        this.seekbar1 = leftSeekBar;
        this.seekbar2 = rightSeekBar;
        this.label = label;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout params from a
        // parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SettingsPanelBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // When a parent is given, its layout params are applied to the root. Attaching is left to
        // addView below, so viewRoot stays this layout's root instead of becoming the parent.
        View viewRoot = inflater.inflate(LayoutIds.settingsPanel, parent, false);
        if (attachToParent) {
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId: {
            id = ViewIds.leftPanel;
            // Each cast applies after its lookup, so a view with the right id but another class
            // throws ClassCastException, not the missing-id error.
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = ViewIds.rightPanel;
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = ViewIds.leftSeekBar;
            AppCompatSeekBar leftSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (leftSeekBar == null) {
                break missingId;
            }

            // For example, if both panels and the left seek bar are found but this one is not, the
            // break leaves id at ViewIds.rightSeekBar, and label is never looked up.
            id = ViewIds.rightSeekBar;
            AppCompatSeekBar rightSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (rightSeekBar == null) {
                break missingId;
            }

            id = ViewIds.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new SettingsPanelBinding(
                    (LinearLayout) rootView,
                    leftPanel,
                    rightPanel,
                    leftSeekBar,
                    rightSeekBar,
                    label
            );
        }
        // getResourceName turns the last id tried into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
