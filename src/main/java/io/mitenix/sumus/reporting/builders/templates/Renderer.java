/*
 * Turns report schema objects into HTML strings by picking an itrules template from the object's
 * runtime type. The one-argument render chooses the template and hands it to the two-argument
 * render. That method registers the Escaped, Translated and GermanFormat formatters that the
 * templates' marks name, then renders.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.Template;
import io.mitenix.sumus.reporting.builders.TableBuilder;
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
	 * Placed on both sides of translatable text; templates write the same form literally, as in
	 * ::Drill::.
	 */
	static final String TranslationMark = "::";
	/**
	 * Uses German grouping and decimal signs, so 1234.5 is formatted as 1.234,5.
	 */
	static final NumberFormat GermanNumberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);

	public static String render(Object object) {
		// The first matching check wins, and TableBar is tested before Table, so an object that is
		// both gets the bar layout.
		if (object instanceof TimeNavigator)
			return render(new TimeNavigatorTemplate(), object);
		if (object instanceof TableBar)
			return render(new TableBarTemplate(), object);
		if (object instanceof Table)
			return render(new TableTemplate(), object);
		if (object instanceof ColumnChart)
			return render(new ColumnTemplate(), object);
		if (object instanceof PieChart)
			return render(new PieTemplate(), object);
		if (object instanceof GaugeChart)
			return render(new GaugeTemplate(), object);
		if (object instanceof HtmlEmbedChart)
			return render(new HtmlTemplate(), object);
		if (object instanceof MicrositeAction || object instanceof MicrositeLink)
			return render(new MicrositeTemplate(), object);
		if (object instanceof List)
			return render(new ListTemplate(), object);
		// Every view type, including the nested Select, Function, ViewDate, ViewLabels and
		// ViewPlotLine, shares one template.
		if (object instanceof ViewChart ||
			object instanceof ViewChart.Select ||
			object instanceof ViewChart.Function ||
			object instanceof ViewChart.ViewDate ||
			object instanceof ViewConfig ||
			object instanceof ViewConfig.ViewLabels ||
			object instanceof ViewConfig.ViewPlotLine)
			return render(new ViewTemplate(), object);
		// Unknown types and null give an empty string instead of an exception.
		return "";
	}

	public static String render(Template template, Object object) {
		// Escaped turns a value into a single-quoted JavaScript string, and String.valueOf turns
		// null into 'null'.
		return template
				.add("Escaped", v -> "'" + TableBuilder.escapeJs(String.valueOf(v)) + "'")
				.add("Translated", Renderer::Translate)
				.add("GermanFormat", Renderer::GermanFormat)
				.render(object);
	}

	/**
	 * Non-string values come back unchanged.
	 */
	private static Object Translate(Object object) {
		if (!(object instanceof String)) return object;
		// Colons are removed so none can sit next to the delimiters; for example, a:b becomes
		// ::ab::.
		String value = ((String) object).replace(":", "");
		return TranslationMark + value + TranslationMark;
	}

	private static Object GermanFormat(Object object) {
		// Only Double, Integer and Long are formatted; Float, BigDecimal and all non-numbers pass
		// through as they are.
		if (object instanceof Double || object instanceof Integer|| object instanceof Long)
			return GermanNumberFormat.format(object);
		return object;
	}
}
