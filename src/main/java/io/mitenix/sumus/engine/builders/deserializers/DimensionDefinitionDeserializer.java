/*
 * Deserializes a dimension JSON object into a Numerical or Categorical definition, chosen by its
 * type member, and takes the attribute from the constructor's name-keyed map. The categoryValue
 * map becomes an ordered label-to-predicate map. Categorical values are full-match regexes;
 * numerical values are interval strings turned into bound checks that compare as double or long.
 */
package io.mitenix.sumus.engine.builders.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.DimensionDefinition;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DimensionDefinitionDeserializer implements JsonDeserializer<DimensionDefinition> {

	/**
	 * Used both by the range regex and by the rule that decides which side is closed.
	 */
	static final String Diacrit = "~";
	static final String OpenBracket = "[";
	static final String CloseBracket = "]";

	private final Map<String, AttributeDefinition> attributes;

	public DimensionDefinitionDeserializer(Map<String, AttributeDefinition> attributes) {
		this.attributes = attributes;
	}

	@Override
	public DimensionDefinition deserialize(JsonElement jsonElement, Type deserializerType, JsonDeserializationContext context) throws JsonParseException {
		JsonObject object = jsonElement.getAsJsonObject();
		String type = context.deserialize(object.get("type"), String.class);
		// The type text must equal a constant name exactly, or valueOf throws
		// IllegalArgumentException.
		DimensionDefinition.Type dimensionType = DimensionDefinition.Type.valueOf(type);
		return definition(dimensionType, object, context);
	}

	private DimensionDefinition definition(DimensionDefinition.Type type, JsonObject object, JsonDeserializationContext context) {
		AttributeDefinition attribute = attribute(object, context);
		String name = context.deserialize(object.get("name"), String.class);
		Map<String, String> categoryValue = context.deserialize(object.get("categoryValue"), Map.class);
		// Any type other than Numerical yields a Categorical dimension.
		return type == DimensionDefinition.Type.Numerical ?
				new DimensionDefinition.Numerical(name, attribute, numericalCategories(attribute, categoryValue)) :
				new DimensionDefinition.Categorical(name, attribute, categoricalCategories(categoryValue));
	}

	private Map<String, Predicate<?>> categoricalCategories(Map<String, String> categoryValue) {
		Map<String, Predicate<?>> categories = new LinkedHashMap<>();
		// A bad regex fails here with PatternSyntaxException. Matching is whole-value, e.g. "A.*"
		// accepts "Alpha" but not "xAlpha".
		categoryValue.forEach((label, regex) -> categories.put(label, Pattern.compile(regex).asMatchPredicate()));
		return categories;
	}

	private Map<String, Predicate<?>> numericalCategories(AttributeDefinition attribute, Map<String, String> categoryValue) {
		Map<String, Predicate<?>> categories = new LinkedHashMap<>();
		categoryValue.forEach((label, range) -> {
			Matcher matcher = rangePattern(range);
			// One malformed range, e.g. "1-5", aborts the whole dimension.
			if (!matcher.matches()) throw new JsonParseException("Numerical dimension slice not well formatted. Pattern didn't match. " + range);
			categories.put(label, numericalSlicePredicate(matcher, range, attribute));
		});
		return categories;
	}

	private Predicate<?> numericalSlicePredicate(Matcher matcher, String range, AttributeDefinition attribute) throws JsonParseException {
		// The slice is left-closed when the range starts with "[" or has a left "~" and no closing
		// "]": "[1, 5)" is 1 <= v < 5 and "(~, 10)" is v < 10. Otherwise it is right-closed on "]"
		// or a right "~": "(3, ~)" is v > 3. "(1, 5)" throws, and "[1, 5]" takes the first branch,
		// so 5 is excluded.
		if (range.startsWith(OpenBracket) || (matcher.group(2).equals(Diacrit) && !range.endsWith(CloseBracket)))
			return leftClosedPredicate(attribute, parse(matcher.group(2)), parse(matcher.group(5)));
		if (range.endsWith(CloseBracket) || Diacrit.equals(matcher.group(4)))
			return rightClosedPredicate(attribute, parse(matcher.group(2)), parse(matcher.group(5)));
		throw new JsonParseException("Numerical dimension slice not well formatted. Missing closed interval. " + range);
	}

	private Predicate<?> leftClosedPredicate(AttributeDefinition attr, Long left, Long right) {
		// A null bound skips its check. Real attributes compare as double; others compare after
		// longValue truncation, so 4.9 counts as 4 in "[1, 5)".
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
		// A null value matches no slice, and a non-Number value throws ClassCastException.
		return v -> !Objects.isNull(v) && left.test(toLong(v)) && right.test(toLong(v));
	}

	private Predicate<Object> doublePredicate(Predicate<Object> left, Predicate<Object> right) {
		return v -> !Objects.isNull(v) && left.test(toDouble(v)) && right.test(toDouble(v));
	}

	private static long toLong(Object v) {
		return ((Number) v).longValue();
	}

	private static double toDouble(Object v) {
		return ((Number) v).doubleValue();
	}

	/**
	 * Both "~" and a digit string too large for long fail parsing and return null, which the
	 * predicates treat as an unbounded side.
	 */
	private static Long parse(String s) {
		try {
			if (s == null) return null;
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// Intervals such as "[1, 5)" or "(~, 10]", where "~" marks an unbounded side
	private static Matcher rangePattern(String range) {
		// Groups are 1 open bracket, 2 left bound or "~", 3 its digits, 4 right bound or "~", 5
		// its digits, 6 close bracket. Only unsigned digits and at most one whitespace after the
		// comma are accepted.
		String patternStr = "([\\[(])((\\d+)|"+Diacrit+"),\\s?" + "((\\d+)|"+Diacrit+")(]|\\))";
		Pattern pattern = Pattern.compile(patternStr);
		return pattern.matcher(range);
	}

	private AttributeDefinition attribute(JsonObject object, JsonDeserializationContext context) {
		AttributeDefinition attribute = context.deserialize(object.get("attribute"), AttributeDefinition.class);
		// The deserialized attribute only supplies a name. The result is the map's instance, or
		// null when none was deserialized or the name is not a key.
		return attribute != null ? attributes.get(attribute.name()) : null;
	}
}
