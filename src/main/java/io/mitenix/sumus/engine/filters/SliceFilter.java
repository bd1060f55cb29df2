package io.mitenix.sumus.engine.filters;

import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Index;
import io.mitenix.sumus.engine.Slice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A fact passes when, for every dimension of the slices, it is in one of that dimension's slices.
 * A null slice stands for a value that the ledger does not have, so nothing passes it.
 */
public class SliceFilter {

	public static Filter of(List<Slice> slices) {
		if (slices.isEmpty()) return Filter.None;
		if (slices.stream().anyMatch(Objects::isNull)) return idx -> false;
		Map<Dimension, Index> byDimension = slices.stream().collect(Collectors.groupingBy(Slice::dimension, LinkedHashMap::new,
				Collectors.mapping(Slice::index, Collectors.reducing(Index.None, Index::or))));
		Index index = byDimension.values().stream().reduce(Index::and).orElseThrow();
		return index::accepts;
	}
}
