/*
 * Transforms a ledger into another of the same ledger type.
 */
package io.mitenix.sumus.engine;

public interface LedgerDecorator<T extends Ledger> {
	T decorate(T ledger);
}
