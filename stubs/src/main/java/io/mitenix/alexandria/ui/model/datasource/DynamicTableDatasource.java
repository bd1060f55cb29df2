// Stand-in for the display framework's source of a dynamic table: its sections of rows for a
// period, dimension and drill, and the items behind one row, a page at a time.
package io.mitenix.alexandria.ui.model.datasource;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.model.dynamictable.Section;

import java.util.List;

public abstract class DynamicTableDatasource<I> {

	public abstract List<Section> sections(Timetag timetag, String dimension, String drill, String condition, List<Filter> filters);

	/**
	 * The items of a row of a section, from start, at most count of them.
	 */
	public abstract List<I> items(Timetag timetag, int start, int count, Section section, String row, String condition, List<Filter> filters, List<String> sortings);

	public abstract long itemCount(Timetag timetag, Section section, String row, String condition, List<Filter> filters);
}
