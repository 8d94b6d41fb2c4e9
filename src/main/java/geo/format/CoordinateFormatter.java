package geo.format;

import java.text.NumberFormat;

/**
 * Utility class to generate formatted labels representing latitude
 * and longitude on the surface of a terrestrial planet.
 */
public class CoordinateFormatter {

    private static NumberFormat degreeFormat = NumberFormat.getInstance();
    static {
        degreeFormat.setMinimumIntegerDigits(3);
        degreeFormat.setMaximumIntegerDigits(3);
        degreeFormat.setMaximumFractionDigits(0);
    }

    private static NumberFormat preciseFormat = null;
    static {
        preciseFormat = NumberFormat.getInstance();
        preciseFormat.setMinimumFractionDigits(0);
        preciseFormat.setMaximumFractionDigits(7);
    }

    private static NumberFormat fineFormat = null;
    static {
        fineFormat = NumberFormat.getInstance();
        fineFormat.setMinimumFractionDigits(0);
        fineFormat.setMaximumFractionDigits(3);
    }

    /**
     * Generates a String containing the specified decimal converted
     * to lat/lon
     * @param decDegrees decimal number of degrees (latitude or longitude).
     * @param norths the character to put before positive numbers (N or E)
     * @param souths the character to put before negative numbers (S or W)
     */
    public static String format(double decDegrees, char norths, char souths) {
        // The capacity of 12 matches the fixed label length that formatInto writes.
        StringBuilder sb = new StringBuilder(12);
        formatInto(decDegrees, norths, souths, sb);
        return sb.toString();
    }


    /**
     * Breaks out a formatted coordinate label into a provided StringBuilder.
     * @param decDegrees decimal number of degrees (latitude or longitude).
     * @param norths the character to put before positive numbers (N or E)
     * @param souths the character to put before negative numbers (S or W)
     */
    public static void formatInto(double decDegrees, char norths, char souths, StringBuilder sb) {
        // This assembles a string directly out of characters.

        // realloc the thing if it ain't 12 chars
        if (sb.length() != 12) {
            // Every position from 0 to 11 is overwritten below, so earlier content in sb is lost.
            // A longer builder is cut to 12.
            sb.setLength(12);
        }

        // first, make sure we have the correct sign
        if (decDegrees < 0) {
            // The sign becomes the prefix and the rest works on the magnitude. -0.0 takes norths,
            // because it is not less than 0.
            sb.setCharAt(0, souths);
            decDegrees = -decDegrees;
        }
        else {
            sb.setCharAt(0, norths);
        }

        // these are correct if we have 0 <= decDegrees
        int deg = (int)decDegrees;
        // Minutes and thousandths of a minute are truncated, not rounded. For 12.5125 this gives
        // deg 12, minutes 30 and milliMin 750.
        int minutes = (int)(decDegrees * 60 % 60);
        int milliMin = (int)(decDegrees * 60000 % 1000);

        // Degrees are right-aligned in three places, with spaces instead of leading zeros. This
        // covers 0 to 999.
        sb.setCharAt(1, (deg < 100) ? ' ' : (char)((deg / 100) + '0'));
        sb.setCharAt(2, (deg < 10)  ? ' ' : (char)(((deg / 10) % 10) + '0'));
        sb.setCharAt(3, (char)((deg % 10) + '0'));

        sb.setCharAt(4, '\u00b0');
        sb.setCharAt(5, (char)((minutes / 10) + '0'));
        sb.setCharAt(6, (char)((minutes % 10) + '0'));
        sb.setCharAt(7, '.');
        sb.setCharAt(8, (char)((milliMin / 100) + '0'));
        sb.setCharAt(9, (char)(((milliMin / 10) % 10) + '0'));
        sb.setCharAt(10, (char)((milliMin % 10) + '0'));
        sb.setCharAt(11, '\'');

    }

}
