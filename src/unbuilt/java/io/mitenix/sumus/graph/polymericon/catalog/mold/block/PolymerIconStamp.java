/*
 * Adds an icon to a catalog block stamp and delegates label, internal value, layout and height to
 * a Catalog.Mold.Block.Stamp layer. That layer is picked up in sync$, so those delegating getters
 * and setters work only after sync$ has run with such a layer. The icon is a separate
 * CatalogStampTextValue function, bound through FunctionLoader. variables$, load$ and set$ expose
 * it under the name "icon", on top of the superclass's own variables.
 */
package io.mitenix.sumus.graph.polymericon.catalog.mold.block;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PolymerIconStamp extends IconStamp implements Terminal {
	protected CatalogStampTextValue icon;
	protected Catalog.Mold.Block.Stamp _stamp;

	public PolymerIconStamp(Node node) {
		super(node);
	}

	/**
	 * The icon text is computed per record by the loaded function.
	 */
	public String icon(Record r) {
		return icon.value(r);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record r) {
		return _stamp.internalValue(r);
	}

	public Catalog.Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public PolymerIconStamp icon(CatalogStampTextValue value) {
		this.icon = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public PolymerIconStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public PolymerIconStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public PolymerIconStamp height(int value) {
		this._stamp.height(value);
		return this;
	}


	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap(super.variables$());
		// An unset icon is reported as an empty list, so callers get a list either way and never a
		// list holding null.
		map.put("icon", this.icon != null ? new ArrayList(Collections.singletonList(this.icon)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and only the first function loaded from the list is kept.
		if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Only the first value given is loaded as the new icon.
		if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	@Override
	protected void sync$(Layer source) {
		super.sync$(source);
		// A source that is not a Stamp leaves the previous _stamp reference in place.
		if (source instanceof Catalog.Mold.Block.Stamp) _stamp = (Catalog.Mold.Block.Stamp) source;
	}


	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public Clear clear() {
		return new Clear();
	}

	public class Create extends IconStamp.Create {
		public Create(String name) {
			super(name);
		}
	}

	public class Clear extends IconStamp.Clear {
		public Clear() {
			super();
		}

	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
