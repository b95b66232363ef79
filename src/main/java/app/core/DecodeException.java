/*
 * Checked exception whose message is passed unchanged to Exception.
 */
package app.core;

public final class DecodeException
        extends Exception {
	public DecodeException(String string) {
		super(string);
	}
}
