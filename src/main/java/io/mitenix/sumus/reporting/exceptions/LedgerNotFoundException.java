/*
 * A checked exception type that carries no message or state of its own.
 */
package io.mitenix.sumus.reporting.exceptions;

public class LedgerNotFoundException extends Exception {
}
