package io.mitenix.sumus.engine;

import java.util.List;
import java.util.Map;

/**
 * The indicators of a ledger's facts: one cell for the total (""), one for each slice of the
 * cube's dimensions and one for each crossing of them ("a-b").
 */
public interface Cube {
	List<? extends Dimension> dimensions();

	List<? extends Cell> cells();

	Map<String, ? extends Cell> cellMap();

	Iterable<Fact> facts(Filter filter);

	default Cell cell(String key) {
		return cellMap().get(key);
	}

	default Iterable<Fact> facts() {
		return facts(Filter.None);
	}

	static Indicator indicator(String name, Object value) {
		return new IndicatorValue(name, value, "");
	}

	interface Cell {
		List<? extends Slice> slices();

		List<? extends Indicator> indicators();

		Map<String, ? extends Indicator> indicatorsMap();

		Iterable<Fact> facts();

		default Indicator indicator(String name) {
			return indicatorsMap().get(name);
		}
	}

	interface Indicator {
		String name();

		Object value();

		String units();

		/**
		 * The same value under another name and unit, multiplied by ratio when ratio is not 1.
		 */
		Indicator as(String name, String unit, double ratio);

		Indicator None = new IndicatorValue("", null, "");
	}

	record IndicatorValue(String name, Object value, String units) implements Indicator {
		@Override
		public Indicator as(String name, String unit, double ratio) {
			boolean scaled = ratio != 1 && value instanceof Number;
			return new IndicatorValue(name, scaled ? ((Number) value).doubleValue() * ratio : value, unit);
		}
	}
}
