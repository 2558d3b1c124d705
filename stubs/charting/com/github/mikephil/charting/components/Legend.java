/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Legend: holds the settings and the custom entries the project gives it. */
public class Legend extends ComponentBase {

    public enum LegendForm {
        LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    protected List<LegendEntry> customEntries = new ArrayList<>();
    protected LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    protected LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    protected LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    protected LegendForm form = LegendForm.LINE;

    public List<LegendEntry> getEntries() {
        return customEntries;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setCustom(List<LegendEntry> entries) {
        customEntries = entries;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
