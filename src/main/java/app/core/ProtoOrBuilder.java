/*
 * Read interface that gives a completeness check and a LiteMessage of fields.
 */
package app.core;

public interface ProtoOrBuilder {
  boolean isComplete();

  LiteMessage getFields();
}
