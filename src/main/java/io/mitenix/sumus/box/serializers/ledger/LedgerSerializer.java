/*
 * Assembles an engine ledger definition from a model ledger: content, format, aggregation, label
 * and description go into the constructor, and then the attribute, indicator and dimension
 * definitions from their own serializers are appended to the definition's collections. Content,
 * format and period are carried across by matching enum names case-insensitively.
 */
package io.mitenix.sumus.box.serializers.ledger;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.DimensionDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import io.mitenix.sumus.model.AbstractLedger;
import io.mitenix.sumus.model.Ledger;

import java.util.Arrays;
import java.util.Collection;

public class LedgerSerializer {

	public LedgerDefinition serialize(Ledger ledger) {
		LedgerDefinition definition = new LedgerDefinition(contentOf(ledger), formatOf(ledger), aggregationOf(ledger), ledger.label(), ledger.description());
		// The other serializers have already filtered out null entries before these are appended.
		definition.attributes.addAll(attributes(ledger));
		definition.indicators.addAll(indicators(ledger));
		definition.dimensions.addAll(dimensions(ledger));
		return definition;
	}

	private Collection<? extends AttributeDefinition> attributes(Ledger ledger) {
		return new AttributeSerializer().serialize(ledger);
	}

	private Collection<? extends IndicatorDefinition> indicators(Ledger ledger) {
		return new IndicatorSerializer().serialize(ledger);
	}

	private Collection<? extends DimensionDefinition> dimensions(Ledger ledger) {
		return new DimensionSerializer().serialize(ledger);
	}

	private LedgerDefinition.Aggregation aggregationOf(Ledger ledger) {
		// A ledger that is not an aggregation gets a null aggregation.
		if (!ledger.isAggregation()) return null;
		Ledger.Aggregation aggregation = ledger.asAggregation();
		// The fourth argument is always null, and a missing aggregation key gives a null key name;
		// the base ledger's id is read directly.
		return new LedgerDefinition.Aggregation(
			periodOf(aggregation.aggregationPeriod()),
			aggregation.baseLedger().id(),
			aggregation.aggregationKey() != null ? aggregation.aggregationKey().name$() : null, null);
	}

	private static LedgerDefinition.Content contentOf(Ledger ledger) {
		AbstractLedger.Content content = ledger.content();
		// A missing content, or one whose name matches no engine value, falls back to Status.
		if (content == null) return LedgerDefinition.Content.Status;
		return Arrays.stream(LedgerDefinition.Content.values()).filter(c -> c.name().equalsIgnoreCase(content.name())).findFirst().orElse(LedgerDefinition.Content.Status);
	}

	private static LedgerDefinition.Format formatOf(Ledger ledger) {
		AbstractLedger.Format format = ledger.format();
		// A missing or unmatched format falls back to Tsv in the same way.
		if (format == null) return LedgerDefinition.Format.Tsv;
		return Arrays.stream(LedgerDefinition.Format.values()).filter(c -> c.name().equalsIgnoreCase(format.name())).findFirst().orElse(LedgerDefinition.Format.Tsv);
	}

	private LedgerDefinition.Aggregation.Period periodOf(AbstractLedger.AbstractAggregation.AggregationPeriod period) {
		// Unlike content and format, an unmatched period yields null rather than a default.
		return Arrays.stream(LedgerDefinition.Aggregation.Period.values()).filter(p -> p.name().equalsIgnoreCase(period.name())).findFirst().orElse(null);
	}
}
