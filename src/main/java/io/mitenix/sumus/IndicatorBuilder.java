/*
 * Builds a SimpleIndicatorDefinition from a parsed indicator declaration. The attribute is
 * resolved on the ledger and the declaration identifier selects the function. The optional unit,
 * scale, values and decimals parameters are each parsed on their own. They go through
 * findParameter, which turns a failed lookup into null, and each parser maps null to its default.
 */
package io.mitenix.sumus;

import io.mitenix.sumus.model.AttributeDefinition;
import io.mitenix.sumus.model.IndicatorDefinition;
import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.model.SimpleIndicatorDefinition;
import io.mitenix.sumus.parser.SumusGrammar;
import io.mitenix.sumus.util.ParseUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class IndicatorBuilder {

	public SimpleIndicatorDefinition build(SumusGrammar.DeclarationContext i, LedgerDefinition ledger) throws ParseException {
		// The attribute is taken by name or from the first position, and the ledger must already
		// hold it.
		SumusGrammar.ValueContext attr = ParseUtils.findParameterByNameOrPosition(i.parameters().parameter(), "attribute", 0);
		AttributeDefinition attribute = ledger.attribute(attr.getText());
		if (attribute == null) {
			throw new ParseException("Attribute '" + attr.getText() + "' not found for: " + i.name().getText(), 0);
		}
		return createIndicator(i, attribute);
	}

	private SimpleIndicatorDefinition createIndicator(SumusGrammar.DeclarationContext i, AttributeDefinition attr) throws ParseException {
		String name = i.name().getText();
		// The identifier must equal a Function label exactly; parseFunction takes the first
		// matching constant and raises "Formula not found" otherwise.
		SimpleIndicatorDefinition.Function function = parseFunction(i.IDENTIFIER().getText());
		String unit = parseUnit(findParameter(i.parameters().parameter(), "unit"));
		IndicatorDefinition.Scale scale = parseScale(findParameter(i.parameters().parameter(), "scale"));
		List<String> values = parseValues(findParameter(i.parameters().parameter(), "values"));
		int decimals = parseDecimals(findParameter(i.parameters().parameter(), "decimals"));
		return new SimpleIndicatorDefinition(name, function, attr, unit, scale, values, decimals);
	}

	private SimpleIndicatorDefinition.Function parseFunction(String function) throws ParseException {
		return Arrays.stream(SimpleIndicatorDefinition.Function.values()).filter(f -> f.label.equals(function)).findFirst().orElseThrow(() -> new ParseException("Formula not found '" + function + "'", 0));
	}

	public static IndicatorDefinition.Scale parseScale(SumusGrammar.ValueContext scale) throws ParseException {
		// An absent scale gives null. Otherwise exactly one range is required, and its first two
		// integers become the two Scale arguments as doubles; for example, 0 and 100 give
		// Scale(0.0, 100.0).
		if (scale == null) return null;
		if (scale.range().size() != 1) throw new ParseException("Scale '" + scale.getText() + "' not well formatted", 0);
		List<SumusGrammar.IntegerValueContext> values = scale.range().get(0).integerValue();
		return new IndicatorDefinition.Scale(Double.parseDouble(values.get(0).getText()), Double.parseDouble(values.get(1).getText()));
	}

	private List<String> parseValues(SumusGrammar.ValueContext value) {
		// Absent values give an empty list; otherwise each string is unquoted and the resulting
		// list is unmodifiable.
		if (value == null) return Collections.emptyList();
		return value.STRING().stream().map(s -> cleanString(s.getText())).collect(Collectors.toUnmodifiableList());
	}

	public static String parseUnit(SumusGrammar.ValueContext unit) throws ParseException {
		if (unit == null) return null;
		// An absent unit gives null; otherwise exactly one string is allowed, and its double
		// quotes are removed.
		if (unit.STRING().size() != 1) throw new ParseException("Unit '" + unit.getText() + "' not well formatted", 0);
		return unit.STRING().get(0).getText().replace("\"", "");
	}

	public static Integer parseDecimals(SumusGrammar.ValueContext decimals) throws ParseException {
		// Absent decimals default to 0, and so does any failure to parse the single integer, such
		// as 3000000000, which is beyond int range. More than one integer is an error, and the
		// result is never null, so it unboxes into createIndicator's int.
		if (decimals == null) return 0;
		if (decimals.integerValue().size() != 1)
			throw new ParseException("Decimals '" + decimals.getText() + "' not well formatted", 0);
		try {
			return Integer.parseInt(decimals.integerValue().get(0).getText());
		} catch (Throwable e) {
			return 0;
		}
	}

	static SumusGrammar.ValueContext findParameter(List<SumusGrammar.ParameterContext> parameters, String name) {
		// Swallows the ParseException of a failed lookup and returns null, which callers treat as
		// an absent optional parameter.
		try {
			return ParseUtils.findParameter(parameters, name);
		} catch (ParseException ignored) {
			return null;
		}
	}

	private String cleanString(String value) {
		return value.replace("\"", "");
	}
}
