/*
 * Defines a download operation placed on a mold block stamp. On top of OperationStamp it keeps its
 * own title, a list of options and a CatalogStampDownload function. It reaches the stamp's label,
 * value, layout and height through the Mold.Block.Stamp layer that sync$ stores in _stamp. Fields
 * are filled by name via load$ or set$ after the superclass has handled the same call, and
 * variables$ reports them after the inherited ones. execute runs the stored function for a record
 * and a concept string.
 */
package io.mitenix.sumus.graph.downloadoperation.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampDownload;
import io.mitenix.sumus.graph.operation.mold.block.OperationStamp;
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

public class DownloadOperationStamp extends OperationStamp implements Terminal {
	/**
	 * Kept on this layer itself, unlike the stamp properties, which live on _stamp.
	 */
	protected String title;
	protected List<String> options = new ArrayList<>();
	protected CatalogStampDownload execute;
	/**
	 * Null until sync$ receives a Mold.Block.Stamp layer; label, internalValue, layout, height and
	 * their setters all need it.
	 */
	protected Mold.Block.Stamp _stamp;

	public DownloadOperationStamp(Node node) {
		super(node);
	}

	public String title() {
		return this.title;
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

	public io.mitenix.sumus.graph.functions.Resource execute(Record selfElement, String concept) {
		return this.execute.download(selfElement, concept);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record self, String user) {
		return _stamp.internalValue(self,user);
	}

	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public DownloadOperationStamp title(String title) {
		this.title = title;
		return this;
	}

	public DownloadOperationStamp execute(CatalogStampDownload execute) {
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(execute, this, CatalogStampDownload.class);
		return this;
	}

	public DownloadOperationStamp label(String label) {
		_stamp.label(label);
		return this;
	}

	public DownloadOperationStamp layout(Mold.Block.Stamp.Layout layout) {
		_stamp.layout(layout);
		return this;
	}

	public DownloadOperationStamp height(int height) {
		_stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// Starts from a copy of the inherited map, so inherited names come first in insertion
		// order; if the superclass already reports title, options or execute, put replaces that
		// value but keeps its position.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("title", new ArrayList<>(Collections.singletonList(title)));
		map.put("options", options);
		map.put("execute", execute != null ? new ArrayList<>(Collections.singletonList(execute)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		// The superclass sees every name first; the branches here then match names without regard
		// to case.
		super.load$(name, values);
		if (name.equalsIgnoreCase("title")) title = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("options")) options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if (name.equalsIgnoreCase("execute")) execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampDownload.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Only the first value is taken for title and execute, while options are copied into a new
		// list.
		if (name.equalsIgnoreCase("title")) title = (String) values.get(0);
		else if (name.equalsIgnoreCase("options")) options = new ArrayList<>((List<String>) values);
		else if (name.equalsIgnoreCase("execute")) execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogStampDownload.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp)_stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
