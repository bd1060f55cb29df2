package io.mitenix.sumus.engine;

import io.mitenix.sumus.engine.ledgers.columnar.Column;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.util.Arrays;
import java.util.List;

public interface Ledger {
	LedgerDefinition definition();

	int size();

	List<Attribute> attributes();

	List<Dimension> dimensions();

	Iterable<Fact> facts(Filter filter);

	List<Column> columns(String name);

	Query cube();

	/**
	 * The dimension of that name, ignoring case, or null.
	 */
	default Dimension dimension(String name) {
		return dimensions().stream().filter(d -> d.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/**
	 * The slice of that exact name in the dimension, or null.
	 */
	default Slice slice(String dimension, String name) {
		Dimension d = dimension(dimension);
		return d == null ? null : d.slices().stream().filter(s -> s.name().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Each call adds dimensions to the query; filter replaces the previous one.
	 */
	interface Query {
		Query filter(Filter filter);

		Query dimensions(List<Dimension> dimensions);

		default Query dimensions(Dimension... dimensions) {
			return dimensions(Arrays.asList(dimensions));
		}

		Cube build();
	}
}
