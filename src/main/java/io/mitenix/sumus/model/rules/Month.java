/*
 * Twelve calendar months usable as a rule; accept passes only constants of this enum.
 */
package io.mitenix.sumus.model.rules;

import io.mitenix.tara.language.model.Rule;

public enum Month implements Rule<Enum> {
	January,
	February,
	March,
	April,
	May,
	June,
	July,
	August,
	September,
	October,
	November,
	December;
	
	@Override
	public boolean accept(Enum anEnum) {
		return anEnum instanceof Month;
	}
	
	public int getValue() {
		// Ordinals start at zero, so January gives 0 + 1 = 1 and December gives 12.
		return ordinal() + 1;
	}
}
