package astro.math;

/**
 * Constants used in astronomical calculations.
 */
public interface AstroConstants {

    /**
     * Ecliptic obliquity constant (J2000.0)
     */
    double obliquity = Math.toRadians( 23.4392911 );

    /**
     * 34 arcminutes
     */
    double sunSemidiameter = Math.toRadians( 34
                                           / 60.0 );

    /**
     * Aberration constant
     */
    double aberrationConstant = Math.toRadians( 0.0056932 );

    /**
     * Twilight angle constant
     */
    double twilightAngle = Math.toRadians( 18.0 );
}
