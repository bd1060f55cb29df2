/*
 * Read-only description of a storyboard bound to one ledger, with string-keyed indicator and
 * dimension mappings.
 */
package io.mitenix.sumus.reporting;

import java.util.Map;

public interface Storyboard {

	String name();

	String label();

	String ledger();

	Map<String, String> indicators();

	Map<String, String> dimensions();
}
