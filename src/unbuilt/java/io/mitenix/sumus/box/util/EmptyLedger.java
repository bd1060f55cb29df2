/*
 * Implements a Ledger with no content: its definition says events in TSV format, its size is zero,
 * and attributes, dimensions and facts are empty for any filter. Its query ignores filters and
 * dimension lists, returning itself so calls can still chain, and builds a cube with no dimensions
 * or cells.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.model.LedgerDefinition;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmptyLedger implements Ledger {

	@Override
	public LedgerDefinition definition() {
		return new LedgerDefinition(LedgerDefinition.Content.Events, LedgerDefinition.Format.Tsv);
	}

	public int size() {
		return 0;
	}

	@Override
	public List<Attribute> attributes() {
		return Collections.emptyList();
	}

	@Override
	public List<Dimension> dimensions() {
		return Collections.emptyList();
	}

	public Iterable<Fact> facts(Filter filter) {
		return Collections.emptyList();
	}

	@Override
	public Ledger.Query cube() {
		// Each call creates a new query object, and nothing passed to it is kept.
		return new Ledger.Query() {
			public Ledger.Query filter(Filter filter) {
				return this;
			}

			@Override
			public Ledger.Query dimensions(List<Dimension> list) {
				return this;
			}

			@Override
			public Cube build() {
				return new Cube() {
					@Override
					public List<Dimension> dimensions() {
						return Collections.emptyList();
					}

					@Override
					public List<Cell> cells() {
						return Collections.emptyList();
					}

					public Map<String, Cell> cellMap() {
						// A new mutable map is returned on each call, unlike the shared empty
						// lists used elsewhere here.
						return new HashMap<>();
					}

					public Iterable<Fact> facts(Filter filter) {
						return Collections.emptyList();
					}
				};
			}
		};
	}
}
