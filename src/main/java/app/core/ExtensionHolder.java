/*
 * Declares an empty generic type whose ContainingType must extend ContainerMessage.
 */
package app.core;

public final class ExtensionHolder<ContainingType extends ContainerMessage, Type> {
}
