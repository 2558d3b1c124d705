/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package n6;

/** Stand-in for LegendEntry: label and form colour, the two fields the project sets. */
public class f_2 {

    /** label */
    public String a;

    /** formColor */
    public int f;
}
