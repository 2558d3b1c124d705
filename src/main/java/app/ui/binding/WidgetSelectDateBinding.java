/*
 * Binds the stats layout, a LinearLayout root holding seven TextViews, into one holder with a
 * public final field for each. Either inflate overload inflates the layout and passes the root to
 * bind. bind checks the seven ids in sequence and stops at the first that resolves to null, so a
 * holder exists only when all seven are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class WidgetSelectDateBinding implements LayoutBinding {
    public final LinearLayout root;

    public final TextView year;

    public final TextView month;

    public final TextView day;

    public final TextView tvYear;

    public final TextView tvMonth;

    public final TextView validations;

    public final TextView tvDay;

    /**
     * Arguments are stored by position: titleView to year, subtitleView to month, valueView to
     * day, labelView to tvYear, detailView to tvMonth, hintView to validations, statusView to
     * tvDay.
     */
    public WidgetSelectDateBinding(
            @NonNull LinearLayout root,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView valueView,
            @NonNull TextView labelView,
            @NonNull TextView detailView,
            @NonNull TextView hintView,
            @NonNull TextView statusView) {
        this.root = root;
        this.year = titleView;
        this.month = subtitleView;
        this.day = valueView;
        this.tvYear = labelView;
        this.tvMonth = detailView;
        this.validations = hintView;
        this.tvDay = statusView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not applied and
        // the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetSelectDateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(LayoutIds.stats, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetSelectDateBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // Lookups run in constructor order, and the block exits through break with id still set to
        // the failing view. If value_view is missing after stats_title and subtitle_view were
        // found, the exception names value_view and the later four ids are never tried.
        missingId: {
            id = ViewIds.stats_title;
            TextView titleView = (TextView) ChildViews.find(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.subtitle_view;
            TextView subtitleView = (TextView) ChildViews.find(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.value_view;
            TextView valueView = (TextView) ChildViews.find(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = ViewIds.stats_label;
            TextView labelView = (TextView) ChildViews.find(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ViewIds.detail_view;
            TextView detailView = (TextView) ChildViews.find(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            // message_view supplies the argument that ends up in validations.
            id = ViewIds.message_view;
            TextView hintView = (TextView) ChildViews.find(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = ViewIds.status_view;
            TextView statusView = (TextView) ChildViews.find(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            return new WidgetSelectDateBinding((LinearLayout) rootView, titleView, subtitleView, valueView, labelView, detailView, hintView, statusView);
        }
        // getResourceName turns the integer id into its package:type/name form, which is appended
        // to the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
