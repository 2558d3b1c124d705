/*
 * Inflates or binds the lineChart layout and exposes its LinearLayout root and the chart view (id
 * lineChart) as chart. WidgetV0500ChartBinding names this same class. bind throws a
 * NullPointerException naming the id when the chart is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WidgetLineChartBinding implements ViewBinding {
	public final LinearLayout root;

	public final LineChart chart;

	public WidgetLineChartBinding(LinearLayout root, LineChart lineChart) {
		this.root = root;
		this.chart = lineChart;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static WidgetLineChartBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static WidgetLineChartBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// The parent only supplies layout params; the view is added afterwards when attachToParent
		// is true, which then needs a non-null parent.
		View root = inflater.inflate(LayoutIds.lineChart, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static WidgetLineChartBinding bind(View rootView) {
		int id;
		id = ViewIds.lineChart;
		// The cast is to the chart library's LineChart, so a view of another type under this id
		// fails with a ClassCastException.
		LineChart lineChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
		if (lineChart != null) {
			return new WidgetLineChartBinding((LinearLayout) rootView, lineChart);
		}
		// The numeric id becomes its resource name for the error text.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
