/*
 * Exposes a tab shown as a map, reading its center and zoom from the MapView layer that sync$
 * stores, and builds new Center and Zoom nodes through its Create helper. Each Create method asks
 * the graph for the concept of the wanted class and creates a node from it, passing the helper's
 * name and this tab's core node. It then views the node as that type and sets its variables as
 * single-element lists. create() passes a null name, and create(String) passes the given one.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.AbstractTab;
import io.mitenix.sumus.graph.MapView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabMapView extends AbstractTab implements Terminal {
    /**
     * Null until sync$ receives a MapView, so center and zoom throw NullPointerException before
     * then.
     */
    protected MapView _mapView;

    public TabMapView(Node node) {
        super(node);
    }

    public MapView.Center center() {
        return this._mapView.center();
    }

    public MapView.Zoom zoom() {
        return this._mapView.zoom();
    }

    @Override
    protected List<Node> componentList$() {
        // Drops repeated nodes while keeping first-seen order; parent components [a, b, a] come
        // back as [a, b].
        Set<Node> components = new LinkedHashSet<>(super.componentList$());
        return new ArrayList<>(components);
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
        if (layer instanceof MapView) this._mapView = (MapView) layer;
    }

    @Override
    public TabMapView.Create create() {
        // The null name is handed on to createNode unchanged.
        return new TabMapView.Create(null);
    }

    @Override
    public TabMapView.Create create(final String name) {
        return new TabMapView.Create(name);
    }

    public class Create extends AbstractTab.Create {
        public Create(final String name) {
            super(name);
        }

        public MapView.Center center(final double latitude, final double longitude) {
            final MapView.Center newElement = TabMapView.this.core$().graph().concept(MapView.Center.class).createNode(this.name, TabMapView.this.core$()).as(MapView.Center.class);
            // Latitude and longitude are stored without checks; center(40.4, -3.7) gives the node
            // latitude [40.4] and longitude [-3.7].
            newElement.core$().set(newElement, "latitude", Collections.singletonList(latitude));
            newElement.core$().set(newElement, "longitude", Collections.singletonList(longitude));
            return newElement;
        }

        public MapView.Zoom zoom(final int default$) {
            final MapView.Zoom newElement = TabMapView.this.core$().graph().concept(MapView.Zoom.class).createNode(this.name, TabMapView.this.core$()).as(MapView.Zoom.class);
            // The variable is named "default", which Java does not allow as a parameter name,
            // hence default$; zoom(5) stores [5].
            newElement.core$().set(newElement, "default", Collections.singletonList(default$));
            return newElement;
        }
    }

    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
