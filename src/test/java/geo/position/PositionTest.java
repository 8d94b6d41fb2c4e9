/*
 * Checks Position: degrees become radians, latitude is clamped to ±90 and longitude wrapped into
 * [-180, 180). NaN or infinite input is refused by both the factory and the constructor. It also
 * checks the coordinate format and the earth radius factor.
 */
package geo.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PositionTest {

  private static final double EPS = 1e-9;

  @Test
  public void fromDegreesConvertsClampsAndWraps() {
    Position p = Position.fromDegrees(30, 45);
    assertEquals(Math.PI / 6, p.getLatitude(), EPS);
    assertEquals(Math.PI / 4, p.getLongitude(), EPS);

    assertEquals(Math.PI / 2, Position.fromDegrees(100, 0).getLatitude(), EPS);
    assertEquals(-Math.PI / 2, Position.fromDegrees(-120, 0).getLatitude(), EPS);

    assertEquals(-90, Position.fromDegrees(0, 270).getLongitudeDegrees(), EPS);
    assertEquals(170, Position.fromDegrees(0, -190).getLongitudeDegrees(), EPS);
    // 180 wraps to -180, so the range excludes +180; -540 also lands on -180.
    assertEquals(-180, Position.fromDegrees(0, 180).getLongitudeDegrees(), EPS);
    assertEquals(-180, Position.fromDegrees(0, -540).getLongitudeDegrees(), EPS);
  }

  @Test
  public void refusesNaNAndInfiniteComponents() {
    // One bad value per pair, tried in each position.
    double[][] bad = {{Double.NaN, 0}, {0, Double.NaN}, {Double.POSITIVE_INFINITY, 0}, {0, Double.NEGATIVE_INFINITY}};
    for (double[] b : bad) {
      try {
        Position.fromDegrees(b[0], b[1]);
        fail("fromDegrees " + b[0] + "," + b[1]);
      } catch (IllegalArgumentException expected) {
      }
      try {
        new Position(b[0], b[1]);
        fail("radians " + b[0] + "," + b[1]);
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void formatCoordinatesWritesHemispheresDegreesAndMinutes() {
    // Hemisphere letter, degrees right-aligned in three places, then minutes to three decimals:
    // 0.5125 × 60 gives 30.750.
    assertEquals("S 12\u00b030.750' E123\u00b030.000'", Position.fromDegrees(-12.5125, 123.5).formatCoordinates());
    assertEquals("N  5\u00b030.000' W  0\u00b045.000'", Position.fromDegrees(5.5, -0.75).toString());
    // 100 is clamped to 90 and 270 wraps to -90, giving W 90.
    assertEquals("N 90\u00b000.000' W 90\u00b000.000'", Position.fromDegrees(100, 270).formatCoordinates());
  }

  @Test
  public void earthRadiusFactorFallsFromEquatorToPoles() {
    assertEquals(1.0, Position.fromDegrees(0, 0).getEarthRadiusFactor(), EPS);
    // The same value at both poles and at any longitude; 45° lies close to halfway.
    assertEquals(0.9966472, Position.fromDegrees(90, 0).getEarthRadiusFactor(), EPS);
    assertEquals(0.9966472, Position.fromDegrees(-90, 10).getEarthRadiusFactor(), EPS);
    assertEquals(0.9983306, Position.fromDegrees(45, 0).getEarthRadiusFactor(), EPS);
  }
}
