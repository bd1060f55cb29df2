/*
 * Exposes a tab shown as a magazine, whose width is read and written on the MagazineView layer
 * stored by sync$. The fluent setter returns this tab for chaining, and variables, loading and
 * setting come unchanged from AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.MagazineView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabMagazineView extends AbstractTab implements Terminal {
    /**
     * Null until sync$ receives a MagazineView; width calls made before that throw
     * NullPointerException.
     */
    protected MagazineView _magazineView;

    public TabMagazineView(Node node) {
        super(node);
    }

    public int width() {
        return this._magazineView.width();
    }

    public TabMagazineView width(final int value) {
        // The value goes straight to the MagazineView, with no range check here.
        this._magazineView.width(value);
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
        // Only a MagazineView replaces the field; other layers are left to the parent.
        if (layer instanceof MagazineView) this._magazineView = (MagazineView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
