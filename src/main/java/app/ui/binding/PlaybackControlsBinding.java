/*
 * Wraps an inflated playback-controls layout and keeps direct references to its LinearLayout root
 * and five child views, so callers reach them without their own lookups. Both inflate methods
 * inflate the layout and hand the root to bind. bind looks up each child by id, and it either
 * builds the binding or throws naming the first id it did not find. bind reaches the constructor
 * only after all five lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.res.LayoutIds;
import app.res.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class PlaybackControlsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView count;

    @NonNull
    public final ImageButton minus;

    @NonNull
    public final ImageButton plus;

    @NonNull
    public final AppCompatSeekBar seekbar;

    /**
     * Parameters map to fields by position, so label holds the view found under ViewIds.title and
     * count the one under ViewIds.text. minus and plus hold the views found under the previous and
     * next button ids.
     */
    public PlaybackControlsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull ImageButton previousButton,
            @NonNull ImageButton nextButton,
            @NonNull AppCompatSeekBar seekBar
    ) {
        this.rootView = rootView;
        this.label = titleView;
        this.count = subtitleView;
        this.minus = previousButton;
        this.plus = nextButton;
        this.seekbar = seekBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent, and false keeps it from
        // being added anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PlaybackControlsBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false is passed to the inflater even when attaching. parent still supplies layout
        // params, and the add below means bind receives this layout's root in both cases.
        View viewRoot = inflater.inflate(LayoutIds.playbackControls, parent, false);
        if (attachToParent) {
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }

    @NonNull
    public static PlaybackControlsBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId: {
            id = ViewIds.title;
            // The cast runs on the found view, so a view with this id but another class throws
            // ClassCastException instead of the missing-id error.
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.text;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.previousButton;
            // Lookups run in a fixed order. If title and text are found but this one is not, id is
            // ViewIds.previousButton when the block exits, and the next button and seek bar ids
            // are not checked.
            ImageButton previousButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = ViewIds.nextButton;
            ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = ViewIds.seekBar;
            AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            return new PlaybackControlsBinding(
                    (LinearLayout) rootView,
                    titleView,
                    subtitleView,
                    previousButton,
                    nextButton,
                    seekBar
            );
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
