package app.ui.binding

/*
 * Bindings that callers reach under a second name: the same layout and views.
 */

/** The city list section: a container with one included section panel. */
typealias CityBinding = ContainerBinding

/** A section heading panel (its TextView is both `label` and `section`). */
typealias WidgetSectionBinding = LabeledTextBinding

typealias WidgetV0500ChartBinding = WidgetLineChartBinding

typealias WidgetV0500FixedGskGraphInfoBinding = WidgetGraphInfoBinding

typealias WidgetV0500RecordingBinding = WidgetRecordingCalendarBinding

typealias WidgetV0500RecordingBadgeBinding = WidgetRecordingBadgeBinding

typealias WidgetV0500RecordingImageBinding = WidgetRecordingImageBinding

typealias WidgetV0500RecordingTextBinding = WidgetRecordingTextBinding
