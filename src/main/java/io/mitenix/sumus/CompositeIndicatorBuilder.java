package io.mitenix.sumus;

import io.mitenix.sumus.model.CompositeIndicatorDefinition;
import io.mitenix.sumus.model.IndicatorDefinition;
import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.parser.SumusGrammar;
import io.mitenix.sumus.util.ParseUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Builds an indicator calculated from a formula over the other indicators, named or first
 * positional. Unit, scale and decimals are optional, as for simple indicators.
 */
public class CompositeIndicatorBuilder {

	public IndicatorDefinition build(SumusGrammar.DeclarationContext i, LedgerDefinition ledger) throws ParseException {
		List<SumusGrammar.ParameterContext> parameters = i.parameters().parameter();
		SumusGrammar.ValueContext formula = ParseUtils.findParameterByNameOrPosition(parameters, "formula", 0);
		if (formula.STRING().size() != 1) throw new ParseException("Formula '" + formula.getText() + "' not well formatted", 0);
		return new CompositeIndicatorDefinition(i.name().getText(), formula.getText().replace("\"", ""),
				IndicatorBuilder.parseUnit(IndicatorBuilder.findParameter(parameters, "unit")),
				IndicatorBuilder.parseScale(IndicatorBuilder.findParameter(parameters, "scale")),
				IndicatorBuilder.parseDecimals(IndicatorBuilder.findParameter(parameters, "decimals")));
	}
}
