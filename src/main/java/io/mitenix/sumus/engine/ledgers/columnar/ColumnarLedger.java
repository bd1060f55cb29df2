/*
 * Holds a ledger as named columns of parsed values and serves facts as row indexes into them. load
 * turns text rows into one ValueColumn per definition attribute, in definition order. It also
 * clears the cached dimensions, so the next call to dimensions() rebuilds them from the new
 * columns. A ColumnarFact holds only its index and reads each value by column name when asked. The
 * row count comes from the first column, so columns are expected to share one length.
 */
package io.mitenix.sumus.engine.ledgers.columnar;

import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.builders.CubeBuilder;
import io.mitenix.sumus.engine.dimensions.Category;
import io.mitenix.sumus.engine.dimensions.DimensionImpl;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * A ledger held by columns. Each row of its file or content has one value per attribute of the
 * definition, in the order the definition declares them, and no header. Values are typed by the
 * attribute: integers as Long, reals as Double, dates as days since 1970-01-01 (Long, from
 * yyyy-MM-dd), times as seconds of the day (Integer, from HH:mm[:ss]), categories as Category and
 * the rest as String. An empty or unreadable value is null.
 */
public class ColumnarLedger implements Ledger {
	final LedgerDefinition definition;
	/**
	 * Insertion order keeps the definition's attribute order; a column added under an existing
	 * name replaces the old one in its place.
	 */
	private final Map<String, Column> columnMap = new LinkedHashMap<>();
	/**
	 * A live view of the map's values, so removing through it also drops the map entries.
	 */
	final Collection<Column> columns = columnMap.values();
	private List<Dimension> dimensions;

	public ColumnarLedger(LedgerDefinition definition) {
		this.definition = definition;
	}

	public ColumnarLedger load(File file, String separator) throws IOException {
		// Blank lines are dropped; split treats the separator as a regex, and the -1 limit keeps
		// trailing empty fields, so a row ending in separators still has one field per attribute.
		return load(Files.readAllLines(file.toPath()).stream()
				.filter(l -> !l.isEmpty())
				.map(l -> l.split(separator, -1))
				.toArray(String[][]::new));
	}

	public ColumnarLedger load(String[][] content) {
		List<AttributeDefinition> attributes = definition.attributes;
		for (int i = 0; i < attributes.size(); i++) {
			final int index = i;
			// A row shorter than the attribute list gives empty text, which becomes null.
			add(new ValueColumn(attributes.get(i), Arrays.stream(content).map(r -> index < r.length ? r[index] : "").toArray(String[]::new)));
		}
		// Cleared so dimensions() rebuilds its slices over the newly loaded values.
		dimensions = null;
		return this;
	}

	public void add(Column column) {
		columnMap.put(column.name(), column);
	}

	public void removeColumnIf(Predicate<Column> predicate) {
		columns.removeIf(predicate);
	}

	public Column column(String name) {
		return columnMap.get(name);
	}

	@Override
	public LedgerDefinition definition() {
		return definition;
	}

	@Override
	public int size() {
		return columns.isEmpty() ? 0 : columns.iterator().next().size();
	}

	@Override
	public List<Attribute> attributes() {
		return columns.stream().map(Column::attribute).collect(Collectors.toList());
	}

	@Override
	public List<Dimension> dimensions() {
		// Built on first use and cached until the next load.
		if (dimensions == null)
			dimensions = definition.dimensions.stream().map(d -> (Dimension) new DimensionImpl(d, facts())).collect(Collectors.toList());
		return dimensions;
	}

	public Iterable<Fact> facts() {
		return facts(Filter.None);
	}

	@Override
	public Iterable<Fact> facts(Filter filter) {
		List<Attribute> attributes = attributes();
		// The Iterable rereads size() on each iteration, while the attribute list is fixed when
		// facts is called.
		return () -> IntStream.range(0, size()).filter(filter::accepts).mapToObj(i -> (Fact) new ColumnarFact(i, attributes)).iterator();
	}

	@Override
	public List<Column> columns(String name) {
		Column column = column(name);
		return column == null ? List.of() : List.of(column);
	}

	@Override
	public Query cube() {
		return new CubeBuilder(this);
	}

	private class ColumnarFact implements Fact {
		private final int idx;
		private final List<Attribute> attributes;

		ColumnarFact(int idx, List<Attribute> attributes) {
			this.idx = idx;
			this.attributes = attributes;
		}

		@Override
		public int idx() {
			return idx;
		}

		@Override
		public List<Attribute> attributes() {
			return attributes;
		}

		@Override
		public Object value(String attribute) {
			Column column = column(attribute);
			// A name with no column reads as null, like a missing value.
			return column == null ? null : column.value(idx);
		}
	}

	static class ValueColumn implements Column, Attribute {
		private final String name;
		private final AttributeDefinition.Type type;
		private final Object[] values;

		ValueColumn(AttributeDefinition attribute, String[] texts) {
			this.name = attribute.name();
			this.type = attribute.type();
			// One map per column, so every occurrence of a label shares a single Category object;
			// Category does not override equals, so this sharing is what lets distinct() in
			// uniques collapse repeated labels.
			Map<String, Category> categories = new HashMap<>();
			// Emptiness is checked before trimming, so text made only of spaces is trimmed to
			// empty and then parsed.
			this.values = Arrays.stream(texts).map(t -> t.isEmpty() ? null : parse(t.trim(), categories)).toArray();
		}

		private Object parse(String text, Map<String, Category> categories) {
			try {
				if (type.isInteger()) return Long.parseLong(text);
				if (type.isReal()) return Double.parseDouble(text);
				if (type.isDate()) return LocalDate.parse(text).toEpochDay();
				if (type.isTime()) return LocalTime.parse(text).toSecondOfDay();
				if (type == AttributeDefinition.Type.category) return categories.computeIfAbsent(text, Category::new);
				return text;
			} catch (RuntimeException e) {
				return null;
			}
		}

		@Override
		public Attribute attribute() {
			return this;
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public AttributeDefinition.Type type() {
			return type;
		}

		@Override
		public boolean hasNA() {
			return Arrays.stream(values).anyMatch(Objects::isNull);
		}

		@Override
		public java.util.stream.Stream<?> uniques() {
			return Arrays.stream(values).filter(Objects::nonNull).distinct();
		}

		@Override
		public Object min() {
			// Null when the column has no rows or only null values.
			return uniques().min(order()).orElse(null);
		}

		@Override
		public Object max() {
			return uniques().max(order()).orElse(null);
		}

		@SuppressWarnings("unchecked")
		private static Comparator<Object> order() {
			// Category is not Comparable, so categories are ordered by label text; other values
			// use their natural order.
			return (a, b) -> a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : a.toString().compareTo(b.toString());
		}

		@Override
		public int size() {
			return values.length;
		}

		@Override
		public Object value(int idx) {
			return values[idx];
		}

		@Override
		public String toString() {
			return type.name() + " " + name;
		}
	}
}
