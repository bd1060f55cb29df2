/*
 * Holds a toolbar download operation's own properties (option names, an icon string and a
 * CatalogDownload function) and forwards the title to the Catalog.Toolbar.Operation layer captured
 * by sync$. Properties arrive through load$, converted by the string and function loaders, or
 * through set$, taken as given, and variables$ reports them under the same three keys. execute
 * runs the stored function with a catalog and a chosen option, so the function must have been
 * loaded or set first. title access needs sync$ to have run.
 */
package io.mitenix.sumus.graph.download.catalog.toolbar;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogDownload;
import io.mitenix.sumus.graph.functions.Resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DownloadOperation extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Starts as an empty list rather than null, so options() and the filter overload work before
	 * anything is loaded.
	 */
	protected java.util.List<String> options = new java.util.ArrayList<String>();
	protected String sumusIcon;
	protected CatalogDownload execute;
	protected Catalog.Toolbar.Operation _operation;

	
	public DownloadOperation(io.mitenix.tara.magritte.Node node) {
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

	public Resource execute(Catalog catalog, String option) {
		return execute.download(catalog,option);
	}

	public String title() {
		return _operation.title();
	}

	public DownloadOperation sumusIcon(String value) {
		this.sumusIcon = value;
		return this;
	}

	public DownloadOperation execute(CatalogDownload value) {
		// The argument is stored only after passing through FunctionLoader with this layer, the
		// same route load$ and set$ use, rather than being kept as given.
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value,this,CatalogDownload.class);
		return this;
	}

	public DownloadOperation title(String value) {
		_operation.title(value);
		return this;
	}

	protected java.util.Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("options", options);
		// A null icon still yields a one-element list holding null, whereas a missing execute
		// below yields an empty list.
		map.put("sumusIcon", new ArrayList<>(java.util.Collections.singletonList(this.sumusIcon)));
		map.put("execute", this.execute != null ? new ArrayList<>(java.util.Collections.singletonList(this.execute)) : java.util.Collections.emptyList());
		return map;
	}
	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, and a name that matches none of the three leaves these fields
		// unchanged. For sumusIcon and execute only the first converted value is kept.
		if(name.equalsIgnoreCase("options"))
			this.options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if(name.equalsIgnoreCase("sumusIcon"))
			this.sumusIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if(name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogDownload.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if(name.equalsIgnoreCase("options"))
			this.options = new ArrayList<>((List<String>) values);
		else if(name.equalsIgnoreCase("sumusIcon"))
			this.sumusIcon = (String)values.get(0);
		else if(name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0),this,CatalogDownload.class);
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
