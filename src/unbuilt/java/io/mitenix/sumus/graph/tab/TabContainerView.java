/*
 * Exposes a tab bound to a container: for$ reads and writes the Container held by the
 * ContainerView layer that sync$ records. Variables, loading and setting come unchanged from
 * AbstractTab.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.Container;
import io.mitenix.sumus.graph.ContainerView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabContainerView extends AbstractTab implements Terminal {
    /**
     * Stays null until sync$ receives a ContainerView, and any for$ call before then throws
     * NullPointerException.
     */
    protected ContainerView _containerView;

    public TabContainerView(Node node) {
        super(node);
    }

    public Container for$() {
        return this._containerView.for$();
    }

    public TabContainerView for$(final Container value) {
        this._containerView.for$(value);
        // Returns this tab, not the view, so calls can be chained on the tab.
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
        // Only a ContainerView layer replaces the field; other layers pass through to the parent
        // alone.
        if (layer instanceof ContainerView) this._containerView = (ContainerView) layer;
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
