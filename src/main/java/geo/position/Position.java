package geo.position;

import geo.format.CoordinateFormatter;

/**
 * A pair of latitude and longitude describing the location of a point on the
 * surface of a planet.
 */
public class Position {

    /**
     * Creates an unchecked Position with both components set to NaN.
     */
    static {
        new Position( Double.NaN, Double.NaN, true );
    }

    /**
     * Latitude in radians
     */
    private double latitude;

    /**
     * Longitude in radians
     */
    private double longitude;

    /**
     * Constructs a Position with the specified latitude and longitude, in radians.
     * <p>
     * The latitude is clamped to its range and the longitude is wrapped into its range.
     *
     * @param lat a latitude, expressed in radians, where zero is equator, and the positive
     *    values indicates locations north, negative south, from -&Pi;/2 to +&Pi;/2.
     * @param lon a longitude, expressed in radians, where zero is Greenwich, and the positive
     *    values indicates locations east, negative indicates locations west, from -&Pi; to +&Pi;.
     * @throws IllegalArgumentException if either <code>lat</code> or <code>lon</code> are
     *    infinite or NaN.
     */
    public Position(double lat, double lon) {
        // This public path always rejects NaN and infinite components.
        this(lat, lon, false);
    }


    /**
     * Constructs a Position with the specified latitude and longitude, in radians...
     * <p>
     * An IllegalArgumentException is thrown if <code>skipCheck</code> is false and <code>lat</code>
     * or <code>lon</code> are NaN or infinite.
     *
     * @param lat a latitude, expressed in radians, where zero is equator, and positive
     *    values indicate north, negative south, from -&Pi;/2 to +&Pi;/2.
     * @param lon a longitude, expressed in radians, where zero is Greenwich, and positive
     *    values indicate east, negative west, from -&Pi; to +&Pi;.
     * @param skipCheck if false, raises an IllegalArgumentException if the values are NaN or
     *    infinite, true to permit this.
     * @throws IllegalArgumentException if <code>skipCheck</code> is false, and either <code>lat</code>
     *    or <code>lon</code> are infinite or NaN.
     */
    private Position(double lat, double lon, boolean skipCheck) {

        // Throws only when skipCheck is false and some component is NaN or infinite. With
        // skipCheck true, NaN reaches normalize.
        if ( !( skipCheck ||
              !( Double.isNaN(lat)  ||
                 Double.isInfinite(lat) ||
                 Double.isNaN(lon)  ||
                 Double.isInfinite(lon) )) ) {

            throw new IllegalArgumentException("Components of a Position must be finite");
        }

        // normalize is what sets both fields, after clamping and wrapping.
        this.normalize(lat, lon);

    }


    /**
     * Constructs a Position from a latitude and longitude expressed in degrees.
     * <p>
     * Both values are converted to radians.
     *
     * @param degreesLat latitude, expressed in degrees.
     * @param degreesLon longitude, expressed in degrees.
     */
    public static Position fromDegrees(double degreesLat, double degreesLon) {

        // Checked in degrees before conversion. The radian constructor repeats the check.
        if (Double.isNaN(degreesLat) ||
            Double.isInfinite(degreesLat) ||
              Double.isNaN(degreesLon) ||
              Double.isInfinite(degreesLon) ) {
            throw new IllegalArgumentException("Components of a Position must be finite");
        }

        return new Position(
                Math.toRadians(degreesLat),
                Math.toRadians(degreesLon));

    }



    /**
     * Constrains the ranges of latitude and longitude to be valid;
     */
    private void normalize(double lat, double lng) {
        // If either component is NaN, both are stored as given, without clamping or wrapping.
        boolean nanNull = ( Double.isNaN(lat) || Double.isNaN(lng) );

        // we will only try to normalize values that are not NaN
        if ( !nanNull ) {
            // test latitude
            if ( lat < -Math.PI/2 ) {
                // Out-of-range latitude is clamped, not reflected: 2.0 rad becomes π/2.
                lat = -Math.PI/2;
            }
            else if (lat > Math.PI/2) {
                lat = Math.PI/2;
            }
    
            // test longitude.  We will loop to ensure >= -PI and <= PI
            while (lng < 0)
                lng += 2*Math.PI;
    
            // The loop above makes lng non-negative. Shifting, taking the remainder and shifting
            // back then maps it into [-π, π): 3π/2 gives -π/2 and π gives -π. The loop runs once
            // per 2π of a negative input.
            lng = ((lng + Math.PI) % (2 * Math.PI)) - Math.PI;
        }

        // last but not least, assign values
        this.latitude = lat;
        this.longitude = lng;
    }


    /**
     * Converts the latitude and longitude in a pretty String
     */
    public String formatCoordinates() {
        StringBuilder sb = new StringBuilder();

        // Latitude is labelled N/S and longitude E/W, joined by one space.
        sb.append(CoordinateFormatter.format(Math.toDegrees(latitude), 'N', 'S'))
        .append(' ')
        .append(CoordinateFormatter.format(Math.toDegrees(longitude), 'E', 'W'));

        return sb.toString();
    }


    /**
     * Returns the factor to be applied to the planet's equatorial radius to account for
     * the latitude.
     *
     * @return the factor to apply to the planet's equatorial radius to be accurate for
     *     {@link #latitude}.
     */
    public double getEarthRadiusFactor() {
        // check for an unset latitude
        if (Double.isNaN(latitude)) {
            return Double.NaN;
        }

        // Cosine series in 2φ and 4φ. At the equator it gives 1.0000000 and at either pole
        // 0.9966472.
        return Math.cos(latitude * 2.0) * 0.0016764000 + 0.9983271000 -
               Math.cos(latitude * 4.0) * 0.0000035000;
    }


    /**
     * Returns the latitude component of the Position, expressed in radians.
     * <p>
     * NaN is returned if the latitude is NaN.
     *
     * @return latitude in radians.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude component of the Position, expressed in degrees.
     * <p>
     * NaN is returned if the longitude is NaN.
     *
     * @return longitude in degrees.
     */
    public double getLongitudeDegrees() {
        // check for an unset longitude
        if (Double.isNaN(longitude)) {
            return Double.NaN;
        }
        return Math.toDegrees(longitude);
    }

    /**
     * Returns the longitude component of the Position, expressed in radians.
     * <p>
     * NaN is returned if the longitude is NaN.
     *
     * @return longitude in radians.
     */
    public double getLongitude() {
        return longitude;
    }



    /**
     * Shortcut for formatCoordinates
     * @see #formatCoordinates
     */
    @Override
    public String toString() {

        return formatCoordinates();
    }

}// Position
