/*
 * Adds a rating function and a rating icon name to a shape stamp, and forwards label, layout,
 * height and internal value to the Mold.Block.Stamp layer kept from sync$. rating(record)
 * evaluates the function for one record. Both variables are exported by variables$ and restored by
 * name either through load$, which runs them through loaders, or through set$, which takes the
 * values as given.
 */
package io.mitenix.sumus.graph.rating.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampDoubleValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class RatingStamp extends ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {
	protected CatalogStampDoubleValue rating;
	protected String ratingIcon;
	protected Mold.Block.Stamp _stamp;

	public RatingStamp(Node node) {
		super(node);
	}

	/**
	 * Requires the rating function to be set or loaded first; returns whatever the function
	 * computes for this record.
	 */
	public double rating(Record record) {
		return rating.rating(record);
	}

	public String ratingIcon() {
		return ratingIcon;
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public RatingStamp rating(CatalogStampDoubleValue rating) {
		this.rating = io.mitenix.tara.magritte.loaders.FunctionLoader.load(rating, this, CatalogStampDoubleValue.class);
		return this;
	}

	/**
	 * Stored as given, without a loader, unlike the rating function.
	 */
	public RatingStamp ratingIcon(String ratingIcon) {
		this.ratingIcon = ratingIcon;
		return this;
	}

	public RatingStamp label(String newLabel) {
		_stamp.label(newLabel);
		return this;
	}

	public RatingStamp layout(Mold.Block.Stamp.Layout newLayout) {
		_stamp.layout(newLayout);
		return this;
	}

	public RatingStamp height(int newHeight) {
		_stamp.height(newHeight);
		return this;
	}

	protected java.util.Map<String, List<?>> variables$() {
		java.util.Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// rating is exported as an empty list when unset, while ratingIcon always gives one
		// element, which is null when no icon is set.
		map.put("rating", rating != null ? new ArrayList<>(Collections.singletonList(rating)) : Collections.emptyList());
		map.put("ratingIcon", ratingIcon != null ? new ArrayList<>(Collections.singletonList(ratingIcon)) : new ArrayList<>(Collections.singletonList(ratingIcon)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Matching is case-insensitive, so "RATING" also selects this branch; the first loaded
		// value is kept, and an empty list would have none to take.
		if (name.equalsIgnoreCase("rating")) this.rating = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampDoubleValue.class).get(0);
		else if (name.equalsIgnoreCase("ratingIcon")) this.ratingIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The first value is used as is; a ratingIcon value must be a String or the cast fails.
		if (name.equalsIgnoreCase("rating")) this.rating = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogStampDoubleValue.class);
		else if (name.equalsIgnoreCase("ratingIcon")) this.ratingIcon = (String) values.get(0);
	}

	protected void sync$(Layer mold) {
		super.sync$(mold);
		if (mold instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) mold;
	}

	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}
}
