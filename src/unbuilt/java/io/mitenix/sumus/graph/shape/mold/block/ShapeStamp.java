/*
 * Provides the base stamp layer: plain suffix and default style strings, plus a style function
 * evaluated per record. Label, internal value, layout and height live on the Mold.Block.Stamp
 * layer that sync$ stores in _stamp. The getters read that layer, and the fluent setters write
 * through it and return this, so sync$ must run before any of them. variables$ reports the three
 * own slots. load$ converts raw string lists with StringLoader or FunctionLoader, while set$
 * assigns values that are already built. Subclasses extend all three methods.
 */
package io.mitenix.sumus.graph.shape.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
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

public class ShapeStamp extends Layer implements Terminal {
	protected String suffix;
	protected String defaultStyle;
	protected CatalogStampTextValue style;
	protected Mold.Block.Stamp _stamp;

	public ShapeStamp(Node node) {
		super(node);
	}

	public String suffix() {
		return this.suffix;
	}

	public String defaultStyle() {
		return this.defaultStyle;
	}

	/**
	 * Throws NullPointerException when no style function has been set or loaded.
	 */
	public String style(Record element) {
		return this.style.value(element);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record element, String username) {
		return _stamp.internalValue(element, username);
	}

	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public ShapeStamp suffix(String value) {
		this.suffix = value;
		return this;
	}

	public ShapeStamp defaultStyle(String value) {
		this.defaultStyle = value;
		return this;
	}

	public ShapeStamp style(CatalogStampTextValue value) {
		this.style = FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public ShapeStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	public ShapeStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	public ShapeStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// The map starts empty, so these three keys are the first entries subclasses see. suffix
		// and defaultStyle are always listed, as a one-element list holding null when unset, while
		// an unset style becomes an empty list.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("suffix", new ArrayList<>(Collections.singletonList(this.suffix)));
		map.put("defaultStyle", new ArrayList<>(Collections.singletonList(this.defaultStyle)));
		map.put("style", style != null ? new ArrayList<>(Collections.singletonList(this.style)) : Collections.emptyList());
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String variable, List<?> values) {
		super.load$(variable, values);
		// Names match case-insensitively, and only element 0 of each loaded list is kept.
		if (variable.equalsIgnoreCase("suffix"))
			this.suffix = StringLoader.load((List<String>) values, this).get(0);
		else if (variable.equalsIgnoreCase("defaultStyle"))
			this.defaultStyle = StringLoader.load((List<String>) values, this).get(0);
		else if (variable.equalsIgnoreCase("style"))
			this.style = FunctionLoader.load((List<String>) values, this, CatalogStampTextValue.class).get(0);
	}

	@Override
	protected void set$(String variable, List<?> values) {
		super.set$(variable, values);
		// Values arrive already converted, so the strings are cast directly, while style is passed
		// as a single object to FunctionLoader.
		if (variable.equalsIgnoreCase("suffix"))
			this.suffix = (String) values.get(0);
		else if (variable.equalsIgnoreCase("defaultStyle"))
			this.defaultStyle = (String) values.get(0);
		else if (variable.equalsIgnoreCase("style"))
			this.style = FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	@Override
	protected void sync$(Layer shared) {
		super.sync$(shared);
		if (shared instanceof Mold.Block.Stamp)
			this._stamp = (Mold.Block.Stamp) shared;
	}

	/**
	 * Create only records a name, and this overload gives it a null name.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}


	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
