/*
 * Builds a ledger's cube in one pass over its facts. The query gathers dimensions and a filter.
 * build then makes one cell builder for the total, one for each slice of each dimension and, with
 * two or more dimensions, one for each crossing, each builder with its own accumulators. Every
 * filtered fact goes to every builder, and the facts are shared among the engine's threads by
 * index stride. Each builder then becomes a cell keyed by its toString. The cube keeps the filter
 * so that later fact queries combine with it.
 */
package io.mitenix.sumus.engine.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.engine.SumusEngine;
import io.mitenix.sumus.engine.builders.accumulators.BuilderAccumulator;
import io.mitenix.sumus.engine.builders.accumulators.CountAccumulator;
import io.mitenix.sumus.engine.builders.accumulators.DoubleAccumulator;
import io.mitenix.sumus.engine.builders.accumulators.IntegerAccumulator;
import io.mitenix.sumus.engine.filters.CompositeFilter;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The query of a ledger: builds a cube of the facts that pass the filter, with a cell for the
 * total, for each slice of each dimension and, with several dimensions, for each crossing of one
 * slice of every dimension. The facts are shared out among SumusEngine's thread count.
 */
public class CubeBuilder implements Ledger.Query {
	/**
	 * Gives the facts, the definition's indicators, and the facts handed to each cell.
	 */
	private final Ledger ledger;
	private final List<Dimension> dimensions = new ArrayList<>();
	/**
	 * Filter.None until filter() is called. Each later call replaces the previous filter.
	 */
	private Filter filter = Filter.None;

	public CubeBuilder(Ledger ledger) {
		this.ledger = ledger;
	}

	@Override
	public Ledger.Query filter(Filter filter) {
		// Replaces the filter rather than combining with it.
		this.filter = filter;
		return this;
	}

	@Override
	public Ledger.Query dimensions(List<Dimension> dimensions) {
		// Adds to the dimensions already given, never replaces them.
		this.dimensions.addAll(dimensions);
		return this;
	}

	@Override
	public Cube build() {
		// The filter is read once, so the fact collection, every cell and the cube all use the
		// same filter.
		final Filter filter = this.filter;
		List<CellBuilder> builders = cellBuilders();
		List<Fact> facts = new ArrayList<>();
		// The facts are copied into a list so that add can reach them by index from several
		// threads.
		ledger.facts(filter).forEach(facts::add);
		add(facts, builders);
		Map<String, Cube.Cell> cells = new LinkedHashMap<>();
		// putIfAbsent keeps the first builder for a key. Each cell receives the ledger's facts
		// that pass both the query filter and the builder's own filter.
		for (CellBuilder builder : builders)
			cells.putIfAbsent(builder.toString(), builder.cell(ledger.facts(CompositeFilter.of(filter, builder.filter()))));
		// The dimensions are copied, so later dimensions() calls on this builder leave the built
		// cube unchanged.
		return new CubeImpl(new ArrayList<>(dimensions), filter, cells);
	}

	private List<CellBuilder> cellBuilders() {
		List<IndicatorDefinition> indicators = ledger.definition().indicators;
		List<CellBuilder> builders = new ArrayList<>();
		// A builder with no slices makes the total cell.
		builders.add(new CellBuilder(indicators));
		for (Dimension dimension : dimensions)
			for (Slice slice : dimension.slices()) builders.add(new CellBuilder(indicators, List.of(slice)));
		// One dimension needs no crossings, because its slice cells already cover it. Two
		// dimensions with 3 and 4 slices give 1 + 7 + 12 = 20 builders.
		if (dimensions.size() > 1)
			for (List<Slice> crossing : crossings(0)) builders.add(new CellBuilder(indicators, crossing));
		// Each builder gets a fresh accumulator array, so no two cells share running totals.
		builders.forEach(b -> b.setAccumulators(accumulators(indicators)));
		return builders;
	}

	/**
	 * Gives every list of one slice from each dimension, from index from to the end, in dimension
	 * order. For example, slices a1 and a2 with b1 give [a1,b1] and [a2,b1]. The single empty list
	 * at the end seeds the recursion. A dimension with no slices leaves the result empty.
	 */
	private List<List<Slice>> crossings(int from) {
		List<List<Slice>> result = new ArrayList<>();
		if (from == dimensions.size()) {
			result.add(new ArrayList<>());
			return result;
		}
		for (Slice slice : dimensions.get(from).slices())
			for (List<Slice> rest : crossings(from + 1)) {
				List<Slice> crossing = new ArrayList<>(List.of(slice));
				crossing.addAll(rest);
				result.add(crossing);
			}
		return result;
	}

	/**
	 * Makes one accumulator for each distinct attribute of the simple indicators, in order of
	 * first use. Two indicators over the same attribute share one accumulator, and composite
	 * indicators add none.
	 */
	private static Accumulator[] accumulators(List<IndicatorDefinition> indicators) {
		Map<String, Accumulator> accumulators = new LinkedHashMap<>();
		indicators.stream().filter(i -> !i.isComposite()).map(i -> i.asSimple().formula().attribute)
				.forEach(a -> accumulators.computeIfAbsent(a.name(), n -> accumulatorOf(a)));
		return accumulators.values().toArray(Accumulator[]::new);
	}

	/**
	 * Integer attributes are summed as integers and real ones as doubles. Any other type only
	 * counts its values.
	 */
	private static Accumulator accumulatorOf(AttributeDefinition attribute) {
		if (attribute.type().isInteger()) return new IntegerAccumulator(attribute.name());
		if (attribute.isReal()) return new DoubleAccumulator(attribute.name());
		return new CountAccumulator(attribute.name());
	}

	private static void add(List<Fact> facts, List<CellBuilder> builders) {
		// The thread count never exceeds the number of facts and is at least one. With a thread
		// count of 4, two facts use 2 threads, and no facts use 1.
		int threads = Math.min(SumusEngine.threadCount(), Math.max(1, facts.size()));
		if (threads == 1) {
			// Runs on the calling thread, without a pool.
			facts.forEach(f -> builders.forEach(b -> b.add(f)));
			return;
		}
		ExecutorService executor = Executors.newFixedThreadPool(threads);
		try {
			// Thread t takes facts t, t+threads, t+2·threads and so on. With 3 threads and 7
			// facts, thread 0 takes 0, 3 and 6, thread 1 takes 1 and 4, and thread 2 takes 2 and
			// 5. threadIndex(t) is set first so that each thread writes its own accumulator slot.
			List<Future<?>> parts = IntStream.range(0, threads).mapToObj(t -> executor.submit(() -> {
				BuilderAccumulator.threadIndex(t);
				for (int i = t; i < facts.size(); i += threads) {
					Fact fact = facts.get(i);
					builders.forEach(b -> b.add(fact));
				}
			})).collect(Collectors.toList());
			// Waiting on every part ensures all additions finish before build reads the builders.
			// A failed part surfaces as an ExecutionException, which is rethrown wrapped in a
			// RuntimeException.
			for (Future<?> part : parts) part.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		} finally {
			// The pool is shut down whether the parts succeed or fail.
			executor.shutdown();
		}
	}

	/**
	 * An inner class, so its fact queries go to the builder's ledger.
	 */
	private class CubeImpl implements Cube {
		private final List<Dimension> dimensions;
		private final Filter filter;
		private final Map<String, Cell> cells;

		CubeImpl(List<Dimension> dimensions, Filter filter, Map<String, Cell> cells) {
			this.dimensions = dimensions;
			this.filter = filter;
			this.cells = cells;
		}

		@Override
		public List<? extends Dimension> dimensions() {
			return dimensions;
		}

		@Override
		public List<? extends Cell> cells() {
			// Returns a new list on each call, in builder order: the total, then the slices, then
			// the crossings.
			return new ArrayList<>(cells.values());
		}

		@Override
		public Map<String, ? extends Cell> cellMap() {
			return cells;
		}

		@Override
		public Iterable<Fact> facts(Filter filter) {
			// The cube's filter and the given filter are combined, so the facts returned have
			// passed both.
			return ledger.facts(CompositeFilter.of(this.filter, filter));
		}
	}
}
