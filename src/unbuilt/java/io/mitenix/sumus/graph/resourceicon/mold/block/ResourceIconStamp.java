/*
 * Builds an icon stamp, extending IconStamp, whose per-record icon URL is computed by a
 * CatalogStampResourceValue function. Label, internal value, layout and height are forwarded to
 * the Mold.Block.Stamp layer that sync$ captures in _stamp, so sync$ has to run before those
 * accessors or their setters are used. variables$, load$ and set$ expose and fill the icon slot by
 * name after IconStamp has handled its own variables.
 */
package io.mitenix.sumus.graph.resourceicon.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.sumus.graph.icon.mold.block.IconStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResourceIconStamp extends IconStamp implements Terminal {
	protected CatalogStampResourceValue icon;
	protected Mold.Block.Stamp _stamp;

	public ResourceIconStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the icon function for the record and throws NullPointerException when no function
	 * has been set.
	 */
	public URL icon(Record record) {
		return icon.value(record);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record element, String username) {
		return _stamp.internalValue(element, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public ResourceIconStamp icon(CatalogStampResourceValue value) {
		this.icon = FunctionLoader.load(value, this, CatalogStampResourceValue.class);
		return this;
	}

	@Override
	public ResourceIconStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	@Override
	public ResourceIconStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	@Override
	public ResourceIconStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// This entry is added after the parent's entries. An unset icon is reported as an empty
		// list.
		map.put("icon", icon != null ? new ArrayList<>(Collections.singletonList(this.icon)) : Collections.emptyList());
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String variable, List<?> values) {
		super.load$(variable, values);
		if (variable.equalsIgnoreCase("icon"))
			this.icon = FunctionLoader.load((List<String>) values, this, CatalogStampResourceValue.class).get(0);
	}

	@Override
	protected void set$(String variable, List<?> values) {
		super.set$(variable, values);
		// Only the first value is used, so an empty list throws IndexOutOfBoundsException from
		// get(0).
		if (variable.equalsIgnoreCase("icon"))
			this.icon = FunctionLoader.load(values.get(0), this, CatalogStampResourceValue.class);
	}

	@Override
	protected void sync$(Layer shared) {
		super.sync$(shared);
		// Only a shared layer of type Mold.Block.Stamp is kept. Any other layer leaves _stamp
		// unchanged.
		if (shared instanceof Mold.Block.Stamp)
			this._stamp = (Mold.Block.Stamp) shared;
	}

	@Override
	public io.mitenix.sumus.graph.SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
