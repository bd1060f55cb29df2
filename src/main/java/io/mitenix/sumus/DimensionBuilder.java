/*
 * Turns a parsed dimension declaration into a named DimensionDefinition whose categories map each
 * label to a predicate over attribute values. build resolves the attribute on the ledger and
 * dispatches on the declaration type. Numerical dimensions take either a "ranges" list of bounds
 * or "slices" strings of label|interval. Categorical ones take "slices" strings of label|regex, or
 * a tab-separated resource file named by "from". Category maps are LinkedHashMaps, so categories
 * keep declaration order; numerical predicates compare as double for real attributes and as long
 * otherwise.
 */
package io.mitenix.sumus;

import io.mitenix.sumus.model.AttributeDefinition;
import io.mitenix.sumus.model.DimensionDefinition;
import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.parser.SumusGrammar;
import io.mitenix.sumus.util.ParseUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.tree.TerminalNode;

public class DimensionBuilder {
	/**
	 * Directory against which the "from" resource names of categorical dimensions are resolved.
	 */
	private final File baseDirectory;

	public DimensionBuilder(File baseDirectory) {
		this.baseDirectory = baseDirectory;
	}

	public DimensionDefinition build(SumusGrammar.DeclarationContext d, LedgerDefinition ledger) throws ParseException {
		// The attribute may be given by name or as the first positional parameter, and the ledger
		// must already hold it, so attributes have to be registered before dimensions are built.
		SumusGrammar.ValueContext attr = ParseUtils.findParameterByNameOrPosition(d.parameters().parameter(), "attribute", 0);
		AttributeDefinition attribute = ledger.attribute(attr.getText());
		if (attribute == null)
			throw new ParseException("Attribute '" + attr.getText() + "' not found for: " + d.name().getText(), 0);
		// The declaration identifier picks the kind, and only the exact strings "numerical" and
		// "categorical" are accepted.
		String type = d.IDENTIFIER().getText();
		if ("numerical".equals(type)) return createNumerical(d, attribute);
		else if ("categorical".equals(type)) return createCategorical(d, attribute);
		else throw new ParseException("Unknown dimension type: " + type, 0);
	}

	private DimensionDefinition createNumerical(SumusGrammar.DeclarationContext dimension, AttributeDefinition attribute) throws ParseException {
		return new DimensionDefinition.Numerical(dimension.name().getText(), attribute, createNumericalCategories(dimension, attribute));
	}

	private DimensionDefinition createCategorical(SumusGrammar.DeclarationContext dimension, AttributeDefinition attribute) throws ParseException {
		return new DimensionDefinition.Categorical(dimension.name().getText(), attribute, createCategoricalCategories(dimension));
	}

	private Map<String, Predicate<?>> createNumericalCategories(SumusGrammar.DeclarationContext dimension, AttributeDefinition attribute) throws ParseException {
		// "ranges" wins when present. A ParseException from looking it up falls through to
		// "slices", and if that lookup also fails its exception propagates to the caller.
		try {
			return mapRanges(ParseUtils.findParameter(dimension.parameters().parameter(), "ranges").integerValue(), attribute);
		} catch (ParseException e) {
			return mapNumericalSlices(clean(ParseUtils.findParameter(dimension.parameters().parameter(), "slices").STRING()), attribute);
		}
	}

	private Map<String, Predicate<?>> createCategoricalCategories(SumusGrammar.DeclarationContext dimension) throws ParseException {
		List<TerminalNode> slices;
		// Slices are tried first. Only if that lookup throws does the first string of "from" name
		// a resource file, and an exception from that second lookup propagates.
		try {
			slices = ParseUtils.findParameter(dimension.parameters().parameter(), "slices").STRING();
		} catch (ParseException e) {
			return mapFromResource(clean(ParseUtils.findParameter(dimension.parameters().parameter(), "from").STRING()).get(0));
		}
		return mapCategoricalSlices(clean(slices));
	}

	private Map<String, Predicate<?>> mapNumericalSlices(List<String> slices, AttributeDefinition attribute) throws ParseException {
		Map<String, Predicate<?>> categories = new LinkedHashMap<>();
		for (String slice : slices) {
			// Each slice reads label|interval; for example "low|(~, 10]" gives label "low" and
			// predicate v <= 10. A repeated label replaces the earlier predicate but keeps its
			// first position in the map.
			String[] keyValue = parseSlice(slice);
			Matcher matcher = rangePattern(keyValue[1]);
			if (!matcher.matches()) throw new ParseException("Slice not well formatted. Pattern didn't match. " + slice, 0);
			categories.put(keyValue[0], numericalSlicePredicate(matcher, keyValue[1], attribute));
		}
		return categories;
	}

	/**
	 * Groups 2 and 5 hold the lower and upper bounds. "~", or a digit group that did not match,
	 * parses to null and leaves that side open. An opening "[", or an open lower side without a
	 * closing "]", gives [a, b). Otherwise a closing "]" or an open upper side gives (a, b].
	 * Example: "(5, 10]" means 5 < v <= 10, "(~, 10)" means v < 10, "(~, 10]" means v <= 10, and
	 * "(5, 10)" is rejected.
	 */
	private Predicate<?> numericalSlicePredicate(Matcher matcher, String slice, AttributeDefinition attribute) throws ParseException {
		if (slice.startsWith("[") || (matcher.group(2).equals("~") && !slice.endsWith("]")))
			return leftClosedPredicate(attribute, parse(matcher.group(2)), parse(matcher.group(5)));
		else if (slice.endsWith("]") || matcher.group(4).equals("~"))
			return rightClosedPredicate(attribute, parse(matcher.group(2)), parse(matcher.group(5)));
		throw new ParseException("Slice not well formatted. Missing closed interval. " + slice, 0);
	}

	private Map<String, Predicate<?>> mapCategoricalSlices(List<String> slices) throws ParseException {
		Map<String, Predicate<?>> categories = new LinkedHashMap<>();
		for (String slice : slices) {
			String[] keyValue = parseSlice(slice);
			// The regex must match the whole attribute value, since asMatchPredicate uses full
			// matching. A bare '|' cannot be used for alternation: "eu|DE|FR" splits into three
			// parts and parseSlice rejects it.
			categories.put(keyValue[0], Pattern.compile(keyValue[1]).asMatchPredicate());
		}
		return categories;
	}

	private Map<String, Predicate<?>> mapFromResource(String resource) throws ParseException {
		Map<String, Predicate<?>> categories = new LinkedHashMap<>();
		// The resource path is resolved relative to baseDirectory, and a missing file is reported
		// with its absolute path.
		File file = new File(baseDirectory, resource);
		if (!file.exists()) throw new ParseException("Resource " + file.getAbsolutePath() + " not found", 0);
		try {
			List<String> lines = Files.readAllLines(file.toPath());
			// Each line is split on tabs into label and regex, and fields after the second are
			// ignored. Labels keep file order, and a repeated label overwrites the earlier
			// pattern; Files.readAllLines decodes as UTF-8.
			lines.stream().map(l -> l.split("\t")).forEach(l -> categories.put(l[0], Pattern.compile(l[1]).asMatchPredicate()));
		} catch (IOException e) {
			throw new ParseException("Resource " + file.getAbsolutePath() + "cannot be loaded", 0);
		}
		return categories;
	}

	private String[] parseSlice(String slice) throws ParseException {
		// split drops trailing empty strings, so "low|" yields one part and "a|b|c" yields three.
		// Both are rejected; only text with exactly one separating '|' passes.
		String[] keyValue = slice.split("\\|");
		if (keyValue.length != 2)
			throw new ParseException("Slice not well formatted. Should have '|' separator. " + slice, 0);
		return keyValue;
	}

	/**
	 * Strips every double quote from each token, including quotes inside the text, so the token
	 * "\"low|(~, 10]\"" becomes low|(~, 10].
	 */
	private List<String> clean(List<TerminalNode> node) {
		return node.stream().map(n -> cleanString(n.getText())).collect(Collectors.toList());
	}

	private String cleanString(String value) {
		return value.replace("\"", "");
	}

	private Map<String, Predicate<?>> mapRanges(List<SumusGrammar.IntegerValueContext> ranges, AttributeDefinition attr) {
		// Example: ranges 0, 10, 20 give bounds {0, 10, 20}, labels "[0..10]" and "[10..20]", and
		// predicates 0 <= v < 10 and 10 <= v < 20. The bracketed label is only text, while the
		// predicate is half-open; a single bound gives an empty map.
		final Long[] longs = asLongs(ranges.stream().map(RuleContext::getText));
		List<String> categories = categoriesOf(longs);
		// Positions stream in order into a LinkedHashMap, so categories follow bound order, and on
		// a duplicate label the later predicate is kept.
		return IntStream.range(0, categories.size()).boxed()
				.collect(Collectors.toMap(categories::get,
						pos -> leftClosedPredicate(attr, longs[pos], longs[pos + 1]),
						(a, b) -> b, LinkedHashMap::new));
	}

	/**
	 * A null bound leaves that side open, so left null and right 10 accepts every value below 10.
	 */
	private Predicate<?> leftClosedPredicate(AttributeDefinition attr, Long left, Long right) {
		return attr.isReal() ?
				doublePredicate(v -> Objects.isNull(left) || toDouble(v) >= left, v -> Objects.isNull(right) || toDouble(v) < right) :
				longPredicate(v -> Objects.isNull(left) || toLong(v) >= left, v -> Objects.isNull(right) || toLong(v) < right);
	}

	private Predicate<?> rightClosedPredicate(AttributeDefinition attr, Long left, Long right) {
		return attr.isReal() ?
				doublePredicate(v -> Objects.isNull(left) || toDouble(v) > left, v -> Objects.isNull(right) || toDouble(v) <= right) :
				longPredicate(v -> Objects.isNull(left) || toLong(v) > left, v -> Objects.isNull(right) || toLong(v) <= right);
	}

	private Predicate<Object> longPredicate(Predicate<Object> left, Predicate<Object> right) {
		return v -> !Objects.isNull(v) && left.test(toLong(v)) && right.test(toLong(v));
	}

	private Predicate<Object> doublePredicate(Predicate<Object> left, Predicate<Object> right) {
		return v -> !Objects.isNull(v) && left.test(toDouble(v)) && right.test(toDouble(v));
	}

	private long toLong(Object v) {
		return ((Number) v).longValue();
	}

	private double toDouble(Object v) {
		return ((Number) v).doubleValue();
	}

	private Long[] asLongs(Stream<String> options) {
		return options.map(DimensionBuilder::parse).toArray(Long[]::new);
	}

	private Matcher rangePattern(String range) {
		// Accepts only non-negative integer bounds or "~", with at most one whitespace after the
		// comma. matches() requires the whole string, so "(-5, 10]", "(0.5, 1]", or a space right
		// after the '|' are all rejected.
		String patternStr = "([\\[(])((\\d+)|~),\\s?((\\d+)|~)(]|\\))";
		Pattern pattern = Pattern.compile(patternStr);
		return pattern.matcher(range);
	}

	private List<String> categoriesOf(Long[] longs) {
		// n bounds give n - 1 labels, one per adjacent pair. A bound that failed to parse prints
		// as "null", which the static clean removes, so an open side shows as "[..10]".
		return IntStream.range(0, longs.length - 1).mapToObj(i -> clean("[" + longs[i] + ".." + longs[i + 1] + "]")).collect(Collectors.toList());
	}

	private static Long parse(String s) {
		// Returns null for null input or for text that is not a long after trimming, such as "~"
		// or an unmatched regex group. Callers treat null as an open bound.
		try {
			if (s == null) return null;
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Unlike the list overload, which strips quotes from tokens, this removes the text "null" and
	 * is used only for range labels.
	 */
	private static String clean(String value) {
		return value.replace("null", "");
	}
}
