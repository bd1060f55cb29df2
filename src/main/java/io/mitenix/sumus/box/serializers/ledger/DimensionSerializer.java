/*
 * Builds engine dimension definitions from a ledger's numerical dimensions, each with its
 * serialized attribute and a label-to-range map of categories. Explicit dimensions take categories
 * from their slices, while implicit ones split a space-separated list of cut points into
 * consecutive ranges, with "~" marking an open end. Non-numerical dimensions are skipped, and a
 * dimension whose serialization throws is logged as a warning and left out.
 */
package io.mitenix.sumus.box.serializers.ledger;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.DimensionDefinition;
import io.mitenix.sumus.model.Attribute;
import io.mitenix.sumus.model.Dimension;
import io.mitenix.sumus.model.Ledger;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import static java.util.stream.Collectors.toMap;

public class DimensionSerializer {

	static final String Diacrit = "~";
	static final String OpenBracket = "[";
	static final String CloseBracket = "]";
	static final String OpenParenthesis = "(";
	static final String CloseParenthesis = ")";

	public Collection<? extends DimensionDefinition> serialize(Ledger ledger) {
		return ledger.dimensionList().stream().map(this::serialize).filter(Objects::nonNull).toList();
	}

	private DimensionDefinition serialize(Dimension dimension) {
	    if (dimension.isNumericalDimension())
	        return serialize(dimension.asNumericalDimension());
	    return null;
    }

	private DimensionDefinition serialize(Dimension.NumericalDimension dimension) {
		// Any failure here, such as one thrown while building categories, is logged by its message
		// only and the dimension becomes null.
		try {
			final Map<String, String> categories = categories(dimension.asDimension());
			return new DimensionDefinition.Numerical(dimension.name$(), attribute(dimension), new HashMap<>()).categoryRange(categories);
		} catch (Throwable t) {
			Logger.warn(t.getMessage());
		}
		return null;
	}

    private static AttributeDefinition attribute(Dimension.NumericalDimension dimension) {
	    // If a$ gives no Attribute, the definition is built with a null attribute.
	    final Attribute attribute = (Attribute) dimension.attribute().a$(Attribute.class);
		return attribute != null ? new AttributeSerializer().serialize(attribute) : null;
    }

    private Map<String, String> categories(Dimension dimension) {
        return dimension.isExplicit() ? categories(dimension.asExplicit()) : categories(dimension.asImplicit());
    }

	private Map<String, String> categories(Dimension.Explicit dimension) {
		// A slice range written as "a..b" becomes "a,b"; entries follow the slice order and a
		// repeated label keeps its first range.
		return dimension.sliceList().stream().collect(toMap(
			Dimension.Explicit.Slice::label,
			s -> s.range().replace("..", ","),
			(a,b)->a, LinkedHashMap::new));
	}

    private Map<String, String> categories(Dimension.Implicit dimension) {
		Map<String, String> categories = new LinkedHashMap<>();
		final String[] ranges = dimension.ranges().split(" ");
		// Each adjacent pair of cut points forms one category, so fewer than two points give an
		// empty map; for "~ 10 20 ~" the names are [..10], [10..20], [20..] with ranges (~,10),
		// [10,20), [20,~). A repeated name overwrites the earlier range.
		for (int i = 0; i < ranges.length - 1; i++) {
			String start = ranges[i];
			String end = ranges[i + 1];
			String name = rangeName(start, end);
			String range = range(i, start, end, ranges);
			categories.put(name, range);
		}
		return categories;
    }

	private String rangeName(String start, String end) {
		return OpenBracket + clean(start) + ".." + clean(end) + CloseBracket;
	}

	private static String range(int i, String start, String end, String[] ranges) {
		boolean isFirst = i == 0;
		// Only the last pair can close with "]", and only when its end is not "~"; every earlier
		// range is half-open.
		boolean isLast = i + 1 == ranges.length - 1;
		String range = isFirst && start.equals(Diacrit) ? OpenParenthesis : OpenBracket;
		range += start + "," + end;
		range += !isLast ? CloseParenthesis :  end.equals(Diacrit) ? CloseParenthesis : CloseBracket;
		return range;
	}

	private String clean(String value) {
		// Null or "~" becomes empty, so an open end shows as nothing in the category name.
		return value != null && !value.equals(Diacrit) ? value : "";
	}
}
