/*
 * Block stamp that pairs two record-dependent functions, a title and a set of links, with the
 * label, layout, height and internal value of a Mold.Block.Stamp layer that it delegates to. The
 * loader fills the functions through load$ or set$ and reports them back through variables$, while
 * sync$ supplies the delegate layer. The delegating accessors need that sync to have happened
 * first.
 */
package io.mitenix.sumus.graph.hyperlinks.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampHyperlinks;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HyperlinksStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue title;
	protected CatalogStampHyperlinks links;
	/**
	 * Set only by sync$ and null until then, so label, layout, height and internalValue called
	 * earlier fail with a NullPointerException.
	 */
	protected Mold.Block.Stamp _stamp;

	public HyperlinksStamp(Node node) {
		super(node);
	}

	public String title(Record item) {
		return title.value(item);
	}

	public CatalogStampHyperlinks.Hyperlinks links(Record item) {
		return links.value(item);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record item, User user) {
		return _stamp.internalValue(item, user);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	/**
	 * Passes the value and this stamp to FunctionLoader, then stores whatever the loader returns
	 * instead of the argument itself.
	 */
	public HyperlinksStamp title(CatalogStampTextValue value) {
		this.title = FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public HyperlinksStamp links(CatalogStampHyperlinks value) {
		this.links = FunctionLoader.load(value, this, CatalogStampHyperlinks.class);
		return this;
	}

	@Override
	public HyperlinksStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	@Override
	public HyperlinksStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	@Override
	public HyperlinksStamp height(int value) {
		_stamp.height(value);
		return this;
	}


	@Override
	protected Map<String, List<?>> variables$() {
		// Copies the parent's variables in their order and then appends title and links; an unset
		// function is reported as an empty list rather than left out.
		final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("title", title != null ? new ArrayList<>(Collections.singletonList(title)) : Collections.emptyList());
		map.put("links", links != null ? new ArrayList<>(Collections.singletonList(links)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> value) {
		super.load$(name, value);
		// Names match without regard to case, and only the first function the loader returns from
		// the list is kept.
		if (name.equalsIgnoreCase("title")) title = FunctionLoader.load(value, this, CatalogStampTextValue.class).get(0);
		else if (name.equalsIgnoreCase("links")) links = FunctionLoader.load(value, this, CatalogStampHyperlinks.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> value) {
		super.set$(name, value);
		// Unlike load$, only the list's first element is handed to the loader.
		if (name.equalsIgnoreCase("title")) title = FunctionLoader.load(value.get(0), this, CatalogStampTextValue.class);
		else if (name.equalsIgnoreCase("links")) links = FunctionLoader.load(value.get(0), this, CatalogStampHyperlinks.class);
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// A layer that is not a Mold.Block.Stamp leaves the delegate unchanged.
		if (layer instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) layer;
	}

	@Override
	public SumusGraph graph() {
		// Views the core's graph as a SumusGraph.
		return core$().graph().as(SumusGraph.class);
	}
}
