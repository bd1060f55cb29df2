/*
 * Models a download action placed as a stamp inside a catalog mold block. It keeps its own title,
 * option names and CatalogStampDownload function, and forwards label, internal value, layout and
 * height to the stamp layer captured by sync$. execute hands a single record and an option to the
 * stored function and returns its Resource. Properties flow in through load$ or set$ and out
 * through variables$, which extends the parent's map rather than replacing it. Stamp accessors
 * need sync$ to have run first, since they dereference _stamp.
 */
package io.mitenix.sumus.graph.downloadoperation.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampDownload;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.sumus.graph.operation.catalog.mold.block.OperationStamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DownloadOperationStamp extends OperationStamp implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Unlike the toolbar operations in this package family, the title is stored on this layer
	 * itself rather than read from a synced layer.
	 */
	protected String title;
	protected java.util.List<String> options = new java.util.ArrayList<String>();
	protected CatalogStampDownload execute;
	protected Catalog.Mold.Block.Stamp _stamp;

	
	public DownloadOperationStamp(io.mitenix.tara.magritte.Node node) {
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

	public List<String> options(Predicate<String> predicate) {
		return options().stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * Requires execute to have been loaded or set; the stored function is called directly with no
	 * null check.
	 */
	public Resource execute(Record record, String option) {
		return execute.download(record,option);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record record, User user) {
		return _stamp.internalValue(record,user);
	}

	@Override
	public Catalog.Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public DownloadOperationStamp title(String value) {
		this.title = value;
		return this;
	}

	public DownloadOperationStamp execute(CatalogStampDownload value) {
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value,this,CatalogStampDownload.class);
		return this;
	}

	@Override
	public DownloadOperationStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	@Override
	public DownloadOperationStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	@Override
	public DownloadOperationStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		// Starts from a copy of the parent's entries and then adds title, options and execute. The
		// parent's keys therefore come first in iteration order, and a parent key with the same
		// name would be overwritten here.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("title", new ArrayList<>(java.util.Collections.singletonList(this.title)));
		map.put("options", options);
		map.put("execute", this.execute != null ? new ArrayList<>(java.util.Collections.singletonList(this.execute)) : java.util.Collections.emptyList());
		return map;
	}
	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Only the first converted value is kept for title and execute, while options takes the
		// whole converted list.
		if(name.equalsIgnoreCase("title"))
			this.title = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if(name.equalsIgnoreCase("options"))
			this.options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if(name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampDownload.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if(name.equalsIgnoreCase("title"))
			this.title = (String)values.get(0);
		else if(name.equalsIgnoreCase("options"))
			this.options = new ArrayList<>((List<String>) values);
		else if(name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0),this,CatalogStampDownload.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if(layer instanceof Catalog.Mold.Block.Stamp) _stamp = (Catalog.Mold.Block.Stamp)layer;
	}

	@Override
	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}

}
