/*
 * Stands in for a ledger that holds no data: size is zero, every listing is empty, and its cube
 * query yields a cube with no dimensions, cells or facts. Its definition still reports event
 * content in TSV format.
 */
package io.mitenix.sumus.engine.ledgers;

import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.ledgers.columnar.Column;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmptyLedger implements Ledger {
    @Override
    public LedgerDefinition definition() {
        // A new definition object is built on each call, so two calls never return the same
        // instance.
        return new LedgerDefinition(LedgerDefinition.Content.Events, LedgerDefinition.Format.Tsv);
    }

    @Override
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

    @Override
    public Iterable<Fact> facts(Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<Column> columns(String name) {
        return Collections.emptyList();
    }

    @Override
    public Query cube() {
        // The query ignores any filter or dimensions and returns itself, so chained calls still
        // reach build() and always end in an empty cube.
        return new Query() {
            @Override
            public Query filter(Filter filter) {
                return this;
            }

            @Override
            public Query dimensions(List<Dimension> dimensions) {
                return this;
            }

            @Override
            public Cube build() {
                return new Cube() {
                    @Override
                    public List<? extends Dimension> dimensions() {
                        return Collections.emptyList();
                    }

                    @Override
                    public List<? extends Cell> cells() {
                        return Collections.emptyList();
                    }

                    @Override
                    public Map<String, ? extends Cell> cellMap() {
                        // Unlike the other members, which return the shared immutable empty list,
                        // cellMap returns a new mutable map on every call.
                        return new HashMap<>();
                    }

                    @Override
                    public Iterable<Fact> facts(Filter filter) {
                        return Collections.emptyList();
                    }
                };
            }
        };
    }
}
