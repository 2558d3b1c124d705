/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.components;

/** Stand-in for Description (the chart's description text; only switched off by the project). */
public class Description extends ComponentBase {
}
