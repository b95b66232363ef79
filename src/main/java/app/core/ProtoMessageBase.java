/*
 * Abstract subclass of CryptoParameters that declares no members of its own.
 */
package app.core;

public abstract class ProtoMessageBase extends CryptoParameters {
}
