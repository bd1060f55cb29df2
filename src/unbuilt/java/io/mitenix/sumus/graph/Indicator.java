/*
 * Abstract data retriever that carries a text label. The label is reported by variables$ and read
 * back by load$, through StringLoader, and by set$, by casting the first value. Subclasses such as
 * MeasureIndicator call these methods before handling their own fields.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Indicator extends DataRetriever implements Component, Terminal {
	protected String label;

	public Indicator(Node node) {
		super(node);
	}

	public String label() {
		return label;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Written even when label is null, as a list holding null, unlike the empty list
		// MeasureIndicator uses for an unset unit.
		map.put("label", new ArrayList<>(java.util.Collections.singletonList(label)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and only the first loaded string is kept.
		if (name.equalsIgnoreCase("label")) this.label = StringLoader.load(values, this).get(0);
	}
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// A first value that is not a String throws ClassCastException; a null value clears the
		// label.
		if (name.equalsIgnoreCase("label")) this.label = (java.lang.String) values.get(0);
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends DataRetriever.Create {
		public Create(String name) {
			super(name);
		}


	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
