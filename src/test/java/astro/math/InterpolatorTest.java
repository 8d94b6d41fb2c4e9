/*
 * Checks Interpolator.interpolate2, three-point quadratic interpolation, against exact parabolas
 * and lines, and checks that it refuses tables that are not three matched points.
 */
package astro.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class InterpolatorTest {

  /**
   * These are the points of y = x² at x 0, 1 and 2, so any x on that curve must give x².
   */
  private static final double[] X = {0, 1, 2};
  private static final double[] SQUARES = {0, 1, 4};

  @Test
  public void interpolate2FollowsTheParabolaThroughThreePoints() {
    assertEquals(4, Interpolator.interpolate2(X, SQUARES, 2), 1e-12);
    assertEquals(0.25, Interpolator.interpolate2(X, SQUARES, 0.5), 1e-12);
    // The points lie on y = 2x − 15, so extrapolating to 12.5 gives 25 − 15 = 10.
    assertEquals(10, Interpolator.interpolate2(new double[] {10, 11, 12}, new double[] {5, 7, 9}, 12.5), 1e-12);
    // The points are y = x² at wider spacing, so 15 gives 225; the looser tolerance allows for
    // rounding at this size.
    assertEquals(225, Interpolator.interpolate2(new double[] {10, 20, 30}, new double[] {100, 400, 900}, 15), 1e-9);
  }

  @Test
  public void interpolate2RefusesMismatchedOrWrongSizedTables() {
    // Unequal lengths and four points instead of three both throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> Interpolator.interpolate2(X, new double[] {0, 1}, 1));
    assertThrows(IllegalArgumentException.class,
        () -> Interpolator.interpolate2(new double[] {0, 1, 2, 3}, new double[] {0, 1, 4, 9}, 1));
  }
}
