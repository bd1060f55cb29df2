/*
 * Describes a toolbar download that acts on a selection of records. Like the whole-catalog variant
 * it stores option names, an icon and a function, but its CatalogDownloadSelection also receives
 * the list of selected records. The title is read and written through the
 * Catalog.Toolbar.Operation layer that sync$ captures, so title calls require sync$ to have
 * happened. load$ and set$ fill the three own properties by case-insensitive name, and variables$
 * exposes them again under the same keys.
 */
package io.mitenix.sumus.graph.downloadselection.catalog.toolbar;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogDownloadSelection;
import io.mitenix.sumus.graph.functions.Resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DownloadSelectionOperation extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected java.util.List<String> options = new java.util.ArrayList<String>();
	protected String sumusIcon;
	protected CatalogDownloadSelection execute;
	/**
	 * Null until sync$ sees a toolbar operation layer; title() and title(String) dereference it.
	 */
	protected Catalog.Toolbar.Operation _operation;

	
	public DownloadSelectionOperation(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public List<String> options() {
		return this.options;
	}

	public String options(int index) {
		return this.options.get(index);
	}

	public List<String> options(Predicate<String> predicate) {
		return options().stream().filter(predicate).collect(Collectors.toList());
	}

	public String sumusIcon() {
		return this.sumusIcon;
	}

	/**
	 * Passes catalog, option and selection straight to the stored function and returns its
	 * Resource without checking any of them.
	 */
	public Resource execute(Catalog catalog, String option,List<Record> selection) {
		return execute.download(catalog,option,selection);
	}

	public String title() {
		return _operation.title();
	}

	public DownloadSelectionOperation sumusIcon(String value) {
		this.sumusIcon = value;
		return this;
	}

	public DownloadSelectionOperation execute(CatalogDownloadSelection value) {
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value,this,CatalogDownloadSelection.class);
		return this;
	}

	public DownloadSelectionOperation title(String value) {
		_operation.title(value);
		return this;
	}

	protected java.util.Map<String, List<?>> variables$() {
		// Builds a fresh map without calling super.variables$(), so only these three keys are
		// reported. options is put as the live list, not a copy.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("options", options);
		map.put("sumusIcon", new ArrayList<>(java.util.Collections.singletonList(this.sumusIcon)));
		map.put("execute", this.execute != null ? new ArrayList<>(java.util.Collections.singletonList(this.execute)) : java.util.Collections.emptyList());
		return map;
	}
	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		if(name.equalsIgnoreCase("options"))
			this.options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if(name.equalsIgnoreCase("sumusIcon"))
			this.sumusIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if(name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogDownloadSelection.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if(name.equalsIgnoreCase("options"))
			this.options = new ArrayList<>((List<String>) values);
		else if(name.equalsIgnoreCase("sumusIcon"))
			this.sumusIcon = (String)values.get(0);
		else if(name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0),this,CatalogDownloadSelection.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if(layer instanceof Catalog.Toolbar.Operation) _operation = (Catalog.Toolbar.Operation)layer;
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}

}
