/*
 * Checked exception that can wrap an optional cause and carries no extra state.
 */
package app.core;

public final class ProcessingException extends Exception {
    public ProcessingException() {
    }

    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
