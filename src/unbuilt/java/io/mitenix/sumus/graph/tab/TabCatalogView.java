/*
 * Exposes a tab whose catalog and record filter live on a CatalogView layer that sync$ stores;
 * for$ and filter forward to that layer. Nothing is added to the parent's variables, and load$ and
 * set$ defer entirely to AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.CatalogView;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabCatalogView extends AbstractTab implements Terminal {
    /**
     * Set by sync$; every forwarding method throws NullPointerException while it is still null.
     */
    protected CatalogView _catalogView;

    public TabCatalogView(Node node) {
        super(node);
    }

    public Catalog for$() {
        return this._catalogView.for$();
    }

    public boolean filter(Element context, Record target, Record record) {
        // The answer comes only from the CatalogView, given the context element, the target record
        // and the record being tested.
        return this._catalogView.filter(context, target, record);
    }

    public TabCatalogView for$(final Catalog value) {
        this._catalogView.for$(value);
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
    }

    @Override
    protected void set$(final String name, final List<?> values) {
        super.set$(name, values);
    }

    @Override
    protected void sync$(Layer layer) {
        super.sync$(layer);
        // Only a CatalogView layer replaces the field; other layers go to the parent alone.
        if (layer instanceof CatalogView) this._catalogView = (CatalogView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
