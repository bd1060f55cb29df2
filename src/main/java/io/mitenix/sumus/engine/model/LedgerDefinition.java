/*
 * Holds a ledger's schema: the content kind, the format, an optional aggregation, a label and a
 * description. It also holds the attribute, indicator and dimension definitions that
 * ColumnarLedger and DimensionImpl read. The order of the attribute list is the column order of
 * loaded rows. The three lists are public and mutable, and the add methods only append to them.
 */
package io.mitenix.sumus.engine.model;

import io.mitenix.sumus.engine.builders.LedgerDefinitionBuilder;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Schema of a ledger. Its fields are also the keys of the JSON form.
 */
public class LedgerDefinition {
	public final Content content;
	private final Format format;
	/**
	 * Null when built with the two-argument constructor.
	 */
	public final Aggregation aggregation;
	private final String label;
	private final String description;
	public final List<AttributeDefinition> attributes = new ArrayList<>();
	public final List<IndicatorDefinition> indicators = new ArrayList<>();
	public final List<DimensionDefinition> dimensions = new ArrayList<>();

	public LedgerDefinition(Content content, Format format) {
		// Aggregation, label and description are all left null.
		this(content, format, null, null, null);
	}

	public LedgerDefinition(Content content, Format format, Aggregation aggregation, String label, String description) {
		this.content = content;
		this.format = format;
		this.aggregation = aggregation;
		this.label = label;
		this.description = description;
	}

	/**
	 * Reads a definition file, JSON or text form. Files that the definition names are resolved
	 * against root.
	 */
	public static LedgerDefinition load(File root, File file) throws ParseException {
		// Parsing is left to LedgerDefinitionBuilder, which is where a ParseException comes from.
		return new LedgerDefinitionBuilder(root).build(file);
	}

	public String label() {
		return label;
	}

	public AttributeDefinition attribute(String name) {
		// The first attribute with that name, or null when there is none.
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
