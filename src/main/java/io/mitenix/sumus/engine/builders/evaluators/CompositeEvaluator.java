package io.mitenix.sumus.engine.builders.evaluators;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.model.CompositeIndicatorDefinition;

import java.util.List;

/**
 * Evaluates a formula "operand symbol operand", with single spaces between them, where an operand
 * is a number or the name of an indicator, and the symbol is +, -, * or /. Null when an operand is
 * not known or has no number, or when the formula has another form.
 */
public class CompositeEvaluator {

	public static Double evaluate(CompositeIndicatorDefinition definition, List<Cube.Indicator> indicators) {
		String[] tokens = definition.formula().split(" ");
		if (tokens.length != 3) return null;
		Double left = valueOf(tokens[0], indicators);
		Double right = valueOf(tokens[2], indicators);
		if (left == null || right == null) return null;
		switch (tokens[1]) {
			case "+": return left + right;
			case "-": return left - right;
			case "*": return left * right;
			case "/": return left / right;
			default: return null;
		}
	}

	private static Double valueOf(String operand, List<Cube.Indicator> indicators) {
		Object value = indicators.stream().filter(i -> i.name().equals(operand)).map(Cube.Indicator::value).findFirst().orElse(operand);
		try {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
