/*
 * Looks up sections, declarations and parameters in a parsed Sumus grammar tree and turns
 * declaration text into ledger enum values. Section lookup comes in two forms: one throws
 * ParseException when the section is absent, the other yields an empty list. Declaration values
 * flow from findDeclaration through parseText, which strips quotes, into valueOf, which matches
 * enum constant names ignoring case. Every ParseException raised here carries error offset 0.
 */
package io.mitenix.sumus.util;

import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.parser.SumusGrammar;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ParseUtils {

	/**
	 * The parameter with that name, else the unnamed parameter at that position.
	 */
	public static SumusGrammar.ValueContext findParameterByNameOrPosition(List<SumusGrammar.ParameterContext> parameters, String name, int position) throws ParseException {
		try {
			return findParameter(parameters, name);
		} catch (ParseException e) {
			// The positional fallback applies only when the index is in range and that parameter
			// has no name; otherwise the name lookup's exception is rethrown, so a named parameter
			// is never taken by position.
			if (position < parameters.size() && parameters.get(position).IDENTIFIER() == null)
				return parameters.get(position).value();
			throw e;
		}
	}

	public static SumusGrammar.ValueContext findParameter(List<SumusGrammar.ParameterContext> parameters, String name) throws ParseException {
		// Only named parameters are compared, with exact case, and the first match wins.
		return parameters.stream().filter(p -> p.IDENTIFIER() != null && p.IDENTIFIER().getText().equals(name))
				.findFirst().orElseThrow(() -> new ParseException("Parameter '" + name + "' not found", 0)).value();
	}

	public static List<SumusGrammar.DeclarationContext> findSection(SumusGrammar.RootContext root, String name) throws ParseException {
		SumusGrammar.SectionContext section = section(root, name);
		if (section == null) throw new ParseException("Section '" + name + "' not found", 0);
		return section.body().declaration();
	}

	public static List<SumusGrammar.DeclarationContext> safeFindSection(SumusGrammar.RootContext root, String name) {
		SumusGrammar.SectionContext section = section(root, name);
		// A missing section reads as having no declarations, so callers can iterate without a null
		// check.
		return section == null ? Collections.emptyList() : section.body().declaration();
	}

	private static SumusGrammar.SectionContext section(SumusGrammar.RootContext root, String name) {
		// Names are compared exactly and case-sensitively; when section names repeat, only the
		// first section is seen.
		return root.section().stream().filter(s -> s.name().getText().equals(name)).findFirst().orElse(null);
	}

	public static SumusGrammar.DeclarationContext findDeclaration(List<SumusGrammar.DeclarationContext> declarations, String name) {
		// Returns null when no declaration matches, which parseText passes on as a null value.
		return declarations.stream().filter(d -> d.IDENTIFIER().getText().equals(name)).findFirst().orElse(null);
	}

	public static LedgerDefinition.Content parseContent(SumusGrammar.DeclarationContext declaration) throws ParseException {
		return valueOf(LedgerDefinition.Content.values(), parseText(declaration));
	}

	public static LedgerDefinition.Format parseFormat(SumusGrammar.DeclarationContext declaration) throws ParseException {
		return valueOf(LedgerDefinition.Format.values(), parseText(declaration));
	}

	private static <T extends Enum<T>> T valueOf(T[] values, String name) throws ParseException {
		// Matching ignores case, so lower- or mixed-case text finds an upper-case constant name; a
		// null name matches nothing and throws "Unknown value 'null'".
		return Arrays.stream(values).filter(v -> v.name().equalsIgnoreCase(name)).findFirst()
				.orElseThrow(() -> new ParseException("Unknown value '" + name + "'", 0));
	}

	/**
	 * The declared name without quotes; null for a missing declaration.
	 */
	public static String parseText(SumusGrammar.DeclarationContext declaration) {
		// Every double quote is removed, not just the outer ones, so the text "sales" written in
		// quotes becomes sales.
		return declaration == null ? null : declaration.name().getText().replace("\"", "");
	}

	public static String findDeclarationValue(List<SumusGrammar.DeclarationContext> declarations, String name) {
		return parseText(findDeclaration(declarations, name));
	}

	public static LedgerDefinition.Aggregation.Period parseAggregationPeriod(String period) {
		// Unlike valueOf, this returns null instead of throwing when no period name matches,
		// ignoring case.
		return Arrays.stream(LedgerDefinition.Aggregation.Period.values()).filter(p -> p.name().equalsIgnoreCase(period)).findFirst().orElse(null);
	}
}
