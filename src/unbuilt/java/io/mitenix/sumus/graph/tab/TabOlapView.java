/*
 * Exposes a tab bound to an Olap: olap reads and writes the Olap on the OlapView layer that sync$
 * stores, and the fluent setter returns this tab. Variables, loading and setting come unchanged
 * from AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.OlapView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabOlapView extends AbstractTab implements Terminal {
    /**
     * Null until sync$ receives an OlapView; either olap call made before that throws
     * NullPointerException.
     */
    protected OlapView _olapView;

    public TabOlapView(Node node) {
        super(node);
    }

    public Olap olap() {
        return this._olapView.olap();
    }

    public TabOlapView olap(final Olap value) {
        // The value is stored on the OlapView, not on this tab.
        this._olapView.olap(value);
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
        // Only an OlapView replaces the field; other layers are left to the parent.
        if (layer instanceof OlapView) this._olapView = (OlapView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
