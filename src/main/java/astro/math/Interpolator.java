package astro.math;

/**
 * Provides static methods to interpolate from a table.
 */
public class Interpolator implements AstroConstants {
	/**
	 * Returns the result of interpolating a table of exactly 3 elements.
	 */
    public static double interpolate2(double tbl1[], double tbl2[], double val) {

    	final int len = tbl1.length;

    	if (len != tbl2.length) throw new IllegalArgumentException("Both tables for interpolate() must be the same length.");
        if (len != 3) throw new IllegalArgumentException("interpolate() can only handle tables of length 3.  Sorry.");

        // delta[0] holds the first differences of tbl2 and delta[1] holds the single second
        // difference.
        double[][] delta = new double[len-1][];

        for (int i=0; i<len-1; i++ ) {
            delta[i] = differences(( i == 0 ? tbl2 : delta[i-1] ));
        }

        // The interpolating factor: the distance from tbl1[1] in steps of the table.
        double px = (val - tbl1[1]) / (tbl1[2] - tbl1[1]);
        // Three-point form about the middle entry, with px measured from tbl1[1]. For tbl1
        // {0,1,2}, tbl2 {0,1,4} and val 2: px is 1, the deltas are {1,3} and {2}, and the result
        // is 1 + 0.5*(1+3+2) = 4.
        return tbl2[1] + px / 2 * ( delta[0][0] + delta[0][1] + ( delta[1][0] * px ));
    }


    /**
     * Prepares a table of differences.
     *
     * given { 0, 1, 2, 3 } ...
     * produce { 1, 1, 1 }
     */
    private static double[] differences(double tbl[]) {
        // The output has one element fewer than the input.
        int len = tbl.length - 1;
        double diffs[] = new double[len];
        for (int i=0; i<len; ++i) {
            diffs[i] = tbl[i+1]-tbl[i];
        }
        return diffs;
    }


}
