/*
 * Mutable schema of one ledger. The header values are fixed at construction, while attributes,
 * indicators and dimensions are appended through the add overloads, which pick the list by
 * argument type. attribute looks up a column by name and returns null for a name not yet added, so
 * attributes must be added before anything looks them up.
 */
package io.mitenix.sumus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Ledger schema read from the text form; LedgerDefinitionAdapter turns it into the engine's.
 */
public class LedgerDefinition {
	public final Content content;
	public final Format format;
	public final Aggregation aggregation;
	public final String label;
	public final String description;
	/**
	 * The lists are final but public: the reference cannot change, yet any caller can modify them
	 * directly without going through add.
	 */
	public final List<AttributeDefinition> attributes = new ArrayList<>();
	public final List<IndicatorDefinition> indicators = new ArrayList<>();
	public final List<DimensionDefinition> dimensions = new ArrayList<>();

	public LedgerDefinition(Content content, Format format, Aggregation aggregation, String label, String description) {
		this.content = content;
		this.format = format;
		this.aggregation = aggregation;
		this.label = label;
		this.description = description;
	}

	public AttributeDefinition attribute(String name) {
		// Linear scan that returns the first match. With duplicate names the later ones are never
		// found, and an unknown name gives null.
		return attributes.stream().filter(a -> a.name().equals(name)).findFirst().orElse(null);
	}

	public void add(AttributeDefinition attribute) {
		attributes.add(attribute);
	}

	public void add(IndicatorDefinition indicator) {
		indicators.add(indicator);
	}

	public void add(DimensionDefinition dimension) {
		dimensions.add(dimension);
	}

	public enum Content {
		Events, Status, Master
	}

	public enum Format {
		Tsv
	}

	/**
	 * Names the source ledger, record key and starting point as plain strings. Nothing here checks
	 * that they exist in the model.
	 */
	public static class Aggregation {
		public final Period period;
		public final String ledger;
		public final String recordKey;
		public final String from;

		public Aggregation(Period period, String ledger, String recordKey, String from) {
			this.period = period;
			this.ledger = ledger;
			this.recordKey = recordKey;
			this.from = from;
		}

		public enum Period {
			Day, Week, Month, Quarter, Year
		}
	}
}
