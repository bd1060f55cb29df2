/*
 * Extends a columnar ledger with the columns of the master ledgers its key attributes name. For
 * each key attribute with a non-empty join name, it loads that master's definition and
 * tab-separated data from the root directory, decorating the master first so that chained joins
 * resolve. Loaded masters are cached by name for the life of the decorator. A set of names being
 * loaded detects cyclic joins. Master columns do not copy data: each row reads the joining
 * ledger's foreign id and looks up the matching master fact when asked.
 */
package io.mitenix.sumus.engine.ledgers.columnar;

import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.LedgerDecorator;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class ColumnarLedgerDecorator implements LedgerDecorator<ColumnarLedger> {

    /**
     * Attribute holding a master fact's id; also the fallback foreign column name when no key
     * attribute names the master.
     */
    private static final String ID = "id";
    private final static String TAB = "\t";
    private final static String TSV_EXTENSION = ".tsv";
    public final static String LEDGER_EXTENSION = ".ledger";

    /**
     * Directory holding each master's name.ledger definition and name.tsv data.
     */
    private final File root;
    private final Map<String, Master> masters = new HashMap<>();
    /**
     * Names whose load is in progress; meeting one of them again while it is still loading means
     * the joins form a cycle.
     */
    private final Set<String> loading = new HashSet<>();

    public ColumnarLedgerDecorator(File root) {
        this.root = root;
    }

    @Override
    public ColumnarLedger decorate(ColumnarLedger ledger) {
        // Master columns are added first and the ledger's own columns after them. Key columns are
        // then dropped from the result only; the joins still read the original ledger's key
        // columns.
        ColumnarLedger result = new ColumnarLedger(ledger.definition);
        mastersOf(ledger.definition()).forEach(m -> join(ledger, m, result));
        ledger.columns.forEach(result::add);
        result.removeColumnIf(c -> c.type() == AttributeDefinition.Type.key);
        return result;
    }

    /**
     * Adds one column per master column, each reading rows through this ledger's foreign key.
     */
    private void join(ColumnarLedger ledger, Master master, ColumnarLedger result) {
        for (Column c : master.columns(ledger)) result.add(c);
    }

    private Stream<Master> mastersOf(LedgerDefinition definition) {
        // The stream is lazy, so peek loads each master just before map reads it from the cache,
        // in the same element's pass.
        return masterLedgersDeclarationsOf(definition).peek(this::loadMasterIfNotExists).map(masters::get);
    }

    private void loadMasterIfNotExists(String name) {
        try {
            if (masters.containsKey(name)) return;
            // Example: ledger A has a key joining B, and B has a key joining A. Loading A adds A
            // to this set, and decorating A loads B. Decorating B then tries A again, add returns
            // false, and the load fails. The finally block clears the name even on failure.
            if (!loading.add(name)) throw new IllegalStateException("Cyclic master ledger join: " + name);
            try {
                // The master is decorated before its rows are read, so its own masters are joined
                // first. It is cached only after both steps succeed, and an IOException is
                // rethrown unchecked with nothing cached.
                ColumnarLedger ledger = decorate(ledgerOf(ledgerDefinitionOf(name)));
                read(ledger, new File(root, name + TSV_EXTENSION), TAB);
                this.masters.put(name, new Master(name, ledger));
            } finally {
                loading.remove(name);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private ColumnarLedger ledgerOf(LedgerDefinition definition) {
        return new ColumnarLedger(definition);
    }

    private void read(Ledger ledger, File file, String separator) throws IOException {
        // Only columnar ledgers are loaded; any other ledger is left as it is.
        if (ledger instanceof ColumnarLedger)
            ((ColumnarLedger) ledger).load(file, separator);
    }

    private LedgerDefinition ledgerDefinitionOf(String name) {
        try {
            return LedgerDefinition.load(root, new File(root, name + LEDGER_EXTENSION));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Key attributes created without a parameter get an empty join name and are filtered out here,
     * so they join nothing.
     */
    private Stream<String> masterLedgersDeclarationsOf(LedgerDefinition definition) {
        return definition.attributes.stream().
                filter(a -> a.type() == AttributeDefinition.Type.key).
                map(a -> (AttributeDefinition.Key) a).
                map(AttributeDefinition.Key::ledgerJoin).
                filter(a -> !a.isEmpty());
    }

    private static class Master {
        private final String name;
        private final ColumnarLedger ledger;
        /**
         * Master facts indexed by the string form of their id. A duplicate id keeps the last fact
         * read, and a null id is stored under "null".
         */
        private final Map<String, Fact> facts;

        public Master(String name, ColumnarLedger ledger) {
            this.name = name;
            this.ledger = ledger;
            this.facts = new HashMap<>(ledger.size());
            ledger.facts().forEach(f -> this.facts.put(idOf(f), f));
        }

        public Fact get(Fact fact) {
            return get(idOf(fact));
        }

        public Fact get(String id) {
            return facts.get(id);
        }

        public Attribute[] attributes() {
            // Key attributes are left out, so a master's own foreign keys are not exposed as
            // joined attributes.
            return ledger.attributes().stream().filter(a -> a.type() != AttributeDefinition.Type.key).toArray(Attribute[]::new);
        }

        private String idOf(Fact f) {
            return String.valueOf(f.value(ID));
        }

        public MasterColumn[] columns(ColumnarLedger ledger) {
            // The joining ledger's key column that names this master selects, for each row, the
            // master fact with the same id.
            Column foreign = ledger.column(keyOf(ledger.definition()));
            return this.ledger.columns.stream().map(c -> new MasterColumn(this, c, foreign)).toArray(MasterColumn[]::new);
        }

        /**
         * Picks the first key attribute whose join name is this master; if none matches, the
         * joining ledger's "id" column is used as the foreign key.
         */
        private String keyOf(LedgerDefinition definition) {
            return definition.attributes.stream().filter(a -> a.type() == AttributeDefinition.Type.key && ((AttributeDefinition.Key) a).ledgerJoin().equals(name)).
                    map(AttributeDefinition::name).findFirst().orElse(ID);
        }
    }

    /**
     * A virtual column whose row count and ids come from the joining ledger and whose values come
     * from the master. Uniques, min and max describe the whole master column, not only the rows
     * that are referenced.
     */
    public static class MasterColumn implements Column {

        private final Master master;
        private final Column primary;
        private final Column foreign;

        public MasterColumn(Master master, Column primary, Column foreign) {
            this.master = master;
            this.primary = primary;
            this.foreign = foreign;
        }

        @Override
        public Attribute attribute() {
            return primary.attribute();
        }

        @Override
        public String name() {
            return primary.name();
        }

        @Override
        public AttributeDefinition.Type type() {
            return primary.type();
        }

        @Override
        public boolean hasNA() {
            // A row has no value if its foreign id is missing or if the master's own value is
            // missing, so either column's NA counts.
            return foreign.hasNA() || primary.hasNA();
        }

        @Override
        public Stream<?> uniques() {
            return primary.uniques();
        }

        @Override
        public Object min() {
            return primary.min();
        }

        @Override
        public Object max() {
            return primary.max();
        }

        @Override
        public int size() {
            // One row for each row of the joining ledger, whatever the size of the master.
            return foreign.size();
        }

        @Override
        public Object value(int idx) {
            Fact fact = master.get(idOf(idx));
            // An id with no matching master fact yields null instead of failing.
            return fact != null ? fact.value(attribute()) : null;
        }

        private String idOf(int idx) {
            // The cast requires the foreign column to hold strings, and they must equal the
            // master's String.valueOf ids for the lookup to match.
            return (String) foreign.value(idx);
        }

        @Override
        public String toString() {
            return type().name() + " " + name();
        }
    }
}
