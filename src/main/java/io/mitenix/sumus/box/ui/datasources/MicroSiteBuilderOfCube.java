package io.mitenix.sumus.box.ui.datasources;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.I18n;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.engine.Fact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes facts of a cube as a microsite: a zip, named by a new id in the archetype's microsites
 * folder, that holds the facts as a table in pages of PageSize rows (index.html, then 1.html,
 * 2.html…, each linking to the one before and after) and all of them in one tab-separated file,
 * <ledger>.tsv, that the site offers for download. Column headers are translated with the ledger's
 * translations; the cell provider gives each fact's values as they show.
 */
public class MicroSiteBuilderOfCube {
	public static final int PageSize = 100;
	private static final String Index = "index.html";
	private final SumusBox box;
	private final CellProvider provider;
	private final String lang;

	public MicroSiteBuilderOfCube(SumusBox box, CellProvider provider, String lang) {
		this.box = box;
		this.provider = provider;
		this.lang = lang;
	}

	/**
	 * Returns the site's id; the site is read back through archetype().microsites().getSite(id).
	 * A write failure is logged and leaves the site incomplete.
	 */
	public String build(Timetag timetag, String name, String title, String description, List<ItemColumn> columns, Iterator<Fact> facts) {
		String id = UUID.randomUUID().toString();
		File file = box.archetype().microsites().getSite(id);
		Map<String, String> translations = box.ledgerTranslations(name, lang);
		List<String> labels = columns.stream().map(c -> translations.getOrDefault(c.label, c.label)).collect(Collectors.toList());
		String download = name + ".tsv";
		StringBuilder tsv = new StringBuilder(tsvLine(labels));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			int page = 0;
			do {
				StringBuilder rows = new StringBuilder();
				for (int i = 0; i < PageSize && facts.hasNext(); i++) {
					Fact fact = facts.next();
					Map<String, Object> cells = provider.cells(fact);
					rows.append(row(provider.id(fact), columns, cells));
					tsv.append(tsvLine(columns.stream().map(c -> cells.get(c.label)).collect(Collectors.toList())));
				}
				String html = page(timetag, title, description, labels, rows.toString(), page, facts.hasNext());
				write(zip, pageName(page), html);
				page++;
			} while (facts.hasNext());
			write(zip, download, tsv.toString());
		} catch (IOException e) {
			Logger.error(e);
		}
		return id;
	}

	private String page(Timetag timetag, String title, String description, List<String> labels, String rows, int page, boolean hasNext) {
		return "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body>\n" +
				"<h1>" + escape(title) + "</h1>\n" +
				(description != null ? "<p class=\"description\">" + escape(description) + "</p>\n" : "") +
				"<p class=\"timetag\">" + escape(timetag.label()) + "</p>\n" +
				"<table class=\"microsite-table\">\n<thead><tr>" + labels.stream().map(l -> "<th>" + escape(l) + "</th>").collect(Collectors.joining()) + "</tr></thead>\n" +
				"<tbody>\n" + rows + "</tbody>\n</table>\n" +
				"<nav class=\"pages\">" +
				(page > 0 ? "<a class=\"previous\" href=\"" + pageName(page - 1) + "\">" + escape(I18n.translate("Previous", lang)) + "</a> " : "") +
				"<span class=\"page\">" + (page + 1) + "</span>" +
				(hasNext ? " <a class=\"next\" href=\"" + pageName(page + 1) + "\">" + escape(I18n.translate("Next", lang)) + "</a>" : "") +
				"</nav>\n</body>\n</html>\n";
	}

	private String row(String id, List<ItemColumn> columns, Map<String, Object> cells) {
		return "<tr" + (id != null ? " id=\"" + escape(id) + "\"" : "") + ">" +
				columns.stream().map(c -> cell(c, cells.get(c.label))).collect(Collectors.joining()) + "</tr>\n";
	}

	private String cell(ItemColumn column, Object value) {
		String text = escape(value != null ? String.valueOf(value) : "");
		String link = provider.cellLinkOf(value, column);
		String content = link != null ? "<a href=\"" + escape(link) + "\" target=\"_blank\">" + text + "</a>" : text;
		return "<td" + (column.type == ItemColumn.Type.Number ? " class=\"number\"" : "") + ">" + content + "</td>";
	}

	/**
	 * Page 0 is index.html, page n is n.html: the names the site's routes turn back into numbers.
	 */
	private static String pageName(int page) {
		return page == 0 ? Index : page + ".html";
	}

	/**
	 * Tabs and line breaks inside a value become spaces, so each fact stays on one line.
	 */
	private static String tsvLine(List<?> values) {
		return values.stream().map(v -> v != null ? String.valueOf(v).replaceAll("[\t\r\n]", " ") : "").collect(Collectors.joining("\t")) + "\n";
	}

	private static void write(ZipOutputStream zip, String entry, String content) throws IOException {
		zip.putNextEntry(new ZipEntry(entry));
		zip.write(content.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * How facts show in a microsite: an id for each fact, its values by column label, and the link
	 * a value of a link column goes to (null for none).
	 */
	public interface CellProvider {
		String id(Fact fact);

		Map<String, Object> cells(Fact fact);

		String cellLinkOf(Object value, ItemColumn column);
	}
}
