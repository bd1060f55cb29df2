/*
 * Exposes a tab laid out as a grid, whose width is read and written on the GridView layer stored
 * by sync$. The fluent setter returns this tab for chaining, and everything else defers to
 * AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.GridView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabGridView extends AbstractTab implements Terminal {
    /**
     * Null until sync$ receives a GridView; width calls made before that throw
     * NullPointerException.
     */
    protected GridView _gridView;

    public TabGridView(Node node) {
        super(node);
    }

    public int width() {
        return this._gridView.width();
    }

    public TabGridView width(final int value) {
        // The value goes straight to the GridView, with no range check here.
        this._gridView.width(value);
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
        // Only a GridView replaces the field; other layers are left to the parent.
        if (layer instanceof GridView) this._gridView = (GridView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
