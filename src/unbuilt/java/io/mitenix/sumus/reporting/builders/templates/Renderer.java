/*
 * Maps each report schema object to its template, by type, and renders it through an itrules
 * Engine. The same three formatters, Escaped, Translated and GermanFormat, are added to the engine
 * for every render.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.Engine;
import io.mitenix.itrules.template.Template;
import io.mitenix.sumus.reporting.builders.schemas.ColumnChart;
import io.mitenix.sumus.reporting.builders.schemas.GaugeChart;
import io.mitenix.sumus.reporting.builders.schemas.HtmlEmbedChart;
import io.mitenix.sumus.reporting.builders.schemas.List;
import io.mitenix.sumus.reporting.builders.schemas.MicrositeAction;
import io.mitenix.sumus.reporting.builders.schemas.MicrositeLink;
import io.mitenix.sumus.reporting.builders.schemas.PieChart;
import io.mitenix.sumus.reporting.builders.schemas.Table;
import io.mitenix.sumus.reporting.builders.schemas.TableBar;
import io.mitenix.sumus.reporting.builders.schemas.TimeNavigator;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewChart;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewConfig;

import java.text.NumberFormat;
import java.util.Locale;

public class Renderer {

	/**
	 * Wraps every translated string on both sides, so that the text between the marks can be
	 * looked up later.
	 */
	static final String TranslationMark = "::";
	/**
	 * German grouping and decimal marks apply: 1234.5 renders as "1.234,5".
	 */
	static final NumberFormat GermanNumberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);

	/**
	 * The checks run in order and the first match wins, so an object matching several checks gets
	 * the earlier template. The List here is the schemas type, not java.util.List.
	 */
	public static String render(Object object) {
		if (object instanceof TimeNavigator) return render(new TimeNavigatorTemplate(), object);
		if (object instanceof TableBar) return render(new TableBarTemplate(), object);
		if (object instanceof Table) return render(new TableTemplate(), object);
		if (object instanceof ColumnChart) return render(new ColumnTemplate(), object);
		if (object instanceof PieChart) return render(new PieTemplate(), object);
		if (object instanceof GaugeChart) return render(new GaugeTemplate(), object);
		if (object instanceof HtmlEmbedChart) return render(new HtmlTemplate(), object);
		if (object instanceof MicrositeAction || object instanceof MicrositeLink) return render(new MicrositeTemplate(), object);
		if (object instanceof List) return render(new ListTemplate(), object);
		if (object instanceof ViewChart || object instanceof ViewChart.Select || object instanceof ViewChart.Function || object instanceof ViewChart.ViewDate ||
			object instanceof ViewConfig || object instanceof ViewConfig.ViewLabels || object instanceof ViewConfig.ViewPlotLine)
			return render(new ViewTemplate(), object);
		// An object of any other type gives the empty string rather than an error.
		return "";
	}

	/**
	 * Escaped wraps a value in single quotes. Backslashes are doubled before quotes are escaped,
	 * so the backslashes added for quotes are not doubled again. For example, it's becomes
	 * 'it\'s'.
	 */
	public static String render(Template template, Object object) {
		return new Engine(template).
				add("Escaped", (v) -> "\'" + String.valueOf(v).replace("\\", "\\\\").replace("\'", "\\\'") + "\'").
				add("Translated", Renderer::Translate).
				add("GermanFormat", Renderer::GermanFormat).render(object);
	}

	/**
	 * Values that are not strings pass through unchanged. Colons are removed so they cannot clash
	 * with the "::" marks, so "Sales: total" gives "::Sales total::".
	 */
	private static Object Translate(Object object) {
		if (!(object instanceof String)) return object;
		String value = ((String) object).replace(":", "");
		return TranslationMark+value+TranslationMark;
	}

	/**
	 * Only Double, Integer and Long are formatted. Any other value is returned as it is.
	 */
	private static Object GermanFormat(Object object) {
		if (object instanceof Double || object instanceof Integer || object instanceof Long)
			return GermanNumberFormat.format(object);
		return object;
	}

}
