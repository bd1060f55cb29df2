/*
 * Builds schema objects from the nodes of a layer graph. Each public ...FromLayer method takes a
 * Layer, reads its core node through core$() and passes it to a private ...FromNode method. Each
 * ...FromNode method creates an empty schema, gets the node's variable map and writes the node's
 * own name and id into it as one-element lists. It then copies the keys it knows, taking the first
 * list element as text, casting it to Integer, Double or Instant, or copying a whole list. Nested
 * schemas come from the node's components, matched by name against a target class's simple name
 * and converted by recursive ...FromNode calls, so one call can build a tree such as Points,
 * Serie, Data. No state is kept between calls.
 */
package io.mitenix.sumus.box.schemas;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds only static converters and no fields, so calls from any number of callers share nothing
 * here beyond the nodes passed in.
 */
public class ActivitySchemaAdapters {

	/**
	 * Each public entry point reads nothing from the layer except its core node, so two layers
	 * with the same core node give equal schemas.
	 */
	public static Olap olapFromLayer(Layer layer) { return olapFromNode(layer.core$()); }
	private static Olap olapFromNode(Node node) {
		Olap schema = new Olap();
		// The map returned by variables() is written to on the next two lines, so any other holder
		// of this same map instance sees the added name and id entries afterwards.
		Map<String, List<?>> variables = node.variables();
		// Name and id are wrapped as one-element lists so they can be read with get(0) like every
		// other variable. Because put replaces an existing entry, the node's own name always wins
		// over a stored variable called name.
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		// Each key is visited once and checked against fixed names, so iteration order does not
		// change the result. Keys with no match, including name and id in this method, are
		// skipped.
		for (String variable : variables.keySet()) {
			// Only the first list element is used. An empty list throws IndexOutOfBoundsException,
			// and a null element throws NullPointerException on toString. For example, label
			// mapped to ["Sales", "Costs"] sets the label to "Sales".
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			if (variable.equals("type")) schema.type(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Filter filterFromLayer(Layer layer) { return filterFromNode(layer.core$()); }
	/**
	 * Reads name and label from variables, then one nested list from components.
	 */
	private static Filter filterFromNode(Node node) {
		Filter schema = new Filter();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Name was just put from node.name(), so this sets the node's own name. If name()
			// returns null, singletonList keeps the null and toString then throws.
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		// Components are matched on their own name, not on their type, ignoring case. A component
		// named filtercategorization or FILTERCATEGORIZATION becomes a FilterCategorization, and
		// other components are skipped. Each match appends one entry, in componentList order.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(FilterCategorization.class.getSimpleName()))
				schema.filterCategorizationList().add(filterCategorizationFromNode(component));
		}
		return schema;
	}

	public static FilterCategorization filterCategorizationFromLayer(Layer layer) { return filterCategorizationFromNode(layer.core$()); }
	/**
	 * Called both from filterCategorizationFromLayer and for each matching component inside
	 * filterFromNode.
	 */
	private static FilterCategorization filterCategorizationFromNode(Node node) {
		FilterCategorization schema = new FilterCategorization();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			// The whole tags list is appended, not just its first element. The cast is unchecked,
			// so element types are not verified at this point, and an empty list adds nothing.
			if (variable.equals("tags")) schema.tags().addAll((List<String>) variables.get(variable));
		}
		return schema;
	}

	public static FilterDialog filterDialogFromLayer(Layer layer) { return filterDialogFromNode(layer.core$()); }
	private static FilterDialog filterDialogFromNode(Node node) {
		FilterDialog schema = new FilterDialog();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Filter is kept as the text of its first value, not as a nested Filter object.
			if (variable.equals("filter")) schema.filter(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static FilterCondition filterConditionFromLayer(Layer layer) { return filterConditionFromNode(layer.core$()); }
	/**
	 * Reads no variables. Name and id are still put into the map, but the result depends only on
	 * the Categorization and Tag components.
	 */
	private static FilterCondition filterConditionFromNode(Node node) {
		FilterCondition schema = new FilterCondition();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (Node component : node.componentList()) {
			// Categorization is single-valued. With several matching components, each call
			// replaces the previous one, so the last in componentList order is kept.
			if (component.name().equalsIgnoreCase(Categorization.class.getSimpleName()))
				schema.categorization(categorizationFromNode(component));
			// Tags accumulate, unlike the categorization. Two Tag components give a two-element
			// tagList, in component order.
			if (component.name().equalsIgnoreCase(Tag.class.getSimpleName()))
				schema.tagList().add(tagFromNode(component));
		}
		return schema;
	}

	public static Drill drillFromLayer(Layer layer) { return drillFromNode(layer.core$()); }
	/**
	 * Uses the same component handling as filterConditionFromNode and reads no variables, so a
	 * Drill carries only its categorization and tags.
	 */
	private static Drill drillFromNode(Node node) {
		Drill schema = new Drill();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(Categorization.class.getSimpleName()))
				schema.categorization(categorizationFromNode(component));
			if (component.name().equalsIgnoreCase(Tag.class.getSimpleName()))
				schema.tagList().add(tagFromNode(component));
		}
		return schema;
	}

	public static Categorization categorizationFromLayer(Layer layer) { return categorizationFromNode(layer.core$()); }
	/**
	 * Copies only name and label. The id entry written into the map is never read.
	 */
	private static Categorization categorizationFromNode(Node node) {
		Categorization schema = new Categorization();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Tag tagFromLayer(Layer layer) { return tagFromNode(layer.core$()); }
	/**
	 * Used for each Tag component by both filterConditionFromNode and drillFromNode, as well as by
	 * tagFromLayer.
	 */
	private static Tag tagFromNode(Node node) {
		Tag schema = new Tag();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static CategorizationView categorizationViewFromLayer(Layer layer) { return categorizationViewFromNode(layer.core$()); }
	/**
	 * Copies name and label, then gathers its TagView components.
	 */
	private static CategorizationView categorizationViewFromNode(Node node) {
		CategorizationView schema = new CategorizationView();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		// Each TagView component becomes one tagViewList entry through the same converter
		// histogramFromNode uses.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(TagView.class.getSimpleName()))
				schema.tagViewList().add(tagViewFromNode(component));
		}
		return schema;
	}

	public static TagView tagViewFromLayer(Layer layer) { return tagViewFromNode(layer.core$()); }
	/**
	 * Copies name and label only, with the same first-element rule as the other text fields.
	 */
	private static TagView tagViewFromNode(Node node) {
		TagView schema = new TagView();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Formatter formatterFromLayer(Layer layer) { return formatterFromNode(layer.core$()); }
	private static Formatter formatterFromNode(Node node) {
		Formatter schema = new Formatter();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			// Format is stored as text, so a non-string value is turned into a string by its own
			// toString.
			if (variable.equals("format")) schema.format(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Event eventFromLayer(Layer layer) { return eventFromNode(layer.core$()); }
	/**
	 * Reads five scalar keys and no components.
	 */
	private static Event eventFromNode(Node node) {
		Event schema = new Event();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			// Created must already be an Instant in the map. Any other type, such as a String or a
			// Long, throws ClassCastException here rather than being parsed.
			if (variable.equals("created")) schema.created((java.time.Instant) variables.get(variable).get(0));
			if (variable.equals("render")) schema.render(variables.get(variable).get(0).toString());
			if (variable.equals("icon")) schema.icon(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Serie serieFromLayer(Layer layer) { return serieFromNode(layer.core$()); }
	/**
	 * Reads scalar display settings, then builds nested Data and DecimalPlaces objects from
	 * components. Name is put into the map but not copied.
	 */
	private static Serie serieFromNode(Node node) {
		Serie schema = new Serie();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			if (variable.equals("group")) schema.group(variables.get(variable).get(0).toString());
			if (variable.equals("metric")) schema.metric(variables.get(variable).get(0).toString());
			if (variable.equals("color")) schema.color(variables.get(variable).get(0).toString());
			if (variable.equals("style")) schema.style(variables.get(variable).get(0).toString());
			// Min and max are cast to Integer, so a stored Long or Double throws
			// ClassCastException instead of being converted.
			if (variable.equals("min")) schema.min((Integer) variables.get(variable).get(0));
			if (variable.equals("max")) schema.max((Integer) variables.get(variable).get(0));
		}
		// Each Data component is appended in order to dataList. A DecimalPlaces component sets a
		// single value, and the last matching one wins.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(Data.class.getSimpleName()))
				schema.dataList().add(dataFromNode(component));
			if (component.name().equalsIgnoreCase(DecimalPlaces.class.getSimpleName()))
				schema.decimalPlaces(decimalPlacesFromNode(component));
		}
		return schema;
	}

	public static Data dataFromLayer(Layer layer) { return dataFromNode(layer.core$()); }
	/**
	 * Reached from serieFromNode for each Data component, or directly through dataFromLayer.
	 */
	private static Data dataFromNode(Node node) {
		Data schema = new Data();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Both created and value must be stored as Double. An Integer 5 under value fails the
			// cast even though it is numeric. Here created is a Double, unlike the Instant read by
			// eventFromNode.
			if (variable.equals("created")) schema.created(((Double) variables.get(variable).get(0)));
			if (variable.equals("value")) schema.value(((Double) variables.get(variable).get(0)));
		}
		return schema;
	}

	public static DecimalPlaces decimalPlacesFromLayer(Layer layer) { return decimalPlacesFromNode(layer.core$()); }
	/**
	 * Shared by serieFromNode, indicatorFromNode and crossTableDataFromNode for their
	 * DecimalPlaces component.
	 */
	private static DecimalPlaces decimalPlacesFromNode(Node node) {
		DecimalPlaces schema = new DecimalPlaces();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Uses Integer casts, as in serieFromNode. A missing key leaves that field as a new
			// DecimalPlaces holds it.
			if (variable.equals("absolute")) schema.absolute((Integer) variables.get(variable).get(0));
			if (variable.equals("percentage")) schema.percentage((Integer) variables.get(variable).get(0));
		}
		return schema;
	}

	public static Points pointsFromLayer(Layer layer) { return pointsFromNode(layer.core$()); }
	/**
	 * Reads no variables. Each Serie component is converted with its own Data and DecimalPlaces
	 * children, and a Scale component sets the single scale, the last one winning.
	 */
	private static Points pointsFromNode(Node node) {
		Points schema = new Points();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(Serie.class.getSimpleName()))
				schema.serieList().add(serieFromNode(component));
			if (component.name().equalsIgnoreCase(Scale.class.getSimpleName()))
				schema.scale(scaleFromNode(component));
		}
		return schema;
	}

	public static Scale scaleFromLayer(Layer layer) { return scaleFromNode(layer.core$()); }
	private static Scale scaleFromNode(Node node) {
		Scale schema = new Scale();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			// Symbol is read as text, like name and label.
			if (variable.equals("symbol")) schema.symbol(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Histogram histogramFromLayer(Layer layer) { return histogramFromNode(layer.core$()); }
	/**
	 * Reads no variables, only components.
	 */
	private static Histogram histogramFromNode(Node node) {
		Histogram schema = new Histogram();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		// Three component kinds are recognized. TagView and Ticket append to lists, while HeatMap
		// replaces a single value. A component whose name matches none of them is dropped without
		// error.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(TagView.class.getSimpleName()))
				schema.tagViewList().add(tagViewFromNode(component));
			if (component.name().equalsIgnoreCase(Ticket.class.getSimpleName()))
				schema.ticketList().add(ticketFromNode(component));
			if (component.name().equalsIgnoreCase(HeatMap.class.getSimpleName()))
				schema.heatMap(heatMapFromNode(component));
		}
		return schema;
	}

	public static NameSpace nameSpaceFromLayer(Layer layer) { return nameSpaceFromNode(layer.core$()); }
	/**
	 * Copies name and label only.
	 */
	private static NameSpace nameSpaceFromNode(Node node) {
		NameSpace schema = new NameSpace();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Ticket ticketFromLayer(Layer layer) { return ticketFromNode(layer.core$()); }
	private static Ticket ticketFromNode(Node node) {
		Ticket schema = new Ticket();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			// ShortLabel, color and unit are each the first value as text.
			if (variable.equals("shortLabel")) schema.shortLabel(variables.get(variable).get(0).toString());
			if (variable.equals("color")) schema.color(variables.get(variable).get(0).toString());
			if (variable.equals("unit")) schema.unit(variables.get(variable).get(0).toString());
		}
		// Each Indicator component is converted together with its own DecimalPlaces child, so a
		// Ticket holds a two-level tree.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(Indicator.class.getSimpleName()))
				schema.indicatorList().add(indicatorFromNode(component));
		}
		return schema;
	}

	public static Indicator indicatorFromLayer(Layer layer) { return indicatorFromNode(layer.core$()); }
	private static Indicator indicatorFromNode(Node node) {
		Indicator schema = new Indicator();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Name is not read here even though it was put into the map; only label, color and the
			// two bounds are copied.
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			if (variable.equals("color")) schema.color(variables.get(variable).get(0).toString());
			// MinValue and maxValue must be Double. For example, stored values 0.0 and 100.0 pass
			// straight through, while an Integer 100 throws ClassCastException.
			if (variable.equals("minValue")) schema.minValue(((Double) variables.get(variable).get(0)));
			if (variable.equals("maxValue")) schema.maxValue(((Double) variables.get(variable).get(0)));
		}
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(DecimalPlaces.class.getSimpleName()))
				schema.decimalPlaces(decimalPlacesFromNode(component));
		}
		return schema;
	}

	public static CategorizationToggleDialog categorizationToggleDialogFromLayer(Layer layer) { return categorizationToggleDialogFromNode(layer.core$()); }
	private static CategorizationToggleDialog categorizationToggleDialogFromNode(Node node) {
		CategorizationToggleDialog schema = new CategorizationToggleDialog();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Categorization is a text value here, the first list element, not a nested
			// Categorization object.
			if (variable.equals("categorization")) schema.categorization(variables.get(variable).get(0).toString());
			// The whole tags list is appended, with the same unchecked cast as in
			// filterCategorizationFromNode.
			if (variable.equals("tags")) schema.tags().addAll((List<String>) variables.get(variable));
		}
		return schema;
	}

	public static SortBy sortByFromLayer(Layer layer) { return sortByFromNode(layer.core$()); }
	private static SortBy sortByFromNode(Node node) {
		SortBy schema = new SortBy();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Ticket and indicator are kept as text values, not as nested Ticket or Indicator
			// objects. Mode is text as well.
			if (variable.equals("ticket")) schema.ticket(variables.get(variable).get(0).toString());
			if (variable.equals("indicator")) schema.indicator(variables.get(variable).get(0).toString());
			if (variable.equals("mode")) schema.mode(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static CrossTableData crossTableDataFromLayer(Layer layer) { return crossTableDataFromNode(layer.core$()); }
	private static CrossTableData crossTableDataFromNode(Node node) {
		CrossTableData schema = new CrossTableData();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// UnitLabel is the only variable read.
			if (variable.equals("unitLabel")) schema.unitLabel(variables.get(variable).get(0).toString());
		}
		// Five component kinds are recognized. Column, Row and Entry append to their lists in
		// order. DecimalPlaces and HeatMap are single-valued, so the last matching component of
		// each kind is kept.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(Column.class.getSimpleName()))
				schema.columnList().add(columnFromNode(component));
			if (component.name().equalsIgnoreCase(Row.class.getSimpleName()))
				schema.rowList().add(rowFromNode(component));
			if (component.name().equalsIgnoreCase(Entry.class.getSimpleName()))
				schema.entryList().add(entryFromNode(component));
			if (component.name().equalsIgnoreCase(DecimalPlaces.class.getSimpleName()))
				schema.decimalPlaces(decimalPlacesFromNode(component));
			if (component.name().equalsIgnoreCase(HeatMap.class.getSimpleName()))
				schema.heatMap(heatMapFromNode(component));
		}
		return schema;
	}

	public static Column columnFromLayer(Layer layer) { return columnFromNode(layer.core$()); }
	private static Column columnFromNode(Node node) {
		Column schema = new Column();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			// Values copies the whole list. For example, ["north", "south"] adds both elements
			// rather than only the first.
			if (variable.equals("values")) schema.values().addAll((List<String>) variables.get(variable));
		}
		return schema;
	}

	public static Row rowFromLayer(Layer layer) { return rowFromNode(layer.core$()); }
	private static Row rowFromNode(Node node) {
		Row schema = new Row();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
			// Same handling as columnFromNode: a text label and a whole values list.
			if (variable.equals("values")) schema.values().addAll((List<String>) variables.get(variable));
		}
		return schema;
	}

	public static Entry entryFromLayer(Layer layer) { return entryFromNode(layer.core$()); }
	/**
	 * Returns an empty Entry. No variables or components are read, so the only lasting effect is
	 * the name and id entries put into the variable map.
	 */
	private static Entry entryFromNode(Node node) {
		Entry schema = new Entry();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		return schema;
	}

	public static CrossTableQuery crossTableQueryFromLayer(Layer layer) { return crossTableQueryFromNode(layer.core$()); }
	private static CrossTableQuery crossTableQueryFromNode(Node node) {
		CrossTableQuery schema = new CrossTableQuery();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Cols and rows copy whole lists, while ticket takes only the first element as text.
			if (variable.equals("cols")) schema.cols().addAll((List<String>) variables.get(variable));
			if (variable.equals("rows")) schema.rows().addAll((List<String>) variables.get(variable));
			if (variable.equals("ticket")) schema.ticket(variables.get(variable).get(0).toString());
		}
		// A HeatMap component sets the single heatMap value, and the last matching one wins.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(HeatMap.class.getSimpleName()))
				schema.heatMap(heatMapFromNode(component));
		}
		return schema;
	}

	public static HeatMap heatMapFromLayer(Layer layer) { return heatMapFromNode(layer.core$()); }
	/**
	 * Shared by histogramFromNode, crossTableDataFromNode, crossTableQueryFromNode and
	 * scatterQueryFromNode.
	 */
	private static HeatMap heatMapFromNode(Node node) {
		HeatMap schema = new HeatMap();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Min and max are kept as text through toString, so a numeric 0.5 is stored as "0.5".
			// By contrast, serieFromNode casts its min and max to Integer.
			if (variable.equals("min")) schema.min(variables.get(variable).get(0).toString());
			if (variable.equals("max")) schema.max(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Label labelFromLayer(Layer layer) { return labelFromNode(layer.core$()); }
	/**
	 * Reads no variables of its own; only Translation components are collected, one list entry per
	 * match, in component order.
	 */
	private static Label labelFromNode(Node node) {
		Label schema = new Label();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(Translation.class.getSimpleName()))
				schema.translationList().add(translationFromNode(component));
		}
		return schema;
	}

	public static Translation translationFromLayer(Layer layer) { return translationFromNode(layer.core$()); }
	private static Translation translationFromNode(Node node) {
		Translation schema = new Translation();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Language and value are each the first value as text, one translation per node.
			if (variable.equals("language")) schema.language(variables.get(variable).get(0).toString());
			if (variable.equals("value")) schema.value(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static ScatterQuery scatterQueryFromLayer(Layer layer) { return scatterQueryFromNode(layer.core$()); }
	private static ScatterQuery scatterQueryFromNode(Node node) {
		ScatterQuery schema = new ScatterQuery();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// The axes, radius, color and categorization are each taken as the first value in text
			// form, not as nested objects.
			if (variable.equals("xAxis")) schema.xAxis(variables.get(variable).get(0).toString());
			if (variable.equals("yAxis")) schema.yAxis(variables.get(variable).get(0).toString());
			if (variable.equals("radius")) schema.radius(variables.get(variable).get(0).toString());
			if (variable.equals("color")) schema.color(variables.get(variable).get(0).toString());
			if (variable.equals("categorization")) schema.categorization(variables.get(variable).get(0).toString());
		}
		// Only HeatMap components are read, and with several the last one is kept.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(HeatMap.class.getSimpleName()))
				schema.heatMap(heatMapFromNode(component));
		}
		return schema;
	}

	public static Chart chartFromLayer(Layer layer) { return chartFromNode(layer.core$()); }
	private static Chart chartFromNode(Node node) {
		Chart schema = new Chart();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			// Options is copied whole as a flat list. In this class, ChartOption objects are built
			// only through chartOptionFromLayer.
			if (variable.equals("options")) schema.options().addAll((List<String>) variables.get(variable));
		}
		return schema;
	}

	public static ChartOption chartOptionFromLayer(Layer layer) { return chartOptionFromNode(layer.core$()); }
	private static ChartOption chartOptionFromNode(Node node) {
		ChartOption schema = new ChartOption();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			// Option is the first value as text, next to name.
			if (variable.equals("option")) schema.option(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static EventIcon eventIconFromLayer(Layer layer) { return eventIconFromNode(layer.core$()); }
	private static EventIcon eventIconFromNode(Node node) {
		EventIcon schema = new EventIcon();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Event is kept as text, not as a nested Event object.
			if (variable.equals("event")) schema.event(variables.get(variable).get(0).toString());
			if (variable.equals("value")) schema.value(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Container containerFromLayer(Layer layer) { return containerFromNode(layer.core$()); }
	private static Container containerFromNode(Node node) {
		Container schema = new Container();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Copies name and label only; no components are read.
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static CatalogInstant catalogInstantFromLayer(Layer layer) { return catalogInstantFromNode(layer.core$()); }
	private static CatalogInstant catalogInstantFromNode(Node node) {
		CatalogInstant schema = new CatalogInstant();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("catalog")) schema.catalog(variables.get(variable).get(0).toString());
			// Catalog is text, while value must already be an Instant, or a ClassCastException is
			// thrown.
			if (variable.equals("value")) schema.value((java.time.Instant) variables.get(variable).get(0));
		}
		return schema;
	}

	public static Range rangeFromLayer(Layer layer) { return rangeFromNode(layer.core$()); }
	private static Range rangeFromNode(Node node) {
		Range schema = new Range();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// Min and max must be Double here. Scale is the first value as text, not a nested
			// Scale object.
			if (variable.equals("min")) schema.min(((Double) variables.get(variable).get(0)));
			if (variable.equals("max")) schema.max(((Double) variables.get(variable).get(0)));
			if (variable.equals("scale")) schema.scale(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static Reference referenceFromLayer(Layer layer) { return referenceFromNode(layer.core$()); }
	private static Reference referenceFromNode(Node node) {
		Reference schema = new Reference();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			if (variable.equals("label")) schema.label(variables.get(variable).get(0).toString());
		}
		// Each ReferenceProperty component is appended in order; other components are skipped.
		for (Node component : node.componentList()) {
			if (component.name().equalsIgnoreCase(ReferenceProperty.class.getSimpleName()))
				schema.referencePropertyList().add(referencePropertyFromNode(component));
		}
		return schema;
	}

	public static ReferenceProperty referencePropertyFromLayer(Layer layer) { return referencePropertyFromNode(layer.core$()); }
	private static ReferenceProperty referencePropertyFromNode(Node node) {
		ReferenceProperty schema = new ReferenceProperty();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			if (variable.equals("name")) schema.name(variables.get(variable).get(0).toString());
			// Name and value are both the first value as text.
			if (variable.equals("value")) schema.value(variables.get(variable).get(0).toString());
		}
		return schema;
	}

	public static RequestRange requestRangeFromLayer(Layer layer) { return requestRangeFromNode(layer.core$()); }
	private static RequestRange requestRangeFromNode(Node node) {
		RequestRange schema = new RequestRange();
		Map<String, List<?>> variables = node.variables();
		variables.put("name", Collections.singletonList(node.name()));
		variables.put("id", Collections.singletonList(node.id()));
		for (String variable : variables.keySet()) {
			// From and to must both be Instants. Their order is not checked, and a missing key
			// leaves that bound as a new RequestRange holds it.
			if (variable.equals("from")) schema.from((java.time.Instant) variables.get(variable).get(0));
			if (variable.equals("to")) schema.to((java.time.Instant) variables.get(variable).get(0));
		}
		return schema;
	}
}
