/*
 * Exposes a ledger model node through typed accessors, each reading a named parameter, reference,
 * facet or component list from core$(). Aggregation is a facet: isAggregation tests for it, and
 * asAggregation gives its view, whose accessors read the period, base ledger and key.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

public abstract class AbstractLedger extends Translatable {

	public AbstractLedger(Node node) {
		super(node);
	}

	/**
	 * The id parameter, or the ledger's name.
	 */
	public String id() {
		String id = core$().string("id");
		return id != null ? id : name$();
	}

	public String label() {
		return core$().string("label");
	}

	public String description() {
		return core$().string("description");
	}

	public Content content() {
		return core$().word("content", Content.class);
	}

	public Format format() {
		return core$().word("format", Format.class);
	}

	public boolean isAggregation() {
		return core$().is(Ledger.Aggregation.class);
	}

	public Ledger.Aggregation asAggregation() {
		return core$().as(Ledger.Aggregation.class);
	}

	public List<Attribute> attributeList() {
		return core$().components(Attribute.class);
	}

	public List<Indicator> indicatorList() {
		return core$().components(Indicator.class);
	}

	public List<Dimension> dimensionList() {
		return core$().components(Dimension.class);
	}

	/**
	 * Same constants as LedgerDefinition.Content, but the two enums are separate types.
	 */
	public enum Content {
		Events, Status, Master
	}

	/**
	 * Same constant as LedgerDefinition.Format, as a separate type.
	 */
	public enum Format {
		Tsv
	}

	public static abstract class AbstractAggregation extends Layer {
		public AbstractAggregation(Node node) {
			super(node);
		}

		public AggregationPeriod aggregationPeriod() {
			return core$().word("aggregationPeriod", AggregationPeriod.class);
		}

		public Ledger baseLedger() {
			return core$().reference("baseLedger", Ledger.class);
		}

		public Attribute aggregationKey() {
			return core$().reference("aggregationKey", Attribute.class);
		}

		/**
		 * Same constants as LedgerDefinition.Aggregation.Period, as a separate type.
		 */
		public enum AggregationPeriod {
			Day, Week, Month, Quarter, Year
		}
	}
}
