/*
 * Default formatting turns numeric values into plain decimal strings, ignoring the attribute and
 * language.
 */
package io.mitenix.sumus.box;

import io.mitenix.sumus.engine.Attribute;

import java.math.BigDecimal;

public interface DataFormatter {

	default String format(Attribute attribute, Double value, String language) {
		// Goes through Double's text, so 1.0E10 prints 10000000000; null, NaN or infinity throw
		// NumberFormatException.
		return new BigDecimal(String.valueOf(value)).toPlainString();
	}

	default String format(Attribute attribute, Long value, String language) {
		// A null value becomes the text "null", which BigDecimal rejects with
		// NumberFormatException.
		return new BigDecimal(String.valueOf(value)).toPlainString();
	}
}
