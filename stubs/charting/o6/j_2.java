/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package o6;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for LineData: the data sets of a chart. */
public class j_2 {

    protected final List<k_2> dataSets = new ArrayList<>();

    /** addDataSet */
    public void a(k_2 dataSet) {
        dataSets.add(dataSet);
    }

    public List<k_2> getDataSets() {
        return dataSets;
    }
}
