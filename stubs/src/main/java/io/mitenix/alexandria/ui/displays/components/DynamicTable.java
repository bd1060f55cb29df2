// Stand-in for the display framework's dynamic table: the sections its source gives for the
// table's period, dimension, drill and filters, as tables of rows and columns, asked again when
// the page is shown after one of them changed. A row can be opened (its listener answers an
// address) or selected (the selection goes to a listener); a row's items are not listed.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.events.Listener;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.model.datasource.DynamicTableDatasource;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.alexandria.ui.model.dynamictable.Column;
import io.mitenix.alexandria.ui.model.dynamictable.Row;
import io.mitenix.alexandria.ui.model.dynamictable.Section;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class DynamicTable<B extends Box, C extends Display, I> extends Component<DisplayNotifier, B> {
	private DynamicTableDatasource<I> source;
	private Timetag timetag;
	private String dimension;
	private String drill;
	private List<Filter> filters = new ArrayList<>();
	private View view = View.Normal;
	private Function<String, String> translator = word -> word;
	private List<Section> sections = new ArrayList<>();
	private boolean changed = false;
	private final Map<String, List<String>> selection = new LinkedHashMap<>();
	private String openedRowAddress;
	private Listener openingRowListener;
	private Function<OpenRowEvent, String> openRowListener;
	private Consumer<SelectRowsEvent> selectRowsListener;

	public enum View {
		Normal, Indicator
	}

	public DynamicTable(B box) {
		super(box);
	}

	public abstract C create(I item);

	public DynamicTableDatasource<I> source() {
		return source;
	}

	public DynamicTable<B, C, I> source(DynamicTableDatasource<I> source) {
		this.source = source;
		changed = true;
		return this;
	}

	public List<Filter> filters() {
		return filters;
	}

	public DynamicTable<B, C, I> filter(Map<String, List<String>> groups) {
		this.filters = new ArrayList<>();
		groups.forEach((grouping, values) -> filters.add(new GroupFilter(grouping, values)));
		changed = true;
		return this;
	}

	public DynamicTable<B, C, I> filter(Timetag timetag) {
		this.timetag = timetag;
		changed = true;
		return this;
	}

	public DynamicTable<B, C, I> dimension(String dimension) {
		this.dimension = dimension;
		changed = true;
		return this;
	}

	public DynamicTable<B, C, I> drill(String drill) {
		this.drill = drill;
		changed = true;
		return this;
	}

	public View view() {
		return view;
	}

	public DynamicTable<B, C, I> openView(View view) {
		this.view = view;
		return this;
	}

	public DynamicTable<B, C, I> translator(Function<String, String> translator) {
		this.translator = translator;
		return this;
	}

	public List<Section> sections() {
		return sections;
	}

	/**
	 * Asks the source again for the sections of the table's current query.
	 */
	public void reload() {
		changed = false;
		sections = source != null ? source.sections(timetag, dimension, drill, null, filters) : new ArrayList<>();
		selection.clear();
		openedRowAddress = null;
	}

	public DynamicTable<B, C, I> onOpeningRow(Listener listener) {
		this.openingRowListener = listener;
		return this;
	}

	public DynamicTable<B, C, I> onOpenRow(Function<OpenRowEvent, String> listener) {
		this.openRowListener = listener;
		return this;
	}

	public DynamicTable<B, C, I> onSelectRows(Consumer<SelectRowsEvent> listener) {
		this.selectRowsListener = listener;
		return this;
	}

	public String openRow(Section section, String row) {
		if (openingRowListener != null) openingRowListener.accept(new Event(this));
		openedRowAddress = openRowListener != null ? openRowListener.apply(new OpenRowEvent(this, section, row)) : null;
		return openedRowAddress;
	}

	public void selectRow(Section section, String row) {
		List<String> rows = selection.computeIfAbsent(section.label(), k -> new ArrayList<>());
		if (!rows.remove(row)) rows.add(row);
		if (rows.isEmpty()) selection.remove(section.label());
		if (selectRowsListener != null) selectRowsListener.accept(new SelectRowsEvent(this, new LinkedHashMap<>(selection)));
	}

	@Override
	public Object execute(String operation, String value) {
		if (value == null || !value.contains(":")) return null;
		int index = Integer.parseInt(value.substring(0, value.indexOf(':')));
		if (index < 0 || index >= sections.size()) return null;
		Section section = sections.get(index);
		String row = value.substring(value.indexOf(':') + 1);
		if (operation.equals("openRow")) openRow(section, row);
		else if (operation.equals("selectRow")) selectRow(section, row);
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		if (source == null) return;
		if (changed) reload();
		if (openedRowAddress != null) out.append("<p><a href=\"").append(escape(openedRowAddress)).append("\">").append(escape(openedRowAddress)).append("</a></p>");
		if (view == View.Indicator && !sections.isEmpty()) sections.get(0).columns().forEach(c -> renderIndicator(out, c));
		else for (int i = 0; i < sections.size(); i++) renderSection(out, i, sections.get(i));
	}

	/**
	 * The indicator view: one table per indicator, its rows against the sections.
	 */
	private void renderIndicator(StringBuilder out, Column column) {
		out.append("<table class=\"indicator\"><caption>").append(escape(translator.apply(column.label()))).append("</caption><tr><th></th>");
		sections.forEach(s -> out.append("<th>").append(escape(translator.apply(s.label()))).append("</th>"));
		out.append("</tr>");
		for (String row : sections.stream().flatMap(s -> s.rows().stream()).map(Row::label).distinct().toList()) {
			out.append("<tr><td>").append(escape(translator.apply(row))).append("</td>");
			for (Section section : sections) {
				Row.Cell cell = section.rows().stream().filter(r -> r.label().equals(row)).findFirst().map(r -> r.cell(column.label())).orElse(null);
				out.append("<td>").append(cell != null && cell.value() != null ? format(cell.value(), column.countDecimals()) : "").append("</td>");
			}
			out.append("</tr>");
		}
		out.append("</table>\n");
	}

	private void renderSection(StringBuilder out, int index, Section section) {
		out.append("<table class=\"section\"><caption>").append(escape(translator.apply(section.label()))).append("</caption><tr><th></th>");
		for (Column column : section.columns()) out.append("<th>").append(escape(translator.apply(column.label()))).append("</th>");
		out.append("<th></th></tr>");
		for (Row row : section.rows()) {
			boolean selected = selection.getOrDefault(section.label(), List.of()).contains(row.label());
			out.append(selected ? "<tr class=\"selected\"><td>" : "<tr><td>").append(escape(translator.apply(row.label()))).append("</td>");
			for (Column column : section.columns()) {
				Row.Cell cell = row.cell(column.label());
				out.append("<td>").append(cell != null && cell.value() != null ? format(cell.value(), column.countDecimals()) : "").append("</td>");
			}
			String value = index + ":" + row.label();
			out.append("<td>");
			form(out, "selectRow", value, selected ? "Unselect" : "Select", true);
			form(out, "openRow", value, "View details", true);
			out.append("</td></tr>");
		}
		out.append("</table>\n");
	}

	private static String format(Double value, int decimals) {
		return String.format(java.util.Locale.ROOT, "%." + Math.max(decimals, 0) + "f", value);
	}

	public static class OpenRowEvent extends Event {
		private final Section section;
		private final String row;

		public OpenRowEvent(Display sender, Section section, String row) {
			super(sender);
			this.section = section;
			this.row = row;
		}

		public Section section() {
			return section;
		}

		public String row() {
			return row;
		}
	}

	public static class SelectRowsEvent extends Event {
		private final Map<String, List<String>> selection;

		public SelectRowsEvent(Display sender, Map<String, List<String>> selection) {
			super(sender);
			this.selection = selection;
		}

		public Map<String, List<String>> selection() {
			return selection;
		}
	}
}
