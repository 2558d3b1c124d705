/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package n6;

/** Stand-in for XAxis. */
public class h_2 extends AxisBase {

    /** XAxisPosition (the project places the axis at the bottom only). */
    public enum a_2 {
        BOTTOM
    }

    protected a_2 position = a_2.BOTTOM;

    /** setPosition */
    public void S(a_2 position) {
        this.position = position;
    }
}
