package io.mitenix.sumus.engine.builders;

import io.mitenix.sumus.engine.Cube;

import java.util.List;

/**
 * An accumulator collects values and produces calculation indicators.
 */
public interface Accumulator {

	/**
	 * CellBuilder also uses this name as the fact attribute it reads for each value.
	 */
	String name();

	/**
	 * Adds a value to indicators
	 * @param value Indicators value
	 */
	void add(Object value);

	/**
	 * Adds a value to total indicators
	 * @param value Indicators value
	 */
	void addTotal(Object value);

	/**
	 * It generates the indicators with the values added previously
	 * @return List of indicators
	 */
	List<Cube.Indicator> indicators();

}
