/*
 * Binds the switch_row layout, giving callers a SwitchCompat and a caption TextView under a
 * LinearLayout root. inflate creates the tree and optionally attaches it to a parent. bind then
 * resolves switch_view before caption_view and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class WidgetSwitchBinding implements LayoutBinding {
    public final LinearLayout root;

    public final SwitchCompat button;

    public final TextView label;

    /**
     * switchView is kept in button and captionView in label.
     */
    public WidgetSwitchBinding(
            @NonNull LinearLayout root,
            @NonNull SwitchCompat switchView,
            @NonNull TextView captionView) {
        this.root = root;
        this.button = switchView;
        this.label = captionView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent and no attachment, which skips the addView call and its need
        // for a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetSwitchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(LayoutIds.switch_row, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetSwitchBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // If switch_view resolves but caption_view does not, id is caption_view when the block
        // breaks, so the message names caption_view rather than the first id.
        missingId: {
            id = ViewIds.switch_view;
            // The cast throws ClassCastException if the view under switch_view is not a
            // SwitchCompat.
            SwitchCompat switchView = (SwitchCompat) ChildViews.find(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            id = ViewIds.caption_view;
            TextView captionView = (TextView) ChildViews.find(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            return new WidgetSwitchBinding((LinearLayout) rootView, switchView, captionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
