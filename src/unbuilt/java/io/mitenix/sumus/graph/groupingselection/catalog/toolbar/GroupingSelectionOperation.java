/*
 * Adds a stored sumusIcon string to a node whose title lives on a Catalog.Toolbar.Operation layer.
 * The title getter and setter forward to that layer, which sync$ captures from the layers it is
 * given, so title calls need sync$ to have run first. The icon comes in through load$ or set$,
 * which match the name case-insensitively, and goes out through variables$.
 */
package io.mitenix.sumus.graph.groupingselection.catalog.toolbar;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupingSelectionOperation extends Layer implements Terminal {
    protected String sumusIcon;


    /**
     * Set only by sync$. It stays null until a Catalog.Toolbar.Operation layer is synced, so
     * title() and title(String) fail before then.
     */
    protected Catalog.Toolbar.Operation _operation;


    public GroupingSelectionOperation(Node node) {
        super(node);
    }


    public String sumusIcon() {
        return this.sumusIcon;
    }

    public String title() {
        return this._operation.title();
    }


    public GroupingSelectionOperation sumusIcon(String value) {
        this.sumusIcon = value;
        return this;
    }

    public GroupingSelectionOperation title(String value) {
        this._operation.title(value);
        return this;
    }

    /**
     * Reports only sumusIcon and not the parent's variables. The icon is wrapped even when it is
     * null, which gives a one-element list holding null.
     */
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>();
        map.put("sumusIcon", new ArrayList<>(Collections.singletonList(this.sumusIcon)));
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        if (name.equalsIgnoreCase("sumusIcon")) {
            this.sumusIcon = (String) StringLoader.load(values, this).get(0);
        }
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        if (name.equalsIgnoreCase("sumusIcon")) {
            // Takes the first value as it is, without going through StringLoader. An empty list
            // makes get(0) throw.
            this.sumusIcon = (String) values.get(0);
        }
    }

    @Override
    protected void sync$(Layer layer) {
        super.sync$(layer);
        if (layer instanceof Catalog.Toolbar.Operation) this._operation = (Catalog.Toolbar.Operation) layer;
    }


    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }

}
