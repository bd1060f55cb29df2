/*
 * Adds a per-record title to a shape stamp and forwards label, layout, height and internal-value
 * calls to the Mold.Block.Stamp layer of the same node. That layer is captured in sync$, so the
 * forwarding methods need sync$ to have seen a Mold.Block.Stamp first. The title function arrives
 * through title(CatalogStampTextValue), load$ or set$, each passing it through FunctionLoader
 * bound to this stamp. variables$ reports it back under "title".
 */
package io.mitenix.sumus.graph.icon.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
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

public class IconStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue title;
	protected Mold.Block.Stamp _stamp;

	public IconStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the loaded title function for one record; with no title loaded this throws
	 * NullPointerException.
	 */
	public String title(Record item) {
		return title.value(item);
	}

	@Override
	public String label() {
		// Reads from the synced stamp layer instead of holding its own label, so _stamp is null
		// until sync$ has run.
		return this._stamp.label();
	}

	@Override
	public Object internalValue(Record item, String username) {
		return this._stamp.internalValue(item, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public IconStamp title(CatalogStampTextValue title) {
		// Binds the function to this stamp through FunctionLoader before storing it, the same
		// route load$ and set$ take.
		this.title = (CatalogStampTextValue) FunctionLoader.load(title, this, CatalogStampTextValue.class);
		return this;
	}

	@Override
	public IconStamp label(String label) {
		_stamp.label(label);
		return this;
	}

	@Override
	public IconStamp layout(Mold.Block.Stamp.Layout layout) {
		_stamp.layout(layout);
		return this;
	}

	@Override
	public IconStamp height(int height) {
		_stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A null title becomes an empty list, otherwise a one-element list, so the map always has
		// a "title" key after the parent's entries.
		map.put("title", this.title != null ? new ArrayList(Collections.singletonList(this.title)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and only the first function in the loaded list is kept.
		if (name.equalsIgnoreCase("title")) this.title = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("title")) this.title = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Only a Mold.Block.Stamp layer replaces _stamp; any other layer leaves it unchanged.
		if (layer instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) layer;
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends ShapeStamp.Create {

		public Create(String name) {
			super(name);
		}
	}

	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
