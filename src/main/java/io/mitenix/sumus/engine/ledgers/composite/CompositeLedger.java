/*
 * Presents several ledgers, each tagged with a timetag, as one ledger whose fact indexes run on
 * from one part to the next. When a Part is added, it records the combined size at that moment as
 * its offset. It wraps its ledger's facts so that idx adds the offset and the date column reads
 * the part's timetag. Dimensions are built over these wrapped facts with the first ledger's
 * definition and cached until another ledger is added.
 */
package io.mitenix.sumus.engine.ledgers.composite;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.builders.CubeBuilder;
import io.mitenix.sumus.engine.dimensions.DimensionImpl;
import io.mitenix.sumus.engine.ledgers.columnar.Column;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * The ledgers of several timetags as one. Their facts follow one another in the order they were
 * added, and each fact has its ledger's timetag under the date column. The definition is the
 * first ledger's.
 */
public class CompositeLedger implements Ledger {
	private final String dateColumn;
	private final Attribute dateAttribute;
	private final List<Part> parts = new ArrayList<>();
	private List<Dimension> dimensions;

	public CompositeLedger(String dateColumn) {
		this.dateColumn = dateColumn;
		this.dateAttribute = new Attribute() {
			@Override
			public String name() {
				return dateColumn;
			}

			@Override
			public AttributeDefinition.Type type() {
				return AttributeDefinition.Type.date;
			}
		};
	}

	public void add(Ledger ledger, Timetag timetag) {
		// The offset is the size before this part, so with ledgers of 3 and 5 facts the second
		// one's facts get indexes 3 to 7.
		parts.add(new Part(ledger, timetag, size()));
		dimensions = null;
	}

	@Override
	public LedgerDefinition definition() {
		return parts.isEmpty() ? null : parts.get(0).ledger.definition();
	}

	@Override
	public int size() {
		return parts.stream().mapToInt(p -> p.ledger.size()).sum();
	}

	@Override
	public List<Attribute> attributes() {
		List<Attribute> attributes = new ArrayList<>();
		// The date attribute is appended after the first ledger's attributes, and it is the only
		// attribute when there are no parts.
		if (!parts.isEmpty()) attributes.addAll(parts.get(0).ledger.attributes());
		attributes.add(dateAttribute);
		return attributes;
	}

	@Override
	public List<Dimension> dimensions() {
		if (dimensions == null)
			dimensions = parts.isEmpty() ? List.of() : definition().dimensions.stream().map(d -> (Dimension) new DimensionImpl(d, facts(Filter.None))).collect(Collectors.toList());
		return dimensions;
	}

	@Override
	public Iterable<Fact> facts(Filter filter) {
		List<Attribute> attributes = attributes();
		// The filter sees the shifted index, so a filter must be built over this composite ledger,
		// not over one of its parts.
		return () -> parts.stream().flatMap(p -> p.facts(attributes)).filter(f -> filter.accepts(f.idx())).iterator();
	}

	/**
	 * The column of that name in each ledger.
	 */
	@Override
	public List<Column> columns(String name) {
		// The date column is not a stored column, so it appears here only if a part's ledger has a
		// column of that name.
		return parts.stream().flatMap(p -> p.ledger.columns(name).stream()).collect(Collectors.toList());
	}

	@Override
	public Query cube() {
		return new CubeBuilder(this);
	}

	private class Part {
		private final Ledger ledger;
		private final Timetag timetag;
		private final int offset;

		Part(Ledger ledger, Timetag timetag, int offset) {
			this.ledger = ledger;
			this.timetag = timetag;
			this.offset = offset;
		}

		Stream<Fact> facts(List<Attribute> attributes) {
			return StreamSupport.stream(ledger.facts(Filter.None).spliterator(), false).map(f -> new Fact() {
				@Override
				public int idx() {
					return offset + f.idx();
				}

				@Override
				public List<Attribute> attributes() {
					return attributes;
				}

				@Override
				public Object value(String attribute) {
					// The timetag hides any value that the part's own ledger has under the date
					// column.
					return attribute.equals(dateColumn) ? timetag : f.value(attribute);
				}
			});
		}
	}
}
