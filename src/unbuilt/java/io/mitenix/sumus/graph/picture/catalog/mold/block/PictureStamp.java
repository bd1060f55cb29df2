/*
 * A shape stamp that adds a picture function, which yields a list of URLs for each record, and a
 * defaultPicture URL. The other stamp properties go through the Catalog.Mold.Block.Stamp layer
 * captured in sync$. The picture function is always loaded through FunctionLoader. defaultPicture
 * is set either by saving a file or stream through the graph core, or by load$ and set$.
 */
package io.mitenix.sumus.graph.picture.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampPictureValue;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PictureStamp extends ShapeStamp implements Terminal {
	/**
	 * Loaded through FunctionLoader whether it comes from the setter, set$ or load$.
	 */
	protected CatalogStampPictureValue picture;
	protected URL defaultPicture;
	protected Catalog.Mold.Block.Stamp _stamp;

	public PictureStamp(Node node) {
		super(node);
	}

	/**
	 * Delegates to the function's pictures method, so it throws NullPointerException if no picture
	 * function was set.
	 */
	public List<URL> picture(Record record) {
		return this.picture.pictures(record);
	}

	public URL defaultPicture() {
		return this.defaultPicture;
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

	public PictureStamp picture(CatalogStampPictureValue value) {
		this.picture = FunctionLoader.load(value, this, CatalogStampPictureValue.class);
		return this;
	}

	public PictureStamp defaultPicture(URL file, String name) {
		// Passes the file, the name, the current defaultPicture and this layer's core to the graph
		// core's save, and stores the returned object cast to URL.
		this.defaultPicture = (URL) this.graph().core$().save(file, name, this.defaultPicture, this.core$());
		return this;
	}

	public PictureStamp defaultPicture(InputStream stream, String name) {
		// This is the stream counterpart of the file overload, with the same arguments apart from
		// the source and the same cast of the result.
		this.defaultPicture = (URL) this.graph().core$().save(stream, name, this.defaultPicture, this.core$());
		return this;
	}

	public PictureStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public PictureStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public PictureStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A null picture function gives an empty list.
		map.put("picture", picture != null ? new ArrayList<>(java.util.Collections.singletonList(picture)) : java.util.Collections.emptyList());
		// defaultPicture, by contrast, is always put as a single-element list, even when it is
		// null.
		map.put("defaultPicture", new ArrayList<>(java.util.Collections.singletonList(defaultPicture)));
		return map;
	}

	protected void load$(String element, java.util.List<?> values) {
		super.load$(element, values);
		// Both element names are matched case-insensitively. Only the first loaded value is kept,
		// and because of the else-if, one call sets at most one field.
		if (element.equalsIgnoreCase("picture")) this.picture = ((java.util.List<io.mitenix.sumus.graph.functions.CatalogStampPictureValue>) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampPictureValue.class)).get(0);
		else if (element.equalsIgnoreCase("defaultPicture")) this.defaultPicture = ((java.util.List<java.net.URL>) io.mitenix.tara.magritte.loaders.ResourceLoader.load(values, this)).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// picture goes through FunctionLoader here, while defaultPicture is cast directly and must
		// already be a URL.
		if (name.equalsIgnoreCase("picture")) this.picture = FunctionLoader.load(values.get(0), this, CatalogStampPictureValue.class);
		else if (name.equalsIgnoreCase("defaultPicture")) this.defaultPicture = (URL) values.get(0);
	}

	protected void sync$(Layer value) {
		super.sync$(value);
		// Captured after super.sync$, so ShapeStamp sees the layer before this class does.
		if (value instanceof io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) value;
	}

	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
