/*
 * Static helpers that convert between the reporting Scale, the alexandria Scale and date editor
 * views or date patterns. They also build the cell provider that turns cube facts into display
 * values for microsites. Most scale mappings end in a fallback that catches every scale not
 * listed, usually the day or date form. The cell provider resolves the box's data formatter and
 * the browser language once, when it is created, and reuses them for every fact.
 */
package io.mitenix.sumus.box.ui.displays;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.alexandria.ui.displays.components.DateEditable;
import io.mitenix.alexandria.ui.displays.components.Layer;
import io.mitenix.alexandria.ui.services.push.Browser;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.ItemColumn;
import io.mitenix.sumus.box.ui.datasources.MicroSiteBuilderOfCube;
import io.mitenix.sumus.box.ui.displays.templates.AppTemplate;
import io.mitenix.sumus.box.util.DataFormatter;
import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.dimensions.Category;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Scale;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DisplayHelper {
	public static DateEditable.View viewOf(Scale scale) {
		// Quarter, Day and any other scale without a matching check fall through to the Date view.
		if (scale == Scale.Year) return DateEditable.View.Year;
		if (scale == Scale.Month) return DateEditable.View.Month;
		if (scale == Scale.Week) return DateEditable.View.Week;
		return DateEditable.View.Date;
	}

	public static List<DateEditable.View> views(Dashboard.Report definition) {
		// A null report definition gives a single Date view; otherwise there is one view per
		// report scale, in the order the scales are listed.
		return (definition != null) ?
				definition.scales().stream().map(DisplayHelper::viewOf).collect(Collectors.toList()) :
				Collections.singletonList(DateEditable.View.Date);
	}

	public static List<DateEditable.View> views(io.mitenix.alexandria.Scale scale) {
		// Only Year and Month have their own views here; Day and any other scale use Date.
		if (scale == io.mitenix.alexandria.Scale.Year) return Collections.singletonList(DateEditable.View.Year);
		if (scale == io.mitenix.alexandria.Scale.Month) return Collections.singletonList(DateEditable.View.Month);
		return Collections.singletonList(DateEditable.View.Date);
	}

	public static String pattern(Scale scale) {
		// Bracketed parts are literal text in the pattern; Day and any unlisted scale get the full
		// date pattern.
		if (scale == Scale.Year) return "YYYY";
		if (scale == Scale.Quarter) return "[Quarter] Q";
		if (scale == Scale.Month) return "YYYY-MM";
		if (scale == Scale.Week) return "[Week] YYYY-ww";
		return "YYYY-MM-DD";
	}

	public static String pattern(io.mitenix.alexandria.Scale scale) {
		// Unlike the reporting-scale overload, any scale other than Year, Month or Day falls back
		// to the year pattern.
		if (scale == io.mitenix.alexandria.Scale.Year) return "YYYY";
		if (scale == io.mitenix.alexandria.Scale.Month) return "YYYY-MM";
		if (scale == io.mitenix.alexandria.Scale.Day) return "YYYY-MM-DD";
		return "YYYY";
	}

	public static String format(io.mitenix.alexandria.Scale scale) {
		if (scale == io.mitenix.alexandria.Scale.Year) return "YYYY";
		if (scale == io.mitenix.alexandria.Scale.Month) return "YYYY-MM";
		// This matches pattern(alexandria Scale) except for Day, which uses lowercase "dd" here.
		if (scale == io.mitenix.alexandria.Scale.Day) return "YYYY-MM-dd";
		return "YYYY";
	}

	public static io.mitenix.alexandria.Scale timetagScaleOf(Scale scale) {
		// Quarter, Week and Day all map to Day, because the alexandria scale used here has only
		// Year, Month and Day cases.
		if (scale == Scale.Year) return io.mitenix.alexandria.Scale.Year;
		if (scale == Scale.Month) return io.mitenix.alexandria.Scale.Month;
		return io.mitenix.alexandria.Scale.Day;
	}

	public static Scale scaleOf(Timetag period) {
		if (period.scale() == io.mitenix.alexandria.Scale.Year) return Scale.Year;
		if (period.scale() == io.mitenix.alexandria.Scale.Month) return Scale.Month;
		return Scale.Day;
	}

	public static void fillLayer(SumusBox box, Layer<?, ?> layer, String title) {
		layer.title(title);
		AppTemplate template = new AppTemplate(box);
		layer.template(template);
		// The template is attached to the layer first and then marked as embedded.
		template.embedded(true);
	}

	public static MicroSiteBuilderOfCube.CellProvider cellProvider(SumusBox box, CubeDatasource source) {
		// The formatter and language are looked up once here and captured by the provider for all
		// later calls.
		DataFormatter dataFormatter = box.dataFormatter();
		String language = browserLang(source.session());
		return new MicroSiteBuilderOfCube.CellProvider() {
			@Override
			public String id(Fact fact) {
				// The id is the first attribute's value, passed through the same conversion as the
				// cells; a fact with no attributes has a null id.
				return fact.attributes().isEmpty() ? null : String.valueOf(valueOf(fact.attributes().get(0), fact.value(fact.attributes().get(0))));
			}

			@Override
			public Map<String, Object> cells(Fact fact) {
				// Each item column gives one entry keyed by its label; the LinkedHashMap keeps
				// column order, and on duplicate labels the first value is kept.
				return source.itemColumns().stream().collect(Collectors.toMap(a-> a.label, a-> valueOf(fact, a), (a,b)->a, LinkedHashMap::new));
			}

			private Object valueOf(Fact fact, ItemColumn column) {
				// The attribute is matched to the column by name; when none matches, the raw value
				// is returned as is, and a missing value becomes "".
				Attribute attribute = fact.attributes().stream().filter(a -> a.name().equals(column.label)).findFirst().orElse(null);
				Object result = fact.value(column.label) != null ? fact.value(column.label) : "";
				return valueOf(attribute, result);
			}

			private Object valueOf(Attribute attribute, Object result) {
				if (attribute == null) return result;
				// Strings, including the "" used for missing values, pass unchanged before any
				// type check.
				if (result instanceof String) return result;
				if (attribute.type() == AttributeDefinition.Type.date) {
					if (result instanceof LocalDate) return result;
					if (result instanceof Timetag) return ((Timetag)result).label();
					// A date stored as a number is an epoch day, for example 0 gives 1970-01-01.
					return LocalDate.ofEpochDay((Long) result);
				}
				if (attribute.type() == AttributeDefinition.Type.time) {
					if (result instanceof LocalTime) return result;
					// A time stored as a number is seconds of day, for example 3600 gives 01:00.
					return LocalTime.ofSecondOfDay((Integer) result);
				}
				if (result instanceof Category) return ((Category) result).label;
				if (result instanceof Double) return dataFormatter.format((Double) result, language);
				if (result instanceof Long) return dataFormatter.format((Long) result, language);
				// Integers are widened to long so that they use the same formatting as Long
				// values.
				if (result instanceof Integer) return dataFormatter.format(Long.valueOf(((Integer) result).longValue()), language);
				return result;
			}

			@Override
			public String cellLinkOf(Object value, ItemColumn column) {
				// A link is built only for Link columns that have a non-empty value and a base in
				// extraData. A slash is added only when the base lacks one, for example base
				// "items" and value 7 give "items/7".
				if (column.type != ItemColumn.Type.Link) return null;
				if (value == null || String.valueOf(value).isEmpty()) return null;
				String baseUrl = column.extraData();
				if (baseUrl == null) return null;
				return baseUrl + (baseUrl.endsWith("/") ? "" : "/") + value;
			}
		};
	}

	private static String browserLang(UISession session) {
		// The browser language is preferred, then the client's language, and "en" is the last
		// fallback.
		Browser browser = session.browser();
		String language = browser != null ? browser.language() : null;
		if (language != null) return language;
		Client client = session.client();
		return client != null && client.language() != null ? client.language() : "en";
	}
}
