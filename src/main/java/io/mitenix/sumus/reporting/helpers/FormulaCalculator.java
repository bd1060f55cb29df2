/*
 * Evaluates named indicators written as simple binary formulas over cube indicator values and
 * numeric literals. value() resolves a name as a variable, then as a number, then as a formula,
 * and recurses into each operand, so one formula can build on another. Failures surface as
 * FormulaException.
 */
package io.mitenix.sumus.reporting.helpers;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.model.CustomIndicator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FormulaCalculator {

	private final Map<String, String> formulas;
	private final Map<String, Double> variables;


	/**
	 * Duplicate names in either list make toMap throw IllegalStateException.
	 */
	public FormulaCalculator(List<CustomIndicator> customIndicators, List<? extends Cube.Indicator> cubeIndicators) {
		this(customIndicators.stream().collect(Collectors.toMap(CustomIndicator::name, CustomIndicator::formula)),
				cubeIndicators.stream().collect(Collectors.toMap(Cube.Indicator::name, CubesHelper::doubleValueOf)));
	}

	public FormulaCalculator(Map<String, String> formulas, Map<String, Double> variables) {
		this.formulas = formulas;
		this.variables = variables;
	}

	// Resolves a name as a variable, a numeric literal or a formula of the form "operand symbol operand"
	public Double value(String name) throws FormulaException {
		// getOrDefault computes its default first, so the literal parse runs even for variables.
		// For example, with revenue=10 and cost=4, "revenue - cost" gives 6.0.
		Double value = variables.getOrDefault(name, getDouble(name));
		if (value != null) return value;
		String formula = formulas.get(name);
		if (formula == null) throw new FormulaException(name + " is not a number, variable nor formula");
		// Splitting on single spaces means doubled spaces give more than three parts, and the
		// formula is rejected.
		String[] split = formula.split(" ");
		if (split.length != 3) throw new FormulaException("Invalid formula \"" + formula + "\". It must be separate with spaces");
		String symbol = split[1];
		Operation operation = Operation.of(symbol);
		if (operation == null) throw new FormulaException("Unknown operation symbol \"" + symbol + "\"");
		return operation.evaluate(value(split[0].trim()), value(split[2].trim()));
	}

	/**
	 * Returns null instead of throwing, so non-numeric text falls through to the formula lookup.
	 */
	private Double getDouble(String name) {
		try {
			return Double.parseDouble(name);
		} catch (Throwable e) {
			return null;
		}
	}

	enum Operation {
		Plus("+"),
		Minus("-"),
		Multiply("*"),
		Divide("/");

		private final String symbol;

		Operation(String symbol) {
			this.symbol = symbol;
		}

		/**
		 * Operands unbox to double, so dividing by zero gives Infinity or NaN, not an exception.
		 */
		public Double evaluate(Double operand1, Double operand2) {
			switch (this) {
				case Plus:
					return operand1 + operand2;
				case Minus:
					return operand1 - operand2;
				case Divide:
					return operand1 / operand2;
				case Multiply:
					return operand1 * operand2;
				default:
					return null;
			}
		}

		public static Operation of(String symbol) {
			return Arrays.stream(values()).filter(v -> v.symbol.equals(symbol)).findFirst().orElse(null);
		}
	}

	public static class FormulaException extends Exception {

		public FormulaException(String message) {
			super(message);
		}
	}
}
