/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package p6;

/** Stand-in for ValueFormatter: turns an axis value into its label. */
public class e_2 {

    /** getFormattedValue */
    public String d(float value) {
        return String.valueOf(value);
    }
}
