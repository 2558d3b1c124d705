/*
 * Wraps the radioButtonItem layout, whose root is the RadioButton itself. So bind looks up no
 * children: it only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class WidgetRadioBinding implements ViewBinding {
	public final RadioButton root;

	public WidgetRadioBinding(RadioButton root) {
		this.root = root;
	}

	@Override
	public RadioButton getRoot() {
		return root;
	}

	public static WidgetRadioBinding inflate(LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	public static WidgetRadioBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// The parent only gives layout params; the view is added below when attachToParent is
		// true, which then needs a non-null parent.
		View root = inflater.inflate(LayoutIds.radioButtonItem, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static WidgetRadioBinding bind(View rootView) {
		// Null is rejected by name, and a root of another type fails at the RadioButton cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new WidgetRadioBinding((RadioButton) rootView);
	}
}
