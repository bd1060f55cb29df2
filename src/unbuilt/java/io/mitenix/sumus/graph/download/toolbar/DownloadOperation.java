/*
 * Configures a toolbar download operation that holds the selectable options, an icon name and an
 * OperationDownload function. The title is not a field here: it lives on the node's
 * Toolbar.Operation layer, which sync$ keeps in _operation. The framework fills the fields by
 * name, through load$ when loading and set$ when assigning, and reads them back through
 * variables$. execute then runs the stored function for an element and one chosen option.
 */
package io.mitenix.sumus.graph.download.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationDownload;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DownloadOperation extends Layer implements Terminal {
	/**
	 * load$ and set$ replace this list outright instead of merging into it; options() returns the
	 * list itself, so callers' changes show here.
	 */
	protected List<String> options = new ArrayList<>();
	protected String sumusIcon;
	protected OperationDownload execute;
	protected Toolbar.Operation _operation;

	public DownloadOperation(Node node) {
		super(node);
	}

	public List<String> options() {
		return this.options;
	}

	public String options(int index) {
		return this.options.get(index);
	}

	public List<String> options(Predicate<String> condition) {
		// Returns a new list of the options that pass the test, in their order; with options pdf
		// and csv and a test for names starting with c, the result is just csv.
		return options().stream().filter(condition).collect(Collectors.toList());
	}

	public String sumusIcon() {
		return sumusIcon;
	}

	public io.mitenix.sumus.graph.functions.Resource execute(io.mitenix.sumus.graph.Element selfElement, String option) {
		return this.execute.download(selfElement, option);
	}

	public String title() {
		return _operation.title();
	}

	public DownloadOperation sumusIcon(String sumusIcon) {
		this.sumusIcon = sumusIcon;
		return this;
	}

	public DownloadOperation execute(OperationDownload execute) {
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(execute, this, OperationDownload.class);
		return this;
	}

	public DownloadOperation title(String title) {
		_operation.title(title);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// Built from scratch rather than from super.variables$(), so it lists only these three
		// variables; sumusIcon is wrapped even when null, while a missing execute yields an empty
		// list.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("options", options);
		map.put("sumusIcon", new ArrayList<>(Collections.singletonList(sumusIcon)));
		map.put("execute", execute != null ? new ArrayList<>(Collections.singletonList(execute)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, and each single-valued variable keeps only the first loaded
		// element.
		if (name.equalsIgnoreCase("options")) options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if (name.equalsIgnoreCase("sumusIcon")) sumusIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("execute")) execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, OperationDownload.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("options")) options = new ArrayList<>((List<String>) values);
		else if (name.equalsIgnoreCase("sumusIcon")) sumusIcon = (String) values.get(0);
		else if (name.equalsIgnoreCase("execute")) execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, OperationDownload.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Toolbar.Operation)_operation = (Toolbar.Operation) layer;
	}

	public SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
