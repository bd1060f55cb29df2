/*
 * Builds an Excel workbook from a cube datasource. generate asks the source for sections, and
 * createSheet adds one sheet whose content is a temporary CSV file written by csvOf. That CSV
 * holds leading blank lines, a header of column labels and one line per row across the leaf
 * sections. It then holds #define directives for the logo image, title, timetag, filter rows and
 * column formats. Filter rows are numbered by a running index passed from attached values to the
 * condition to the filters. With more than one section, the header gains a section label column,
 * and columnsDefinition matches it with its offset.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.office.XlsBuilder;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.alexandria.ui.model.datasource.filters.RangeFilter;
import io.mitenix.alexandria.ui.model.dynamictable.Column;
import io.mitenix.alexandria.ui.model.dynamictable.Row;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.sumus.box.I18n;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Slice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import spark.utils.IOUtils;

public class DocumentGenerator {
	private final CubeDatasource source;
	private final String imageDefinition;
	/**
	 * Only its length, 5, is used, as the minimum in headerAir's count of leading blank lines.
	 */
	private static final String HeaderAir = "\n\n\n\n\n";
	private static final String TitleDefinition = "#define text 1:1:*%s\n";
	private static final String TimetagDefinition = "#define text 2:1: %s\n";
	/**
	 * Attached values, condition and filters share it, so all filter rows are numbered
	 * consecutively from 1.
	 */
	private static final int FilterRowOffset = 1;
	/**
	 * The first placeholder is the row number shared by a name and its value; the second is the
	 * text.
	 */
	private static final String FilterNameDefinition = "#define text %d:4:$%s\n";
	private static final String FilterValueDefinition = "#define text %d:5: %s\n";
	private static final String Column = "#%s;";
	private static final String RowLabelDefinition = "#define column %d:20:Right:#,##0.00:%s\n";
	private static final String ColumnDefinition = "#define column %d:10:Right:#,##0.00:%s\n";

	public DocumentGenerator(CubeDatasource source, String logo) {
		this.source = source;
		this.imageDefinition = "#define image 0:0:1:5:" + Formatters.logo(logo) + "\n";
	}

	public static String logo() {
		return logo("");
	}

	public static String logo(String prefix) {
		// Reads the logo resource as text and prepends prefix; a read failure is logged and gives
		// null.
		try (InputStream stream = Formatters.class.getResourceAsStream("/logo.png.txt")) {
			return prefix + new String(IOUtils.toByteArray(stream));
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}

	public InputStream generate(Timetag timetag, String dimension, String drill, String condition, List<Filter> filters) {
		try {
			List<Section> sections = source.sections(timetag, dimension, drill, condition, filters);
			XlsBuilder builder = XlsBuilder.create();
			createSheet(builder, dimension, sections, timetag, condition, filters);
			// A temp file that cannot be created gives null rather than an empty stream.
			final File file = tempFile("xls");
			if (file == null) return null;
			builder.save(file);
			return new FileInputStream(file);
		} catch (IOException | UncheckedIOException e) {
			Logger.error(e);
			// Failures from saving, or from csvOf after createSheet wraps them, are logged and end
			// as an empty stream.
			return new ByteArrayInputStream(new byte[0]);
		}
	}


	private void createSheet(final XlsBuilder builder, final String dimension, final List<Section> sections, Timetag timetag, final String condition, List<Filter> filters) {
		try {
			// The sheet name is "Details" translated into the source's language. The IOException
			// from writing the CSV is rethrown unchecked so that generate can catch it.
			builder.append(I18n.translate("Details", source.language()), csvOf(dimension, sections, timetag, condition, filters));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private File csvOf(final String dimension, final List<Section> sections, Timetag timetag, final String condition, final List<Filter> filters) throws IOException {
		File tempFile = tempFile("csv");
		if (tempFile == null) return null;
		List<Column> columns = columnsOf(sections);
		// Order matters: blank lines, then the header line, then data rows, then the image, title,
		// timetag, filter and column directives. The offset 1 skips the section label column that
		// exists when there are several sections.
		String csvContent = headerAir(condition, filters) +
				serializeCols(dimension, sections, columns) + "\n" +
				serializeRows(sections) + "\n" + imageDefinition +
				String.format(TitleDefinition, title()) +
				String.format(TimetagDefinition, timetag(timetag)) +
				serialize(condition, filters) + columnsDefinition(columns, sections.size() > 1 ? 1 : 0);
		Files.write(tempFile.toPath(), csvContent.getBytes());
		return tempFile;
	}

	private String headerAir(final String condition, final List<Filter> filters) {
		int count = 0;
		if (condition != null && !condition.isEmpty()) count++;
		count += source.attachedValues().size();
		count += filters.size();
		// Take n header entries, counting attached values, a non-empty condition and filters. The
		// result is 6 when n is below 5 and n + 2 otherwise, so 3 entries give 6 newlines and 7
		// entries give 9.
		count = HeaderAir.length() + (count >= HeaderAir.length() ? count - HeaderAir.length() + 2 : 1);
		StringBuffer result = new StringBuffer();
		IntStream.range(0, count).forEach(i -> result.append("\n"));
		return result.toString();
	}

	private String title() {
		return "Cosmos " + I18n.translate(source.name(), source.language()).toLowerCase();
	}

	private String timetag(Timetag timetag) {
		return Formatters.excelDate(timetag, source.language());
	}

	private String serialize(final String condition, final List<Filter> filters) {
		StringBuilder result = new StringBuilder();
		// Each step returns the next free index, so 2 attached values, a condition and one filter
		// get rows 1, 2, 3 and 4.
		int index = serializeAttached(result);
		index = serializeCondition(result, condition, index);
		serializeFilters(filters, result, index);
		return result.toString();
	}

	private int serializeAttached(final StringBuilder result) {
		List<Map.Entry<Dimension, Slice>> entries = new ArrayList<>(source.attachedValues().entrySet());
		int index = 0;
		for (Map.Entry<Dimension, Slice> entry : entries) {
			result.append(String.format(FilterNameDefinition, index + FilterRowOffset, entry.getKey().name()));
			result.append(String.format(FilterValueDefinition, index + FilterRowOffset, entry.getValue().name()));
			index++;
		}
		return index;
	}

	private int serializeCondition(final StringBuilder result, final String condition, int index) {
		if (condition != null && !condition.isEmpty()) {
			result.append(String.format(FilterNameDefinition, index + FilterRowOffset, I18n.translate("Condition", source.language())));
			result.append(String.format(FilterValueDefinition, index + FilterRowOffset, condition));
			index++;
			return index;
		}
		return index;
	}

	private void serializeFilters(final List<Filter> filters, final StringBuilder result, int index) {
		for (Filter filter : filters) {
			result.append(String.format(FilterNameDefinition, index + FilterRowOffset, filter.grouping()));
			result.append(String.format(FilterValueDefinition, index + FilterRowOffset, serializeValuesOf(filter)));
			index++;
		}
	}

	private String serializeValuesOf(Filter filter) {
		// Group filters list their groups joined by ", "; range filters give "from - to"; any
		// other filter gives an empty value.
		if (filter instanceof GroupFilter) return String.join(", ", ((GroupFilter) filter).groups());
		else if ((Object) filter instanceof RangeFilter) return ((RangeFilter) (Object) filter).from() + " - " + ((RangeFilter) (Object) filter).to();
		else return "";
	}

	private List<Column> columnsOf(final List<Section> sections) {
		// Columns come from the first section only, so all sections are taken to share its
		// columns.
		return sections.isEmpty() ? Collections.emptyList() : columnsOf(sections.get(0));
	}

	private List<Column> columnsOf(final Section section) {
		List<Column> result = new ArrayList<>(section.columns());
		// Depth first: a section's own columns come before those of its subsections.
		section.sections().forEach(s -> result.addAll(columnsOf(s)));
		return result;
	}

	private List<String> rowsOf(final Section section, boolean addSectionLabel) {
		List<String> result = new ArrayList<>();
		List<Section> sections = leafSections(section);
		if (sections.isEmpty()) return Collections.emptyList();
		// The row count comes from the first leaf; every other leaf must have at least that many
		// rows or get(index) throws.
		for (int i = 0; i < sections.get(0).rows().size(); i++)
			result.add(rowOf(sections, addSectionLabel, i));
		return result;
	}

	private String rowOf(List<Section> sections, boolean addSectionLabel, int index) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < sections.size(); i++) {
			Section section = sections.get(i);
			Row row = section.rows().get(index);
			if (i == 0) {
				// Only the first leaf supplies the row label and, when there are several sections,
				// the section label. Every leaf then adds its cells, so two leaves of two cells
				// give a row such as "Jan;North;1.0;2.0;3.0;4.0;".
				result.append(row.label()).append(";");
				if (addSectionLabel) result.append(section.label()).append(";");
			}
			result.append(row.cells().stream().map(c -> String.valueOf(c.value())).collect(Collectors.joining(";"))).append(";");
		}
		return result.toString();
	}

	private List<Section> leafSections(Section section) {
		List<Section> result = new ArrayList<>();
		// A section with no subsections is itself a leaf; otherwise only its descendants' leaves
		// are kept, in depth-first order.
		if (section.sections().size() <= 0) result.add(section);
		section.sections().forEach(s -> result.addAll(leafSections(s)));
		return result;
	}

	private String serializeCols(final String dimension, final List<Section> sections, final List<Column> columns) {
		// The first empty cell heads the row label column, and the translated dimension heads the
		// section label column only when there are several sections, e.g. "#;#Region;#A;#B;".
		return String.format(Column, "") + ((sections.size() > 1) ? String.format(Column, source.translate(dimension)) : "") +
				columns.stream().map(c -> String.format(Column, c.label())).collect(Collectors.joining(""));
	}

	private String serializeRows(final List<Section> sections) {
		return sections.stream().map(s -> serializeRows(s, rowsOf(s, sections.size() > 1))).collect(Collectors.joining("\n"));
	}

	private String serializeRows(Section section, List<String> rows) {
		return String.join("\n", rows);
	}

	private StringBuilder columnsDefinition(List<Column> columns, int offset) {
		StringBuilder columnsDefinitions = new StringBuilder();
		// Column 0 holds the row labels, so data column definitions start at 1, or after the
		// section label column when rows carry one.
		columnsDefinitions.append(String.format(RowLabelDefinition, 0, ""));
		for (int i = 0; i < columns.size(); i++)
			columnsDefinitions.append(String.format(ColumnDefinition, i + 1 + offset, columns.get(i).label()));
		return columnsDefinitions;
	}

	private File tempFile(final String extension) {
		try {
			// A random UUID prefix keeps names distinct. A failure is logged and gives null, which
			// generate and csvOf pass on as null.
			return File.createTempFile(UUID.randomUUID().toString(), "." + extension);
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}


}
