/*
 * Binds the container layout and holds only its LinearLayout root, with no child lookups.
 * WidgetV0500FixedGskGraphInfoBinding is an alias for this same class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class WidgetGraphInfoBinding implements ViewBinding {
	public final LinearLayout root;

	public WidgetGraphInfoBinding(LinearLayout root) {
		this.root = root;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static WidgetGraphInfoBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static WidgetGraphInfoBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// The parent only supplies layout params; the view is added below when attachToParent is
		// true, which then needs a non-null parent.
		View root = inflater.inflate(LayoutIds.container, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static WidgetGraphInfoBinding bind(View rootView) {
		// Null is rejected by name, and the cast then requires the root to be a LinearLayout.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new WidgetGraphInfoBinding((LinearLayout) rootView);
	}
}
