/*
 * Adds an external URL function to a page stamp. Label, layout, height and internal value are read
 * from and written to the Mold.Block.Stamp layer captured by sync$, so those delegating methods
 * depend on sync$ having supplied that layer. The url function can come from the fluent setter,
 * from load$ or from set$, and each of these passes it through FunctionLoader. variables$ extends
 * the superclass map with it.
 */
package io.mitenix.sumus.graph.externalpage.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampPageUrl;
import io.mitenix.sumus.graph.page.mold.block.PageStamp;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;

public class ExternalPageStamp extends PageStamp implements Terminal {
	protected CatalogStampPageUrl url;
	protected Mold.Block.Stamp _stamp;

	public ExternalPageStamp(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	/**
	 * Builds the URL by handing the path to the configured url function. This throws
	 * NullPointerException if none was set.
	 */
	public URL url(String path) {
		return this.url.url(path);
	}

	@Override
	public String label() {
		return this._stamp.label();
	}

	@Override
	public Object internalValue(Record record, String user) {
		return this._stamp.internalValue(record, user);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public ExternalPageStamp url(CatalogStampPageUrl value) {
		this.url =  (io.mitenix.sumus.graph.functions.CatalogStampPageUrl)io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogStampPageUrl.class);
		return this;
	}

	@Override
	public ExternalPageStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	@Override
	public ExternalPageStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	@Override
	public ExternalPageStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Copies the superclass entries first so inherited variables stay listed. It then adds url
		// as an empty list when unset, or as a one-element list otherwise.
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("url", this.url != null? new java.util.ArrayList<>(java.util.Collections.singletonList(this.url)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// The name is matched ignoring case, and only the first result of the loader is kept.
		if (name.equalsIgnoreCase("url")) this.url =  (io.mitenix.sumus.graph.functions.CatalogStampPageUrl)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampPageUrl.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Here the first value itself, rather than the whole list, goes through FunctionLoader,
		// and an empty list throws IndexOutOfBoundsException.
		if (name.equalsIgnoreCase("url")) this.url =  (io.mitenix.sumus.graph.functions.CatalogStampPageUrl)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogStampPageUrl.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp) this._stamp = (io.mitenix.sumus.graph.Mold.Block.Stamp) layer;
	}

	@Override
	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}
}
