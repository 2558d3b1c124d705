/*
 * Binds the itemRow layout to a holder of its root and four children: a content LinearLayout, an
 * ImageView and two TextViews. The short inflate overload forwards with no parent and no
 * attachment, and both inflate paths end in bind. bind looks the children up in a fixed order and
 * throws on the first one absent.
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

public final class WidgetSelectBinding implements ViewBinding {
	public final LinearLayout root;

	public final LinearLayout content;

	public final ImageView drawable;

	public final TextView label;

	public final TextView validations;

	/**
	 * Parameters map to fields by position: icon to drawable, title to label, subtitle to
	 * validations.
	 */
	public WidgetSelectBinding(
			LinearLayout root,
			LinearLayout content,
			ImageView icon,
			TextView title,
			TextView subtitle) {
		this.root = root;
		this.content = content;
		this.drawable = icon;
		this.label = title;
		this.validations = subtitle;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static WidgetSelectBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static WidgetSelectBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.itemRow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static WidgetSelectBinding bind(View rootView) {
		// id is updated before each lookup, so when a check fails, the code below reads the id of
		// the view that was not found.
		int id;
		id = ViewIds.itemContent;
		LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
		if (content != null) {
			id = ViewIds.itemIcon;
			ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (icon != null) {
				id = ViewIds.itemTitle;
				TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (title != null) {
					id = ViewIds.itemSubtitle;
					TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (subtitle != null) {
						return new WidgetSelectBinding(
								(LinearLayout) rootView,
								content,
								icon,
								title,
								subtitle);
					}
				}
			}
		}
		// This is reached only when some lookup returned null. For example, with content and icon
		// found but title missing, id is itemTitle and the message names that resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
