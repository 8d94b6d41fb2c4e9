package astro.math;

/**
 * calculation exception
 */
public class CalcException extends Exception {
    /**
     * Constructor
     *
     * @param msg message
     */
    public CalcException(String msg) {
        // Checked exception, so callers must catch or declare it. msg becomes getMessage().
        super(msg);
    }
}
