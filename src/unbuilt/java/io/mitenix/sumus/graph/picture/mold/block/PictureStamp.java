/*
 * Extends a shape stamp with a per-record picture function and a default picture URL, while label,
 * layout, height and internal value are delegated to the Mold.Block.Stamp layer captured in sync$.
 * The function is evaluated against a record to give a list of picture URLs, and the default URL
 * is stored through the graph core. Both values are exported by variables$ and restored by name
 * through load$ or set$.
 */
package io.mitenix.sumus.graph.picture.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampPictureValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class PictureStamp extends ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {
	protected CatalogStampPictureValue picture;
	protected java.net.URL defaultPicture;
	protected Mold.Block.Stamp _stamp;

	public PictureStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the configured function against the record, so picture must have been set or
	 * loaded first.
	 */
	public List<URL> picture(Record record) {
		return picture.pictures(record);
	}

	public URL defaultPicture() {
		return defaultPicture;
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

	/**
	 * The function is passed through FunctionLoader, bound to this stamp, and the loaded result is
	 * what gets stored.
	 */
	public PictureStamp picture(CatalogStampPictureValue picture) {
		this.picture = io.mitenix.tara.magritte.loaders.FunctionLoader.load(picture, this, CatalogStampPictureValue.class);
		return this;
	}

	/**
	 * Hands the new source, its external path and the previous URL to the graph core's save, bound
	 * to this node's core, and keeps the URL that save returns.
	 */
	public PictureStamp defaultPicture(java.net.URL defaultPicture, String externalPath) {
		this.defaultPicture = graph().core$().save(defaultPicture, externalPath, this.defaultPicture, core$());
		return this;
	}

	public PictureStamp defaultPicture(InputStream defaultPicture, String externalPath) {
		this.defaultPicture = graph().core$().save(defaultPicture, externalPath, this.defaultPicture, core$());
		return this;
	}

	public PictureStamp label(String newLabel) {
		_stamp.label(newLabel);
		return this;
	}

	public PictureStamp layout(Mold.Block.Stamp.Layout newLayout) {
		_stamp.layout(newLayout);
		return this;
	}

	public PictureStamp height(int newHeight) {
		_stamp.height(newHeight);
		return this;
	}

	protected java.util.Map<String, List<?>> variables$() {
		java.util.Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset picture is exported as an empty list, while defaultPicture always gives a
		// one-element list that holds null when unset.
		map.put("picture", picture != null ? new ArrayList<>(Collections.singletonList(picture)) : Collections.emptyList());
		map.put("defaultPicture", defaultPicture != null ? new ArrayList<>(Collections.singletonList(defaultPicture)) : new ArrayList<>(Collections.singletonList(defaultPicture)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names match case-insensitively; load$ converts the whole list through a loader and keeps
		// the first result, so values must not be empty.
		if (name.equalsIgnoreCase("picture")) this.picture = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampPictureValue.class).get(0);
		else if (name.equalsIgnoreCase("defaultPicture")) this.defaultPicture = io.mitenix.tara.magritte.loaders.ResourceLoader.load(values, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// set$ takes the values as already built: the first element is used directly, with
		// defaultPicture cast to URL.
		if (name.equalsIgnoreCase("picture")) this.picture = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogStampPictureValue.class);
		else if (name.equalsIgnoreCase("defaultPicture")) this.defaultPicture = (java.net.URL) values.get(0);
	}

	protected void sync$(Layer mold) {
		super.sync$(mold);
		if (mold instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) mold;
	}

	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}
}
