/*
 * HTTP exception for a bad content range; it prefixes the message and passes the fixed codes 2000
 * and 1.
 */
package app.core;

public final class InvalidRangeException extends HttpException {
    public InvalidRangeException(String msg, RequestSpec obj) {
        super("Invalid content range: " + msg, 2000, 1);
    }
}
