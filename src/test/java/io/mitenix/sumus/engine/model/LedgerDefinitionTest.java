/*
 * Checks how ledger definitions are read: a text form and a JSON form from the ledgers test
 * folder, a JSON file written from an in-memory definition, and the ParseException messages
 * LedgerDefinitionBuilder gives for missing or malformed parts. Dimension categories come out as
 * predicates, and assertCategories checks them by sample values: each category must accept its own
 * value, no other category may, and an optional outside value must match none.
 */
package io.mitenix.sumus.engine.model;

import io.mitenix.sumus.engine.helpers.Json;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

class LedgerDefinitionTest {
	static final File Ledgers = new File("src/test/resources/ledgers");

	@Test
	void loadsTheTextForm() throws ParseException {
		LedgerDefinition definition = LedgerDefinition.load(Ledgers, new File(Ledgers, "sales.ledger"));
		assertEquals(LedgerDefinition.Content.Events, definition.content);
		assertEquals(LedgerDefinition.Aggregation.Period.Month, definition.aggregation.period);
		assertEquals("daily-sales", definition.aggregation.ledger);
		assertEquals("store", definition.aggregation.recordKey);
		// Fourteen attributes in declaration order, listed by type name; int64 and real64 each
		// appear twice.
		assertEquals(List.of("key", "url", "category", "label", "date", "time", "int8", "int16", "int32", "int64", "int64", "real32", "real64", "real64"),
				definition.attributes.stream().map(a -> a.type().name()).toList());
		// The cast itself checks the subtype: an attribute of another kind would throw
		// ClassCastException and fail the test.
		assertEquals("stores", ((AttributeDefinition.Key) definition.attribute("store")).ledgerJoin());
		assertEquals("http://images/", ((AttributeDefinition.Url) definition.attribute("photo")).path());
		assertEquals(List.of("count(units)", "sum(amount)", "average(amount)", "ratio(units)", "max(amount)", "min(amount)", "calculate(revenue / sales)"),
				definition.indicators.stream().map(IndicatorDefinition::label).toList());
		IndicatorDefinition revenue = definition.indicators.get(1);
		assertEquals("€", revenue.unit());
		assertEquals(2, revenue.decimals());
		assertEquals(100, definition.indicators.get(3).scale().ratio());
		assertEquals(1, definition.indicators.get(6).decimals());
		// assertSame, not assertEquals: the formula must point at the very attribute object the
		// definition holds.
		assertSame(definition.attribute("amount"), definition.indicators.get(2).asSimple().formula().attribute);

		// Each map gives one value that its category alone must hold; 100 falls in neither
		// numerical range.
		assertCategories(definition.dimensions.get(0), Map.of("[0..10]", 0L, "[10..100]", 99L), 100L);
		assertCategories(definition.dimensions.get(1), Map.of("low", 49.9, "high", 50.0), -1.0);
		// null skips the outside check, since assertCategories tests an outside value only when
		// one is given.
		assertCategories(definition.dimensions.get(2), Map.of("fruit", "apple", "other", "kiwi"), null);
		assertCategories(definition.dimensions.get(3), Map.of("north", "N1", "south", "S2"), "E3");
		assertInstanceOf(DimensionDefinition.Numerical.class, definition.dimensions.get(0));
		assertInstanceOf(DimensionDefinition.Categorical.class, definition.dimensions.get(3));
	}

	@Test
	void loadsTheJsonForm() throws ParseException {
		LedgerDefinition definition = LedgerDefinition.load(Ledgers, new File(Ledgers, "sales.json.ledger"));
		assertEquals(LedgerDefinition.Content.Events, definition.content);
		assertEquals("daily-sales", definition.aggregation.ledger);
		assertEquals(List.of("key", "url", "category", "int64", "real64"), definition.attributes.stream().map(a -> a.type().name()).toList());
		assertEquals("stores", ((AttributeDefinition.Key) definition.attribute("store")).ledgerJoin());
		assertEquals(List.of("count(units)", "sum(amount)", "ratio(units)", "calculate(revenue / sales)"),
				definition.indicators.stream().map(IndicatorDefinition::label).toList());
		assertEquals(2, definition.indicators.get(1).decimals());
		assertEquals(100, definition.indicators.get(2).scale().ratio());
		assertTrue(definition.indicators.get(3).isComposite());
		assertSame(definition.attribute("amount"), definition.indicators.get(1).asSimple().formula().attribute);
		assertCategories(definition.dimensions.get(0), Map.of("low", 0.0, "high", 1000.0), -0.5);
		assertCategories(definition.dimensions.get(1), Map.of("fruit", "pear", "other", "kiwi"), null);
	}

	@Test
	void readsBackTheJsonItWrites(@TempDir Path root) throws IOException, ParseException {
		// A master definition built in memory, written as pretty JSON and loaded back; the file
		// has no ".json" in its name, yet load reads it, as the asserts show.
		LedgerDefinition written = new LedgerDefinition(LedgerDefinition.Content.Master, LedgerDefinition.Format.Tsv);
		AttributeDefinition units = AttributeDefinition.create("int", "units");
		written.add(units);
		written.add(new SimpleIndicatorDefinition("average", SimpleIndicatorDefinition.Function.Avg, units, "u", new IndicatorDefinition.Scale(0, 1), List.of(), 3));
		written.add(new CompositeIndicatorDefinition("double", "average * 2", null, null, 0));
		// "~" leaves an end open, so big starts at 10 with no upper bound.
		written.add(new DimensionDefinition.Numerical("size", units, Map.of()).categoryRange(Map.of("small", "[0,10)", "big", "[10,~)")));
		Path file = Files.writeString(root.resolve("units.ledger"), Json.toJsonPretty(written));

		LedgerDefinition read = LedgerDefinition.load(root.toFile(), file.toFile());
		assertEquals(LedgerDefinition.Content.Master, read.content);
		assertEquals(List.of("average(units)", "calculate(average * 2)"), read.indicators.stream().map(IndicatorDefinition::label).toList());
		assertEquals(3, read.indicators.get(0).decimals());
		// The half-open [0,10) puts 9 in small and 10 in big.
		assertCategories(read.dimensions.get(0), Map.of("small", 9L, "big", 10L), null);
	}

	@Test
	void rejectsTextWithoutItsRequiredParts() {
		// Each case below leaves out or breaks one part; assertParseError checks only that the
		// message contains the given text.
		String attributes = "attributes:\n\tint units\n";
		assertParseError("properties:\n\tcontent events\n\tformat tsv\n", "Section 'attributes' not found");
		assertParseError(attributes, "Section 'properties' not found");
		assertParseError("properties:\n\tformat tsv\n" + attributes, "Property 'content' not found");
		assertParseError("properties:\n\tcontent events\n" + attributes, "Property 'format' not found");
		assertParseError("properties:\n\tcontent sometimes\n\tformat tsv\n" + attributes, "Unknown value 'sometimes'");
		assertParseError("properties:\n\tcontent events\n\tformat tsv\nattributes:\n\tint units(\n", "Parse error at line 6");
		assertParseError("properties:\n\tcontent events\n\tformat tsv\nattributes:\n\tbyte units\n", "Error parsing attribute");
	}

	@Test
	void rejectsIndicatorsAndDimensionsThatDontFit() {
		// The base text declares units and product but no amount, so any reference to amount
		// fails.
		String ledger = "properties:\n\tcontent events\n\tformat tsv\nattributes:\n\tint units\n\tcategory product\n";
		assertParseError(ledger + "indicators:\n\tsum total(amount)\n", "Attribute 'amount' not found for: total");
		assertParseError(ledger + "indicators:\n\tmedian middle(units)\n", "Formula not found 'median'");
		// The message reports the value as '12', the two tokens "1 2" run together.
		assertParseError(ledger + "indicators:\n\tsum total(units, decimals = 1 2)\n", "Decimals '12' not well formatted");
		assertParseError(ledger + "indicators:\n\tsum total(units, scale = 1 2)\n", "Scale '12' not well formatted");
		assertParseError(ledger + "indicators:\n\tcalculate twice(units)\n", "Formula 'units' not well formatted");
		assertParseError(ledger + "dimensions:\n\tnumerical size(amount, ranges = 0 1)\n", "Attribute 'amount' not found for: size");
		// With neither slices nor ranges, which the cost dimension further down uses instead, a
		// numerical dimension is rejected.
		assertParseError(ledger + "dimensions:\n\tnumerical size(units)\n", "Parameter 'slices' not found");
		assertParseError(ledger + "dimensions:\n\tnumerical size(units, slices = \"small|[0, 10]\" \"big|(10, 20)\")\n", "Missing closed interval");
		assertParseError(ledger + "dimensions:\n\tnumerical size(units, slices = \"small[0, 10)\")\n", "Should have '|' separator");
		assertParseError(ledger + "dimensions:\n\tcategorical kind(product, from = \"kinds.tsv\")\n", "kinds.tsv not found");
		assertParseError(ledger + "dimensions:\n\tcyclic kind(product)\n", "Unknown dimension type: cyclic");
	}

	@Test
	void rangeSlicesCloseOnTheBracketedSide() throws ParseException {
		// The size dimension names its attribute by parameter, and cost gives bare range bounds
		// instead of named slices.
		String text = "properties:\n\tcontent status\n\tformat tsv\nattributes:\n\tint units\n\treal amount\ndimensions:\n" +
				"\tnumerical size(attribute = units, slices = \"small|(~, 10]\" \"mid|(10, 20]\" \"big|[20, ~)\")\n" +
				"\tnumerical cost(amount, ranges = 0 10)\n";
		LedgerDefinition definition = new io.mitenix.sumus.engine.builders.LedgerDefinitionBuilder(Ledgers).build(text);
		Map<String, Predicate<?>> size = definition.dimensions.get(0).categories();
		// List.copyOf of the key set keeps its iteration order, so the categories must come out in
		// declaration order.
		assertEquals(List.of("small", "mid", "big"), List.copyOf(size.keySet()));
		// A round bracket leaves its bound out and a square one keeps it: 10 is small and not mid,
		// and 20 is held by both mid and big.
		assertTrue(test(size.get("small"), 10L));
		assertFalse(test(size.get("small"), 11L));
		assertTrue(test(size.get("mid"), 20L));
		assertFalse(test(size.get("mid"), 10L));
		assertTrue(test(size.get("big"), 20L));
		// A null value is rejected rather than thrown on.
		assertFalse(test(size.get("big"), null));
		// Bounds 0 and 10 give one range labelled "[0..10]" that holds 9.5 but not 10.0, so its
		// upper end is open.
		Predicate<?> cost = definition.dimensions.get(1).categories().get("[0..10]");
		assertTrue(test(cost, 9.5));
		assertFalse(test(cost, 10.0));
	}

	private static void assertCategories(DimensionDefinition dimension, Map<String, Object> inside, Object outside) {
		// The key sets must match first, so a missing or extra category fails before any value is
		// tested.
		assertEquals(inside.keySet(), dimension.categories().keySet());
		inside.forEach((category, value) -> {
			assertTrue(test(dimension.categories().get(category), value), category + " holds " + value);
			dimension.categories().forEach((other, predicate) -> {
				if (!other.equals(category)) assertFalse(test(predicate, value), other + " holds " + value);
			});
		});
		if (outside != null) dimension.categories().values().forEach(p -> assertFalse(test(p, outside)));
	}

	@SuppressWarnings("unchecked")
	private static boolean test(Predicate<?> predicate, Object value) {
		return ((Predicate<Object>) predicate).test(value);
	}

	private static void assertParseError(String text, String message) {
		// Each call builds from text with the ledgers folder as base; the actual message is shown
		// on failure.
		ParseException e = assertThrows(ParseException.class, () -> new io.mitenix.sumus.engine.builders.LedgerDefinitionBuilder(Ledgers).build(text));
		assertTrue(e.getMessage().contains(message), e.getMessage());
	}
}
