/*
 * Configures a toolbar operation that downloads a selection, keeping options, an icon name and an
 * OperationDownloadSelection function. The title is read from and written to the Toolbar.Operation
 * layer that sync$ stores in _operation. execute passes the element, the chosen option and the
 * list of selected records to that function and returns its Resource. Fields are loaded or
 * assigned by name through load$ and set$ and exposed again through variables$.
 */
package io.mitenix.sumus.graph.downloadselection.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationDownloadSelection;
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

public class DownloadSelectionOperation extends Layer implements Terminal {
	protected List<String> options = new ArrayList<>();
	protected String sumusIcon;
	protected OperationDownloadSelection execute;
	/**
	 * Null until sync$ is handed a Toolbar.Operation layer; title() and title(String) need it set
	 * first.
	 */
	protected Toolbar.Operation _operation;

	public DownloadSelectionOperation(Node node) {
		super(node);
	}

	public List<String> options() {
		return this.options;
	}

	public String options(int index) {
		return this.options.get(index);
	}

	public List<String> options(Predicate<String> condition) {
		return options().stream().filter(condition).collect(Collectors.toList());
	}

	public String sumusIcon() {
		return sumusIcon;
	}

	public io.mitenix.sumus.graph.functions.Resource execute(io.mitenix.sumus.graph.Element selfElement, String option, java.util.List<io.mitenix.sumus.graph.Record> selected) {
		// The selected list is handed over as given; this method neither copies nor checks it.
		return this.execute.download(selfElement, option, selected);
	}

	public String title() {
		return _operation.title();
	}

	public DownloadSelectionOperation sumusIcon(String sumusIcon) {
		this.sumusIcon = sumusIcon;
		return this;
	}

	public DownloadSelectionOperation execute(OperationDownloadSelection execute) {
		// The function is routed through FunctionLoader with this layer and the interface type
		// rather than stored as given, matching how load$ and set$ obtain it.
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(execute, this, OperationDownloadSelection.class);
		return this;
	}

	public DownloadSelectionOperation title(String title) {
		_operation.title(title);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// Holds only this class's variables, not the inherited ones; options is the live field
		// list, so edits to it reach this layer.
		map.put("options", options);
		map.put("sumusIcon", new ArrayList<>(Collections.singletonList(sumusIcon)));
		map.put("execute", execute != null ? new ArrayList<>(Collections.singletonList(execute)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("options")) options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if (name.equalsIgnoreCase("sumusIcon")) sumusIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("execute")) execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, OperationDownloadSelection.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unchecked cast, then a copy, so the field never shares the caller's list.
		if (name.equalsIgnoreCase("options")) options = new ArrayList<>((List<String>) values);
		else if (name.equalsIgnoreCase("sumusIcon")) sumusIcon = (String) values.get(0);
		else if (name.equalsIgnoreCase("execute")) execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, OperationDownloadSelection.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Toolbar.Operation)_operation = (Toolbar.Operation) layer;
	}

	public SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
