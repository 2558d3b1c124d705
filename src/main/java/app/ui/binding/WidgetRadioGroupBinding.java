/*
 * Wraps the radioGroup layout, whose root is the RadioGroup itself. So bind looks up no children:
 * it only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class WidgetRadioGroupBinding implements ViewBinding {
	public final RadioGroup root;

	public WidgetRadioGroupBinding(RadioGroup root) {
		this.root = root;
	}

	@Override
	public RadioGroup getRoot() {
		return root;
	}

	public static WidgetRadioGroupBinding inflate(LayoutInflater inflater) {
		// With no parent, the root gets no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	public static WidgetRadioGroupBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// The parent only gives layout params; the view is added below when attachToParent is
		// true, which then needs a non-null parent.
		View root = inflater.inflate(LayoutIds.radioGroup, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static WidgetRadioGroupBinding bind(View rootView) {
		// Null is rejected by name, and a root of another type fails at the RadioGroup cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new WidgetRadioGroupBinding((RadioGroup) rootView);
	}
}
