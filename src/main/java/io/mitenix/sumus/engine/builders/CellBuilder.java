/*
 * Feeds facts into accumulators while recording which facts fall inside a set of slices, then
 * exposes the results as a lazily computed cube cell. setAccumulators must come before add,
 * because add only forwards values to the accumulators present at that moment. Each fact's value
 * goes to every accumulator's total, and also to its selected values when the slice filter accepts
 * the fact index. CellImpl reads the builder's current accumulators and indicator definitions when
 * it is first queried. It then turns the accumulator outputs into named, unit-tagged and scaled
 * indicators in definition order.
 */
package io.mitenix.sumus.engine.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.engine.builders.evaluators.CompositeEvaluator;
import io.mitenix.sumus.engine.filters.SliceFilter;
import io.mitenix.sumus.engine.model.CompositeIndicatorDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.SimpleIndicatorDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CellBuilder {
	private final List<IndicatorDefinition> indicators;
	private final Filter filter;
	private final List<Slice> slices;
	/**
	 * Starts empty, so add does nothing for any fact until accumulators are set.
	 */
	private Accumulator[] accumulators = {};

	public CellBuilder(List<IndicatorDefinition> indicators) {
		this.indicators = indicators;
		this.filter = Filter.None;
		this.slices = Collections.emptyList();
	}

	public CellBuilder(List<IndicatorDefinition> indicators, List<Slice> slices) {
		this.indicators = indicators;
		this.filter = SliceFilter.of(slices);
		this.slices = slices;
	}

	public void setAccumulators(Accumulator[] accumulators) {
		this.accumulators = accumulators;
	}

	public void add(Fact fact) {
		// The filter is tested once per fact, and the result is reused for every accumulator.
		var isAccepted = filter.accepts(fact.idx());
		for (var accumulator : accumulators) {
			var value = fact.value(accumulator.name());
			// Totals receive every fact whether or not it is selected, which gives accumulators
			// the denominator they use for ratios.
			accumulator.addTotal(value);
			if (isAccepted) accumulator.add(value);
		}
	}

	@Override
	public String toString() {
		return slices.stream().map(Slice::name).collect(Collectors.joining("-"));
	}

	public Cube.Cell cell(Iterable<Fact> facts) {
		return new CellImpl(facts);
	}

	public List<Slice> slices() {
		return slices;
	}

	public List<IndicatorDefinition> indicators() {
		return indicators;
	}

	public Filter filter() {
		return filter;
	}

	public Accumulator[] accumulators() {
		return accumulators;
	}

	public class CellImpl implements Cube.Cell {
		private Map<String, Cube.Indicator> indicatorValueMap;
		private final Iterable<Fact> facts;

		public CellImpl(Iterable<Fact> facts) {
			this.facts = facts;
		}

		public List<Accumulator> accumulators() {
			return Arrays.asList(accumulators);
		}

		@Override
		public List<? extends Slice> slices() {
			return slices;
		}

		@Override
		public List<? extends Cube.Indicator> indicators() {
			return new ArrayList<>(indicatorsMap().values());
		}

		@Override
		public Map<String, ? extends Cube.Indicator> indicatorsMap() {
			// The map is computed on the first call and cached, so values added to accumulators
			// after that call are not reflected.
			if (indicatorValueMap == null) indicatorValueMap = translate(calculations());
			return indicatorValueMap;
		}

		private Map<String, Cube.Indicator> translate(Map<String, Cube.Indicator> calculations) {
			Map<String, Cube.Indicator> map = new LinkedHashMap<>();
			indicators.forEach(i -> {
				// Definitions are processed in list order, so a composite can only use indicators
				// from definitions that come before it.
				var indicator = i.isComposite() ? indicator(map, i.asComposite()) : indicator(calculations, i.asSimple());
				// A composite whose evaluation yields null is left out of the map entirely.
				if (indicator == null) return;
				map.put(i.name(), indicator);
			});
			return map;
		}

		private Cube.Indicator indicator(Map<String, Cube.Indicator> calculations, SimpleIndicatorDefinition d) {
			// A label with no matching accumulator output falls back to Indicator.None, which is
			// still renamed and scaled.
			return calculations.getOrDefault(d.label(), Cube.Indicator.None).as(d.name(), d.unit(), ratio(d.scale()));
		}

		private Cube.Indicator indicator(Map<String, Cube.Indicator> map, CompositeIndicatorDefinition c) {
			// The composite is evaluated against a copy of the indicators translated so far, not
			// against the raw accumulator outputs.
			var value = CompositeEvaluator.evaluate(c, new ArrayList<>(map.values()));
			if (value == null) return null;
			return Cube.indicator(c.name(), value).as(c.name(), c.unit(), ratio(c.scale()));

		}

		private double ratio(IndicatorDefinition.Scale scale) {
			// A missing scale means a ratio of 1, so the value is left unscaled.
			return scale == null ? 1 : scale.ratio();
		}

		private Map<String, Cube.Indicator> calculations() {
			// If two accumulators produce an indicator with the same name, the first one in
			// accumulator order wins.
			return Arrays.stream(accumulators).flatMap(a -> a.indicators().stream()).collect(Collectors.toMap(Cube.Indicator::name, i -> i, (a, b) -> a));
		}

		@Override
		public Iterable<Fact> facts() {
			return this.facts;
		}

		@Override
		public String toString() {
			return slices.stream().map(Slice::toString).collect(Collectors.joining("-"));
		}

	}
}
