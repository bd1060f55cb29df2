/*
 * Builds a dimension's slices from a ledger's facts in one pass in the constructor, then answers
 * slice queries from that fixed list. Each category name maps to the bit sets it must mark. In a
 * categorical dimension these are the sets of its own name and of each dotted prefix; otherwise
 * only its own. A fact that a category's predicate accepts sets its index in each of those sets,
 * and each set becomes one SliceImpl whose Index tests that bit. Parents are found again by name.
 */
package io.mitenix.sumus.engine.dimensions;

import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Index;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.engine.model.DimensionDefinition;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A dimension of a ledger, by its definition: a slice for each category, holding the facts whose
 * value the category's predicate accepts. Categorical values are tested by their text. In a
 * categorical dimension a dotted name "a.b" is a child of "a", and "a" holds the facts of all its
 * children.
 */
public class DimensionImpl implements Dimension {
	private final DimensionDefinition definition;
	private final List<Slice> slices = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public DimensionImpl(DimensionDefinition definition, Iterable<Fact> facts) {
		this.definition = definition;
		boolean categorical = definition instanceof DimensionDefinition.Categorical;
		// Keyed by slice name in first-seen order, so a prefix such as "a" gets one shared set and
		// its own slice even when it is not a category itself.
		Map<String, BitSet> indexes = new LinkedHashMap<>();
		Map<String, List<BitSet>> targets = new LinkedHashMap<>();
		for (String name : definition.categories().keySet()) {
			List<BitSet> bits = new ArrayList<>();
			for (String path : categorical ? pathOf(name) : List.of(name))
				bits.add(indexes.computeIfAbsent(path, p -> new BitSet()));
			targets.put(name, bits);
		}
		for (Fact fact : facts) {
			Object value = fact.value(definition.attribute().name());
			// Facts with no value for the attribute fall in no slice.
			if (value == null) continue;
			Object input = categorical ? value.toString() : value;
			definition.categories().forEach((name, predicate) -> {
				// A fact can land in several slices when more than one predicate accepts it;
				// implicit prefixes get bits only through their children.
				if (((Predicate<Object>) predicate).test(input)) targets.get(name).forEach(b -> b.set(fact.idx()));
			});
		}
		indexes.forEach((name, bits) -> slices.add(new SliceImpl(name, categorical ? levelOf(name) : 1, bits)));
	}

	private static List<String> pathOf(String name) {
		List<String> path = new ArrayList<>();
		// For "a.b.c" this gives "a", "a.b", "a.b.c"; a name without a dot gives only itself.
		for (int dot = name.indexOf('.'); dot >= 0; dot = name.indexOf('.', dot + 1)) path.add(name.substring(0, dot));
		path.add(name);
		return path;
	}

	private static int levelOf(String name) {
		return pathOf(name).size();
	}

	@Override
	public String name() {
		return definition.name();
	}

	@Override
	public List<Slice> slices() {
		return slices;
	}

	@Override
	public List<? extends Slice> slices(int level) {
		// Slices of exactly that level plus shallower leaves, so every fact stays covered: with
		// "a", "a.b" and "c", level 2 gives "a.b" and "c".
		return slices.stream().filter(s -> s.level() == level || (s.level() < level && !hasChildren(s))).collect(Collectors.toList());
	}

	private boolean hasChildren(Slice slice) {
		// Identity comparison holds because parent() returns an object from this same list.
		return slices.stream().anyMatch(s -> s.parent() == slice);
	}

	@Override
	public int levels() {
		return slices.stream().mapToInt(Slice::level).max().orElse(0);
	}

	@Override
	public boolean isOrdinal() {
		return definition instanceof DimensionDefinition.Numerical;
	}

	@Override
	public String toString() {
		return name();
	}

	private class SliceImpl implements Slice {
		private final String name;
		private final int level;
		private final BitSet facts;

		SliceImpl(String name, int level, BitSet facts) {
			this.name = name;
			this.level = level;
			this.facts = facts;
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public Dimension dimension() {
			return DimensionImpl.this;
		}

		@Override
		public Slice parent() {
			if (level == 1) return null;
			// Only categorical slices have levels above 1, and their names then contain a dot.
			String parent = name.substring(0, name.lastIndexOf('.'));
			return slices.stream().filter(s -> s.name().equals(parent)).findFirst().orElse(null);
		}

		@Override
		public int level() {
			return level;
		}

		@Override
		public boolean isNA() {
			return false;
		}

		@Override
		public Index index() {
			return facts::get;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
