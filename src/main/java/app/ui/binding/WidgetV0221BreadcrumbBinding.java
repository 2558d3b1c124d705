/*
 * Binds the check_list layout: a ConstraintLayout root with seven TextViews and thirteen
 * CheckBoxes, each exposed as a public final field. inflate creates the tree, optionally attaches
 * it to a parent, and passes the root to bind. bind resolves the twenty ids one after another in
 * the constructor's order and returns a holder only if every one is found. On the first miss it
 * throws a NullPointerException naming that id, so a layout that lacks any of the twenty children
 * cannot be bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import bindings.ChildViews;
import bindings.LayoutBinding;

public final class WidgetV0221BreadcrumbBinding implements LayoutBinding {
    /**
     * The root is typed as ConstraintLayout, unlike the LinearLayout roots of the other bindings
     * here, so getRoot returns that type.
     */
    public final ConstraintLayout root;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView infoView;

    public final TextView priceView;

    public final TextView dateView;

    public final TextView tagView;

    public final TextView noteView;

    /**
     * option1 through option13 come from the ids of the same names, in numeric order.
     */
    public final CheckBox option1;

    public final CheckBox option2;

    public final CheckBox option3;

    public final CheckBox option4;

    public final CheckBox option5;

    public final CheckBox option6;

    public final CheckBox option7;

    public final CheckBox option8;

    public final CheckBox option9;

    public final CheckBox option10;

    public final CheckBox option11;

    public final CheckBox option12;

    public final CheckBox option13;

    /**
     * Fields are assigned one-to-one from arguments of the same name. The argument order must
     * match the call at the end of bind, since all children share two types and a swap would still
     * compile.
     */
    public WidgetV0221BreadcrumbBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView infoView,
            @NonNull TextView priceView,
            @NonNull TextView dateView,
            @NonNull TextView tagView,
            @NonNull TextView noteView,
            @NonNull CheckBox option1,
            @NonNull CheckBox option2,
            @NonNull CheckBox option3,
            @NonNull CheckBox option4,
            @NonNull CheckBox option5,
            @NonNull CheckBox option6,
            @NonNull CheckBox option7,
            @NonNull CheckBox option8,
            @NonNull CheckBox option9,
            @NonNull CheckBox option10,
            @NonNull CheckBox option11,
            @NonNull CheckBox option12,
            @NonNull CheckBox option13) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
        this.priceView = priceView;
        this.dateView = dateView;
        this.tagView = tagView;
        this.noteView = noteView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.option8 = option8;
        this.option9 = option9;
        this.option10 = option10;
        this.option11 = option11;
        this.option12 = option12;
        this.option13 = option13;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received as rootView.
        return root;
    }

    @NonNull
    public static WidgetV0221BreadcrumbBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The inflater never attaches here. With attachToRoot true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.check_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetV0221BreadcrumbBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id.
        int id;
        // Each step sets id before its lookup, so a break leaves id at the failing view. With the
        // seven TextViews found and option5 missing, id is option5 and options 6 to 13 are never
        // looked up.
        missingId: {
            id = ViewIds.check_title;
            // Each cast throws ClassCastException, not the missing-view error, when a view exists
            // under the id but has another type.
            TextView titleView = (TextView) ChildViews.find(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.check_subtitle;
            TextView subtitleView = (TextView) ChildViews.find(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.info_view;
            TextView infoView = (TextView) ChildViews.find(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = ViewIds.price_view;
            TextView priceView = (TextView) ChildViews.find(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ViewIds.date_view;
            TextView dateView = (TextView) ChildViews.find(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = ViewIds.tag_view;
            TextView tagView = (TextView) ChildViews.find(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = ViewIds.note_view;
            TextView noteView = (TextView) ChildViews.find(rootView, id);
            if (noteView == null) {
                break missingId;
            }

            // The CheckBox lookups follow the TextViews, and their order decides which id the
            // exception names when several are missing.
            id = ViewIds.option1;
            CheckBox option1 = (CheckBox) ChildViews.find(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = ViewIds.option2;
            CheckBox option2 = (CheckBox) ChildViews.find(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = ViewIds.option3;
            CheckBox option3 = (CheckBox) ChildViews.find(rootView, id);
            if (option3 == null) {
                break missingId;
            }

            id = ViewIds.option4;
            CheckBox option4 = (CheckBox) ChildViews.find(rootView, id);
            if (option4 == null) {
                break missingId;
            }

            id = ViewIds.option5;
            CheckBox option5 = (CheckBox) ChildViews.find(rootView, id);
            if (option5 == null) {
                break missingId;
            }

            id = ViewIds.option6;
            CheckBox option6 = (CheckBox) ChildViews.find(rootView, id);
            if (option6 == null) {
                break missingId;
            }

            id = ViewIds.option7;
            CheckBox option7 = (CheckBox) ChildViews.find(rootView, id);
            if (option7 == null) {
                break missingId;
            }

            id = ViewIds.option8;
            CheckBox option8 = (CheckBox) ChildViews.find(rootView, id);
            if (option8 == null) {
                break missingId;
            }

            id = ViewIds.option9;
            CheckBox option9 = (CheckBox) ChildViews.find(rootView, id);
            if (option9 == null) {
                break missingId;
            }

            id = ViewIds.option10;
            CheckBox option10 = (CheckBox) ChildViews.find(rootView, id);
            if (option10 == null) {
                break missingId;
            }

            id = ViewIds.option11;
            CheckBox option11 = (CheckBox) ChildViews.find(rootView, id);
            if (option11 == null) {
                break missingId;
            }

            id = ViewIds.option12;
            CheckBox option12 = (CheckBox) ChildViews.find(rootView, id);
            if (option12 == null) {
                break missingId;
            }

            // option13 is the last required view. Once it resolves, construction below cannot fail
            // for a missing view.
            id = ViewIds.option13;
            CheckBox option13 = (CheckBox) ChildViews.find(rootView, id);
            if (option13 == null) {
                break missingId;
            }

            // This is reached only after all twenty lookups returned non-null. The root cast
            // throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new WidgetV0221BreadcrumbBinding((ConstraintLayout) rootView, titleView, subtitleView, infoView, priceView, dateView, tagView, noteView, option1, option2, option3, option4, option5, option6, option7, option8, option9, option10, option11, option12, option13);
        }
        // Builds the message from the resource name of the failing id. For example, a missing
        // note_view gives the prefix followed by that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
