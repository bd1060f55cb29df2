/*
 * Reads ledger definition text from a file, stream or string, parses it with SumusParser and
 * assembles a LedgerDefinition section by section. The properties and attributes sections are
 * looked up with findSection, while indicators and dimensions use safeFindSection. Attributes are
 * registered before indicators and dimensions, because both builders resolve their attribute
 * through the ledger. Indicator declarations are routed by their identifier to the composite or
 * simple builder. Dimensions go to a DimensionBuilder that shares this builder's base directory.
 */
package io.mitenix.sumus;

import io.mitenix.sumus.model.AttributeDefinition;
import io.mitenix.sumus.model.IndicatorDefinition;
import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.parser.SumusGrammar;
import io.mitenix.sumus.parser.SumusParser;
import io.mitenix.sumus.util.ParseUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.List;

public class LedgerDefinitionBuilder {
	/**
	 * Declaration identifier that marks an indicator as composite; every other identifier goes to
	 * IndicatorBuilder.
	 */
	static final String CompositeFunction = "calculate";

	/**
	 * Handed to DimensionBuilder so that "from" resource files resolve relative to it.
	 */
	private final File baseDirectory;

	public LedgerDefinitionBuilder(File baseDirectory) {
		this.baseDirectory = baseDirectory;
	}

	public LedgerDefinition build(File definition) throws ParseException {
		try {
			// File content is decoded with the platform default charset. A read failure becomes a
			// ParseException at offset 0 that carries the IO message.
			return build(Files.readString(definition.toPath(), Charset.defaultCharset()));
		} catch (IOException e) {
			throw new ParseException(e.getMessage(), 0);
		}
	}

	public LedgerDefinition build(InputStream definition) throws ParseException {
		try {
			// Reads the stream to its end and decodes it with the platform default charset; the
			// stream is not closed here, so the caller keeps ownership of it.
			return build(new String(definition.readAllBytes()));
		} catch (IOException e) {
			throw new ParseException(e.getMessage(), 0);
		}
	}

	public LedgerDefinition build(String definition) throws ParseException {
		SumusGrammar.RootContext rootContext = new SumusParser(definition).parse();
		// The ledger is created from properties first. Attributes must be added before indicators
		// and dimensions, since those look attributes up by name.
		LedgerDefinition ledger = createLedger(ParseUtils.findSection(rootContext, "properties"));
		fillAttributes(ledger, ParseUtils.findSection(rootContext, "attributes"));
		fillIndicators(ledger, ParseUtils.safeFindSection(rootContext, "indicators"));
		fillDimensions(ledger, ParseUtils.safeFindSection(rootContext, "dimensions"));
		return ledger;
	}

	private void fillAttributes(LedgerDefinition ledger, List<SumusGrammar.DeclarationContext> attributes) throws ParseException {
		for (SumusGrammar.DeclarationContext attribute : attributes) {
			// The declaration identifier becomes the attribute type and the declared name its
			// name. A null result from create is reported as a ParseException showing the
			// declaration text.
			AttributeDefinition attr = AttributeDefinition.create(attribute.IDENTIFIER().getText(), attribute.name().getText(), parameters(attribute));
			if (attr == null)
				throw new ParseException("Error parsing attribute: " + attribute.getText(), 0);
			ledger.add(attr);
		}
	}

	private String[] parameters(SumusGrammar.DeclarationContext attribute) {
		// Only parameter values are kept, with quotes removed and in declaration order. Parameter
		// names are dropped, so create receives them by position, and a declaration without
		// parameters gives an empty array.
		if (attribute.parameters() == null) return new String[0];
		return attribute.parameters().parameter().stream().map(p -> p.value().getText().replace("\"", "")).toArray(String[]::new);
	}

	private void fillIndicators(LedgerDefinition ledger, List<SumusGrammar.DeclarationContext> indicators) throws ParseException {
		// Both builders are created once and reused for every declaration in the section.
		IndicatorBuilder simpleBuilder = new IndicatorBuilder();
		CompositeIndicatorBuilder compositeBuilder = new CompositeIndicatorBuilder();
		for (SumusGrammar.DeclarationContext i : indicators)
			ledger.add(buildIndicator(ledger, i, simpleBuilder, compositeBuilder));
	}

	private static IndicatorDefinition buildIndicator(LedgerDefinition ledger, SumusGrammar.DeclarationContext i, IndicatorBuilder simpleBuilder, CompositeIndicatorBuilder compositeBuilder) throws ParseException {
		// Only an exact match on "calculate" selects the composite builder.
		return CompositeFunction.equals(i.IDENTIFIER().getText()) ? compositeBuilder.build(i, ledger) : simpleBuilder.build(i, ledger);
	}

	private void fillDimensions(LedgerDefinition ledger, List<SumusGrammar.DeclarationContext> dimensions) throws ParseException {
		DimensionBuilder builder = new DimensionBuilder(baseDirectory);
		for (SumusGrammar.DeclarationContext dimension : dimensions)
			ledger.add(builder.build(dimension, ledger));
	}

	private LedgerDefinition createLedger(List<SumusGrammar.DeclarationContext> declarations) throws ParseException {
		SumusGrammar.DeclarationContext content = ParseUtils.findDeclaration(declarations, "content");
		// content and format are required. label and description may be absent and are passed to
		// parseText as found.
		if (content == null) throw new ParseException("Property 'content' not found", 0);
		SumusGrammar.DeclarationContext format = ParseUtils.findDeclaration(declarations, "format");
		if (format == null) throw new ParseException("Property 'format' not found", 0);
		SumusGrammar.DeclarationContext label = ParseUtils.findDeclaration(declarations, "label");
		SumusGrammar.DeclarationContext description = ParseUtils.findDeclaration(declarations, "description");
		return new LedgerDefinition(ParseUtils.parseContent(content), ParseUtils.parseFormat(format), createAggregationDefinition(declarations), ParseUtils.parseText(label), ParseUtils.parseText(description));
	}

	private static LedgerDefinition.Aggregation createAggregationDefinition(List<SumusGrammar.DeclarationContext> declarations) {
		// Aggregation reads four property values: "aggregation" is parsed into a period, while
		// "aggregation-ledger", "aggregation-key" and "aggregation-from" are passed through as raw
		// values.
		return new LedgerDefinition.Aggregation(ParseUtils.parseAggregationPeriod(ParseUtils.findDeclarationValue(declarations, "aggregation")), ParseUtils.findDeclarationValue(declarations, "aggregation-ledger"), ParseUtils.findDeclarationValue(declarations, "aggregation-key"), ParseUtils.findDeclarationValue(declarations, "aggregation-from"));
	}

}
