/*
 * Builds a shape stamp whose per-record title text and record links come from functions loaded
 * through FunctionLoader, on top of the suffix and style handling inherited from ShapeStamp.
 * Label, internal value, layout and height are not held here. Their getters and fluent setters
 * forward to the Mold.Block.Stamp layer that sync$ stores in _stamp, so sync$ must run before any
 * of them. variables$, load$ and set$ expose and fill the title and links slots by name, and each
 * lets ShapeStamp handle its own variables first.
 */
package io.mitenix.sumus.graph.recordlinks.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampRecordLinks;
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

public class RecordLinksStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue title;
	protected CatalogStampRecordLinks links;
	/**
	 * This field is separate from the _stamp in ShapeStamp. Both get set, because sync$ calls
	 * super.sync$ before assigning this one.
	 */
	protected Mold.Block.Stamp _stamp;

	public RecordLinksStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the title function for the record and throws NullPointerException if no title
	 * function has been set or loaded.
	 */
	public String title(Record element) {
		return this.title.value(element);
	}

	public CatalogStampRecordLinks.RecordLinks links(Record record) {
		return this.links.value(record);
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

	public RecordLinksStamp title(CatalogStampTextValue value) {
		this.title = FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public RecordLinksStamp links(CatalogStampRecordLinks value) {
		this.links = FunctionLoader.load(value, this, CatalogStampRecordLinks.class);
		return this;
	}

	@Override
	public RecordLinksStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	@Override
	public RecordLinksStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	@Override
	public RecordLinksStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// The parent's map is copied first, so the LinkedHashMap lists suffix, defaultStyle and
		// style before title and links. An unset function appears as an empty list rather than a
		// list holding null.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("title", title != null ? new ArrayList<>(Collections.singletonList(this.title)) : Collections.emptyList());
		map.put("links", links != null ? new ArrayList<>(Collections.singletonList(this.links)) : Collections.emptyList());
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String variable, List<?> values) {
		super.load$(variable, values);
		// Names match case-insensitively, so "Title" also fills this slot. Only element 0 of the
		// loaded list is kept.
		if (variable.equalsIgnoreCase("title"))
			this.title = FunctionLoader.load((List<String>) values, this, CatalogStampTextValue.class).get(0);
		else if (variable.equalsIgnoreCase("links"))
			this.links = FunctionLoader.load((List<String>) values, this, CatalogStampRecordLinks.class).get(0);
	}

	@Override
	protected void set$(String variable, List<?> values) {
		super.set$(variable, values);
		if (variable.equalsIgnoreCase("title"))
			this.title = FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
		else if (variable.equalsIgnoreCase("links"))
			this.links = FunctionLoader.load(values.get(0), this, CatalogStampRecordLinks.class);
	}

	@Override
	protected void sync$(Layer shared) {
		super.sync$(shared);
		if (shared instanceof Mold.Block.Stamp)
			this._stamp = (Mold.Block.Stamp) shared;
	}

	@Override
	public io.mitenix.sumus.graph.SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
