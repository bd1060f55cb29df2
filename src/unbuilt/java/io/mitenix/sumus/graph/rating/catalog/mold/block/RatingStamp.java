/*
 * Gives a catalog stamp a per-record rating and an icon name, while its label, layout, height and
 * internal value are read from and written to a Catalog.Mold.Block.Stamp layer that sync$ caches
 * in _stamp. The rating and icon are filled from loaded values through load$, from direct set$
 * calls or through the fluent setters, and variables$ reports them back under the same names. The
 * delegating accessors need sync$ to have run with a Stamp layer first, because until then _stamp
 * is null.
 */
package io.mitenix.sumus.graph.rating.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampDoubleValue;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public  class RatingStamp extends ShapeStamp implements Terminal {
	protected CatalogStampDoubleValue rating;
	protected String ratingIcon;
	/**
	 * Set only by sync$, and every delegating getter and setter below goes through it.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;
	
	public RatingStamp(Node node) {
		super(node);
	}
	
	/**
	 * Asks the stored function for the value of this record. rating is null until load$, set$ or
	 * rating(value) has assigned it.
	 */
	public double rating(Record record) {
		return this.rating.rating(record);
	}
	
	public String ratingIcon() {
		return this.ratingIcon;
	}

	
	public String label() {
		return this._stamp.label();
	}
	
	public Object internalValue(Record record, User user) {
		return this._stamp.internalValue(record, user);
	}
	
	public Catalog.Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}
	
	public int height() {
		return this._stamp.height();
	}
	
	public RatingStamp rating(final CatalogStampDoubleValue value) {
	    this.rating = (CatalogStampDoubleValue) FunctionLoader.load(value, this, CatalogStampDoubleValue.class);
		return this;
	}
	
	public RatingStamp ratingIcon(String value) {
		this.ratingIcon = value;
		return this;
	}
	
	public RatingStamp label(final String value) {
		this._stamp.label(value);
		return this;
	}
	
	public RatingStamp layout(final Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}
	
	public RatingStamp height(final int value) {
		this._stamp.height(value);
		return this;
	}

	
	protected java.util.Map<String, List<?>> variables$() {
		java.util.Map<String,List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset rating is reported as an empty list, but ratingIcon is always wrapped as one
		// element, even when it is null.
		map.put("rating", this.rating != null ? new ArrayList(Collections.singletonList(this.rating)) : Collections.emptyList());
		map.put("ratingIcon", new ArrayList(Collections.singletonList(this.ratingIcon)));
		return map;
	}
	
	protected void load$(final String name, final List<?> values) {
		super.load$(name, values);
		// The superclass handles the name first, names match case-insensitively, and only the
		// first loaded value is kept.
		if (name.equalsIgnoreCase("rating")) this.rating = (CatalogStampDoubleValue) FunctionLoader.load(values, this, CatalogStampDoubleValue.class).get(0);
		else if (name.equalsIgnoreCase("ratingIcon")) this.ratingIcon = (String) StringLoader.load(values, this).get(0);
	}
	
	protected void set$(final String name, final List<?> values) {
		super.set$(name, values);
		// Unlike load$, ratingIcon is cast straight from the list with no loader, whereas rating
		// still passes through FunctionLoader.
		if (name.equalsIgnoreCase("rating")) this.rating = ((CatalogStampDoubleValue)FunctionLoader.load(values.get(0), this, CatalogStampDoubleValue.class));
		else if (name.equalsIgnoreCase("ratingIcon")) this.ratingIcon = (String)values.get(0);
	}
	
	protected void sync$(final Layer layer) {
		super.sync$(layer);
		// Layers of any other type are ignored, so _stamp keeps whatever it held before.
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = ((Catalog.Mold.Block.Stamp)layer);
	}

	
	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
