/*
 * Interface that adds no members to ContractBase.
 */
package app.core;

public interface ComponentContract
        extends ContractBase {
}
