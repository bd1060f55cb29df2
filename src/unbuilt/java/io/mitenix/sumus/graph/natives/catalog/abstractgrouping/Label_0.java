/*
 * Computes a catalog grouping's label as an expression value by passing the bound grouping to
 * Elements.catalogGroupingLabel. self must receive a Catalog.AbstractGrouping before value runs,
 * since value reads that field.
 */
package io.mitenix.sumus.graph.natives.catalog.abstractgrouping;

import io.mitenix.sumus.analytics.Elements;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class Label_0 implements Expression<String> {

	private Catalog.AbstractGrouping self;

	public String value() {
		return Elements.catalogGroupingLabel(self);
	}

	public void self(Layer layer) {
		this.self = (Catalog.AbstractGrouping)layer;
	}

	public Class<? extends Layer> selfClass() {
		return Catalog.AbstractGrouping.class;
	}

}
