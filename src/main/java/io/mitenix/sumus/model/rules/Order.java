/*
 * Sort orders usable as a rule that accepts only Order constants.
 */
package io.mitenix.sumus.model.rules;

import io.mitenix.tara.language.model.Rule;

public enum Order implements Rule<Enum> {
	Natural,
	Alphabetically,
	Descending,
	Ascending;

	@Override
	public boolean accept(Enum anEnum) {
		return anEnum instanceof Order;
	}

	public boolean requiresIndicator() {
		// Descending and Ascending need an indicator, while Natural and Alphabetically do not.
		return this == Descending || this == Ascending;
	}
}
