/*
 * A View whose filter function decides, one Catalog at a time, whether that catalog is accepted.
 * The filter is stored through FunctionLoader, whether set fluently, set by name or loaded. The
 * view can present itself as a tab collection or a menu-item collection by getting or adding the
 * matching facet on its node.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.CatalogViewCollectionFilter;
import io.mitenix.sumus.graph.menuitemcollection.MenuItemCollectionCatalogViewCollection;
import io.mitenix.sumus.graph.tabcollection.TabCollectionCatalogViewCollection;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogViewCollection extends View implements Terminal {
    protected CatalogViewCollectionFilter filter;

    public CatalogViewCollection(Node node) {
        super(node);
    }

    /**
     * Delegates to the filter's accept; calling it before a filter is set throws
     * NullPointerException.
     */
    public boolean filter(Catalog catalog) {
        return this.filter.accept(catalog);
    }

    public CatalogViewCollection filter(CatalogViewCollectionFilter filter) {
        this.filter = (CatalogViewCollectionFilter) FunctionLoader.load(filter, this, CatalogViewCollectionFilter.class);
        return this;
    }

    public TabCollectionCatalogViewCollection asTabCollection() {
        // Get-or-add: a facet is added only when a$ returns null, so once a facet is found it is
        // reused instead of being added again.
        Layer facet = this.a$(TabCollectionCatalogViewCollection.class);
        return facet != null ? (TabCollectionCatalogViewCollection) facet : (TabCollectionCatalogViewCollection) this.core$().addFacet(TabCollectionCatalogViewCollection.class);
    }

    public boolean isTabCollection() {
        // Only inspects the node; unlike asTabCollection it never adds the facet.
        return this.core$().is(TabCollectionCatalogViewCollection.class);
    }

    public MenuItemCollectionCatalogViewCollection asMenuItemCollection() {
        Layer facet = this.a$(MenuItemCollectionCatalogViewCollection.class);
        return facet != null ? (MenuItemCollectionCatalogViewCollection) facet : (MenuItemCollectionCatalogViewCollection) this.core$().addFacet(MenuItemCollectionCatalogViewCollection.class);
    }

    public boolean isMenuItemCollection() {
        return this.core$().is(MenuItemCollectionCatalogViewCollection.class);
    }

    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        // The filter is reported under "filter" after the base view's variables, with an empty
        // list when unset.
        map.put("filter", this.filter != null ? new ArrayList<>(Collections.singletonList(this.filter)) : Collections.emptyList());
        return map;
    }

    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // The name is matched case-insensitively and the first loaded filter is kept; an empty
        // list throws IndexOutOfBoundsException.
        if (name.equalsIgnoreCase("filter"))
            this.filter = (CatalogViewCollectionFilter) FunctionLoader.load(values, this, CatalogViewCollectionFilter.class).get(0);
    }

    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // Only the first raw value is loaded, in the same single-value form the fluent setter
        // uses.
        if (name.equalsIgnoreCase("filter"))
            this.filter = (CatalogViewCollectionFilter) FunctionLoader.load(values.get(0), this, CatalogViewCollectionFilter.class);
    }

    public SumusGraph graph() {
        return ((SumusGraph) this.core$().graph().as(SumusGraph.class));

    }
}
