/*
 * Converts a ledger's indicators into engine indicator definitions. Attribute indicators become
 * simple definitions carrying an aggregation function, the serialized attribute, unit, scale, an
 * optional filter value and decimals, while formula indicators become composite definitions
 * carrying the formula text. Indicators of neither kind are dropped from the ledger-level result,
 * and a scale that cannot be parsed is logged and left null.
 */
package io.mitenix.sumus.box.serializers.ledger;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.CompositeIndicatorDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.SimpleIndicatorDefinition;
import io.mitenix.sumus.model.Indicator;
import io.mitenix.sumus.model.Ledger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import static io.mitenix.sumus.engine.model.SimpleIndicatorDefinition.Function.*;
import static java.lang.Double.parseDouble;

public class IndicatorSerializer {

	public Collection<? extends IndicatorDefinition> serialize(Ledger ledger) {
		return ledger.indicatorList().stream().map(this::serialize).filter(Objects::nonNull).toList();
	}

	public IndicatorDefinition serialize(Indicator indicator) {
		// Attribute indicators are tested before formulas, so one reporting both is treated as an
		// attribute indicator.
		if (indicator.isAttributeIndicator())
			return serialize(indicator.asAttributeIndicator());
		else if (indicator.isFormula())
			return serialize(indicator.asFormula());
		return null;
	}

	private IndicatorDefinition serialize(Indicator.AttributeIndicator indicator) {
		return new SimpleIndicatorDefinition(
			indicator.name$(),
			functionOf(indicator),
			attribute(indicator),
			indicator.unit(),
			scaleOf(indicator.asIndicator()),
			filteredValues(indicator),
			indicator.decimals());
	}

	private IndicatorDefinition serialize(Indicator.Formula indicator) {
		return new CompositeIndicatorDefinition(
			indicator.name$(),
			indicator.formula(),
			indicator.unit(),
			scaleOf(indicator.asIndicator()),
			indicator.decimals());
	}

	private SimpleIndicatorDefinition.Function functionOf(Indicator.AttributeIndicator indicator) {
		Indicator i = indicator.asIndicator();
		// The first matching function wins; an indicator matching none gets a null function.
		if (i.isCount()) return Count;
		else if (i.isSum()) return Sum;
		else if (i.isAverage()) return Avg;
		else if (i.isRatio()) return Ratio;
		else if (i.isMax()) return Max;
		else if (i.isMin()) return Min;
		return null;
	}

    private static AttributeDefinition attribute(Indicator.AttributeIndicator indicator) {
		// A fresh AttributeSerializer is used, so an attribute kind it does not recognise gives a
		// null attribute here.
		return new AttributeSerializer().serialize(indicator.attribute());
    }

    private IndicatorDefinition.Scale scaleOf(Indicator indicator) {
		if (indicator.scale() == null)  return null;
		try {
			// The scale is two numbers separated by a colon, e.g. "0:100" becomes Scale(0.0,
			// 100.0); a missing second part or non-numeric text throws and is caught below.
			String[] data = indicator.scale().split(":");
			return new IndicatorDefinition.Scale(parseDouble(data[0]), parseDouble(data[1]));
		} catch (Throwable t) {
			Logger.warn("Error parsing scale '"+ indicator.scale() + "'");
		}
		return null;
	}

	private List<String> filteredValues(Indicator.AttributeIndicator indicator) {
		Indicator i = indicator.asIndicator();
		if (!i.isFilterableIndicator())
			return Collections.emptyList();
		Indicator.FilterableIndicator filterable = i.asFilterableIndicator();
		// At most one filter value is passed on, as a one-element list; without a value the list
		// is empty.
		return filterable.value() != null ? Collections.singletonList(filterable.value()) : Collections.emptyList();
	}
}
