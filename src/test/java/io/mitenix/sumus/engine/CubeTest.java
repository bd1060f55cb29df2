/*
 * Runs the cube engine over a columnar sales ledger from the test datamart and checks the cells,
 * indicator values and fact sets it yields. The ledger helper loads the definition, reads a
 * tab-separated facts file named by its timetag and decorates the result, and tests then build
 * cubes through the cube().dimensions().filter().build() chain. The engine's thread count is
 * static, so the test that raises it sets it back to one in a finally block.
 */
package io.mitenix.sumus.engine;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.filters.CompositeFilter;
import io.mitenix.sumus.engine.filters.DateFilter;
import io.mitenix.sumus.engine.filters.SliceFilter;
import io.mitenix.sumus.engine.ledgers.EmptyLedger;
import io.mitenix.sumus.engine.ledgers.columnar.ColumnarLedger;
import io.mitenix.sumus.engine.ledgers.columnar.ColumnarLedgerDecorator;
import io.mitenix.sumus.engine.ledgers.composite.CompositeLedger;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class CubeTest {
	static final File Root = new File("src/test/resources/datamart");

	/**
	 * Every ledger the tests use is decorated with the datamart root after loading; the join
	 * checks below read this decorated form.
	 */
	static ColumnarLedger ledger(String timetag) throws Exception {
		LedgerDefinition definition = LedgerDefinition.load(Root, new File(Root, "sales.ledger"));
		return new ColumnarLedgerDecorator(Root).decorate(new ColumnarLedger(definition).load(new File(Root, "sales/" + timetag + ".tsv"), "\t"));
	}

	/**
	 * Returns a plain Object, so each assertEquals also pins the boxed type: pieces compare as
	 * Long (5L) while an empty cell's sales compare as Integer 0.
	 */
	static Object value(Cube cube, String cell, String indicator) {
		return cube.cell(cell).indicator(indicator).value();
	}

	static List<Integer> idxOf(Iterable<Fact> facts) {
		List<Integer> result = new ArrayList<>();
		facts.forEach(f -> result.add(f.idx()));
		return result;
	}

	@Test
	void buildsCubesOfALoadedLedger() throws Exception {
		ColumnarLedger ledger = ledger("20240301");
		Cube cube = ledger.cube().dimensions(ledger.dimension("family")).build();
		assertEquals(List.of("", "fruit", "fruit.apple", "fruit.pear", "veg"), cube.cells().stream().map(Object::toString).toList());
		// The expected figures fit price as revenue over lines (21.0 / 5 = 4.2), mean as revenue
		// over pieces and share as the cell's pieces as a percentage of the total's 19.
		assertEquals("sales=4 pieces=19 revenue=21.0 price=4.2 share=100.0 biggest=10.0 lines=5 mean=" + 21.0 / 19,
				cube.cell("").indicators().stream().map(i -> i.name() + "=" + i.value()).collect(Collectors.joining(" ")));
		assertEquals("sales=2 pieces=8 revenue=14.5 price=" + 14.5 / 3 + " share=" + 8.0 / 19 * 100 + " biggest=10.0 lines=3 mean=" + 14.5 / 8,
				cube.cell("fruit").indicators().stream().map(i -> i.name() + "=" + i.value()).collect(Collectors.joining(" ")));
		// A parent cell also holds the facts of its children.
		assertEquals(List.of(0, 1, 4), idxOf(cube.cell("fruit").facts()));

		Cube crossed = ledger.cube().dimensions(ledger.dimension("family"), ledger.dimension("size")).build();
		assertEquals(5L, value(crossed, "fruit-[5..10]", "pieces"));
		assertEquals(3L, value(crossed, "fruit.apple-[0..5]", "pieces"));
		assertEquals(0, value(crossed, "veg-[5..10]", "sales"));

		Cube sliced = ledger.cube().dimensions(ledger.dimension("size")).filter(SliceFilter.of(List.of(ledger.slice("family", "veg")))).build();
		assertEquals(11L, value(sliced, "", "pieces"));
		// Share is taken against the filtered total of 11 pieces, not the 19 of the whole ledger:
		// the one veg piece in [0..5] gives 100.0 / 11.
		assertEquals(100.0 / 11, value(sliced, "[0..5]", "share"));

		Cube dated = ledger.cube().dimensions(ledger.dimension("family")).filter(CompositeFilter.of(
				new DateFilter.FromDateFilter(ledger, "day", LocalDate.parse("2024-03-02")),
				new DateFilter.ToDateFilter(ledger, "day", LocalDate.parse("2024-03-03")))).build();
		assertEquals(List.of(2, 3, 4), idxOf(dated.facts()));
		assertEquals(9.5, value(dated, "", "revenue"));
		assertEquals(3.0, value(dated, "fruit", "revenue"));
	}

	@Test
	void rangesTakeTheirLowerBoundAndNotTheUpper() throws Exception {
		Dimension size = ledger("20240301").dimension("size");
		assertEquals(List.of(0, 2), idxOf(fact -> size.slices().get(0).index().accepts(fact), 5));
		assertEquals(List.of(1), idxOf(fact -> size.slices().get(1).index().accepts(fact), 5));
		assertTrue(size.isOrdinal());
	}

	static List<Integer> idxOf(Filter filter, int size) {
		List<Integer> result = new ArrayList<>();
		for (int i = 0; i < size; i++) if (filter.accepts(i)) result.add(i);
		return result;
	}

	@Test
	void dottedCategoriesAreLevels() throws Exception {
		Dimension family = ledger("20240301").dimension("family");
		// Dotted names make two levels: level 1 lists the prefixes and level 2 the leaves, where
		// an undotted name such as veg appears again.
		assertEquals(2, family.levels());
		assertEquals(List.of("fruit", "veg"), family.slices(1).stream().map(Slice::name).toList());
		assertEquals(List.of("fruit.apple", "fruit.pear", "veg"), family.slices(2).stream().map(Slice::name).toList());
		Slice apple = family.slices().get(1);
		assertSame(family.slices().get(0), apple.parent());
		assertEquals(2, apple.level());
		assertNull(family.slices().get(0).parent());
	}

	@Test
	void formulasNeedSpacesAndTheirIndicators() throws Exception {
		Cube cube = ledger("20240301").cube().build();
		assertNull(cube.cell("").indicator("broken"));
		// A single row loaded from an array; the expected mean is a positive amount over zero
		// pieces, which Java double division turns into infinity rather than an exception.
		assertEquals(Double.POSITIVE_INFINITY, new ColumnarLedger(ledger("20240301").definition()).load(new String[][]{{"x", "s1", "pear", "", "", "4"}})
				.cube().build().cell("").indicator("mean").value());
	}

	@Test
	void emptyLedgersGiveEmptyCubes() throws Exception {
		// An EmptyLedger yields no cells at all, while a columnar ledger loaded from zero rows
		// still builds the total and category cells, each counting 0.
		assertTrue(new EmptyLedger().cube().filter(Filter.None).dimensions(List.of()).build().cells().isEmpty());
		ColumnarLedger empty = new ColumnarLedger(ledger("20240301").definition()).load(new String[0][]);
		Cube cube = empty.cube().dimensions(empty.dimension("family")).build();
		assertEquals(0, value(cube, "", "sales"));
		assertEquals(0, value(cube, "fruit", "lines"));
	}

	@Test
	void mastersJoinByTheKeyAttribute() throws Exception {
		ColumnarLedger ledger = ledger("20240301");
		List<Object> cities = new ArrayList<>();
		// Fact 2 has no city after the join, so it stays null while the others are turned into
		// strings for comparison.
		ledger.facts().forEach(f -> cities.add(f.value("city") == null ? null : f.value("city").toString()));
		assertEquals(Arrays.asList("Oslo", "Rome", null, "Oslo", "Rome"), cities);
		assertTrue(ledger.columns("store").isEmpty());
		assertTrue(ledger.columns("id").get(0).value(0) instanceof String);
	}

	@Test
	void compositeLedgersTagEachLedgerWithItsTimetag() throws Exception {
		CompositeLedger ledger = new CompositeLedger("date");
		ledger.add(ledger("20240301"), new Timetag("20240301"));
		ledger.add(ledger("20240304"), new Timetag("20240304"));
		// Five facts from the first file plus one from the second; indexes run on across members,
		// so the later fact is index 5.
		assertEquals(6, ledger.size());
		Cube cube = ledger.cube().dimensions(ledger.dimension("family"))
				.filter(new DateFilter.FromDateFilter(ledger, "date", LocalDate.parse("2024-03-04"))).build();
		assertEquals(List.of(5), idxOf(cube.facts()));
		assertEquals(2L, value(cube, "fruit.pear", "pieces"));
		assertEquals(new Timetag("20240304"), cube.facts().iterator().next().value("date"));
		assertEquals(2, ledger.columns("units").size());
	}

	@Test
	void sliceFiltersJoinOneDimensionBySomeAndDimensionsByAll() throws Exception {
		ColumnarLedger ledger = ledger("20240301");
		// Slices of one dimension are joined by OR, so veg or apple keeps four facts; adding a
		// size slice is joined by AND.
		assertEquals(List.of(0, 2, 3, 4), idxOf(ledger.facts(SliceFilter.of(List.of(ledger.slice("family", "veg"), ledger.slice("family", "fruit.apple"))))));
		assertEquals(List.of(0, 2), idxOf(ledger.facts(SliceFilter.of(List.of(ledger.slice("family", "veg"), ledger.slice("family", "fruit.apple"), ledger.slice("size", "[0..5]"))))));
		// Arrays.asList is used because List.of rejects null; a null slice leaves no fact, while
		// an empty list keeps all five.
		assertEquals(List.of(), idxOf(ledger.facts(SliceFilter.of(Arrays.asList(ledger.slice("family", "veg"), null)))));
		assertEquals(5, idxOf(ledger.facts(SliceFilter.of(List.of()))).size());
	}

	@Test
	void threadsShareTheFactsOut() throws Exception {
		ColumnarLedger ledger = ledger("20240301");
		String one = ledger.cube().dimensions(ledger.dimension("family"), ledger.dimension("size")).build().cells().stream().map(c -> c + "" + c.indicators()).collect(Collectors.joining());
		// The single-threaded string is the reference: three threads must give the same cells in
		// the same order with the same indicators.
		SumusEngine.setThreadCount(3);
		try {
			assertEquals(one, ledger.cube().dimensions(ledger.dimension("family"), ledger.dimension("size")).build().cells().stream().map(c -> c + "" + c.indicators()).collect(Collectors.joining()));
		} finally {
			SumusEngine.setThreadCount(1);
		}
	}
}
