/*
 * Inflates or binds the iconText LinearLayout and holds an ImageView as icon (id iconImage) and a
 * TextView as label (id iconLabel). WidgetV0500RecordingBadgeBinding is an alias for it. bind
 * searches the icon first, then the label, and throws a NullPointerException naming the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WidgetRecordingBadgeBinding implements ViewBinding {
	public final LinearLayout root;

	public final ImageView icon;

	public final TextView label;

	public WidgetRecordingBadgeBinding(LinearLayout root, ImageView icon, TextView label) {
		this.root = root;
		this.icon = icon;
		this.label = label;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static WidgetRecordingBadgeBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// The parent only supplies layout params; the view is added afterwards when attachToParent
		// is true, which then needs a non-null parent.
		View root = inflater.inflate(LayoutIds.iconText, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static WidgetRecordingBadgeBinding bind(View rootView) {
		int id;
		// id holds the id being searched, so the message after the nested checks names the missing
		// view. Example: ViewIds.iconLabel when only the image is found.
		id = ViewIds.iconImage;
		ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (icon != null) {
			id = ViewIds.iconLabel;
			TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (label != null) {
				return new WidgetRecordingBadgeBinding((LinearLayout) rootView, icon, label);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
