/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.components;

/** Stand-in for LegendEntry: label and form colour, the two fields the project sets. */
public class LegendEntry {

    public String label;

    public int formColor;
}
