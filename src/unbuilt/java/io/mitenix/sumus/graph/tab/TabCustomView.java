/*
 * Marks a tab backed by a CustomView layer: sync$ keeps a reference to that layer. Variables,
 * loading and setting behave exactly as in AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.CustomView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabCustomView extends AbstractTab implements Terminal {
    protected CustomView _customView;

    public TabCustomView(Node node) {
        super(node);
    }

    @Override
    protected Map<String, List<?>> variables$() {
        // A new LinkedHashMap copy that keeps the parent's key order and adds no keys of its own.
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
        // Other layer types leave _customView unchanged.
        if (layer instanceof CustomView) this._customView = (CustomView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
