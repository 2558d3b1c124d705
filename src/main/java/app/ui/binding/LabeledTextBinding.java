/*
 * Binds a layout whose LinearLayout root holds one required TextView: inflate inflates
 * LayoutIds.labeledText and passes the root to bind, which finds the text view or throws naming
 * its id, and the constructor stores it under two field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LabeledTextBinding implements ViewBinding {
	public final LinearLayout root;

	public final TextView label;
	/** The label again, under the name SectionPart styles it by. */
	public final TextView section;

	public LabeledTextBinding(LinearLayout root, TextView label) {
		this.root = root;
		this.label = label;
		// Both fields hold the same TextView object, so changes through either show on the one
		// view.
		this.section = label;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static LabeledTextBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LabeledTextBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.labeledText, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LabeledTextBinding bind(View rootView) {
		int id;
		// The id is ViewIds.labelText, whose name differs from the field it fills.
		id = ViewIds.labelText;
		TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (label != null) {
			return new LabeledTextBinding((LinearLayout) rootView, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
