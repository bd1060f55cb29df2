/*
 * Exposes a tab shown as a list, whose width is read and written on the ListView layer stored by
 * sync$. The fluent setter returns this tab for chaining, and everything else defers to
 * AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.ListView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabListView extends AbstractTab implements Terminal {
    /**
     * Null until sync$ receives a ListView; width calls made before that throw
     * NullPointerException.
     */
    protected ListView _listView;

    public TabListView(Node node) {
        super(node);
    }

    public int width() {
        return this._listView.width();
    }

    public TabListView width(final int value) {
        // The value goes straight to the ListView, with no range check here.
        this._listView.width(value);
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
        // Only a ListView replaces the field; other layers are left to the parent.
        if (layer instanceof ListView) this._listView = (ListView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
