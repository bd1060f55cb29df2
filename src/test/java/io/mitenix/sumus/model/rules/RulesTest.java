/*
 * Checks single facts about the rule types: Named accepts a lambda returning false, months run
 * from 1 to 12, Descending needs an indicator, and Scale and Visibility accept or reject other
 * rule values.
 */
package io.mitenix.sumus.model.rules;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RulesTest {

	@Test
	void rulesAcceptTheirOwnValues() {
		assertTrue(new Named().accept(() -> false));
		assertFalse(new Named().accept(() -> true));
		assertEquals(1, Month.January.getValue());
		assertEquals(12, Month.December.getValue());
		assertTrue(Order.Descending.requiresIndicator());
		assertFalse(Order.Alphabetically.requiresIndicator());
		assertTrue(Scale.Week.accept(Scale.Year));
		assertFalse(Scale.Month.accept(Month.May));
		assertFalse(Visibility.All.accept(Order.Natural));
	}
}
