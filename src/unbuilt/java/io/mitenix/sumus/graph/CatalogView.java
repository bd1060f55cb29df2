/*
 * A View bound to one Catalog through the "for" property, with a filter function that decides per
 * record whether a value passes. The catalog and filter can be set fluently, loaded, or set by
 * name through set$, which resolves a passed layer back to the graph's own Catalog. The view can
 * also carry a tab or a menu-item facet, each added with a label, checked or removed through the
 * node.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.CatalogViewFilter;
import io.mitenix.sumus.graph.menuitem.MenuItemCatalogView;
import io.mitenix.sumus.graph.tab.TabCatalogView;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogView extends View implements Terminal {
    /**
     * for is a Java keyword, so the field is for$ while the framework property name stays "for".
     */
    protected Catalog for$;
    protected CatalogViewFilter filter;

    public CatalogView(Node node) {
        super(node);
    }

    public Catalog for$() {
        return this.for$;
    }

    /**
     * Calls the stored filter directly; an unset filter throws NullPointerException.
     */
    public boolean filter(Element source, Record record, Record value) {
        return this.filter.filter(source, record, value);
    }

    public CatalogView for$(Catalog for$) {
        this.for$ = for$;
        return this;
    }

    public CatalogView filter(CatalogViewFilter filter) {
        this.filter = (CatalogViewFilter) FunctionLoader.load(filter, this, CatalogViewFilter.class);
        return this;
    }

    public TabCatalogView asTab() {
        return (TabCatalogView) this.a$(TabCatalogView.class);
    }

    public TabCatalogView asTab(String label) {
        // addFacet is called without first checking for an existing tab facet; the label is then
        // set on the new facet through its node, the same name-keyed route that set$ handles.
        TabCatalogView newElement = (TabCatalogView) this.core$().addFacet(TabCatalogView.class);
        newElement.core$().set(newElement, "label", Collections.singletonList(label));
        return newElement;
    }

    public boolean isTab() {
        return this.core$().is(TabCatalogView.class);
    }

    public void removeTab() {
        // Removes the facet through the node, after which isTab reports according to core$().is.
        this.core$().removeFacet(TabCatalogView.class);
    }

    public MenuItemCatalogView asMenuItem() {
        return (MenuItemCatalogView) this.a$(MenuItemCatalogView.class);
    }

    public MenuItemCatalogView asMenuItem(String label) {
        MenuItemCatalogView newElement = (MenuItemCatalogView) this.core$().addFacet(MenuItemCatalogView.class);
        newElement.core$().set(newElement, "label", Collections.singletonList(label));
        return newElement;
    }

    public boolean isMenuItem() {
        return this.core$().is(MenuItemCatalogView.class);
    }

    public void removeMenuItem() {
        this.core$().removeFacet(MenuItemCatalogView.class);
    }

    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        // An unset catalog or filter is reported as an empty list, not [null].
        map.put("for", this.for$ != null ? new ArrayList<>(Collections.singletonList(this.for$)) : Collections.emptyList());
        map.put("filter", this.filter != null ? new ArrayList<>(Collections.singletonList(this.filter)) : Collections.emptyList());
        return map;
    }

    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // NodeLoader resolves the raw values to Catalog layers and only the first is kept; an
        // empty result throws IndexOutOfBoundsException.
        if (name.equalsIgnoreCase("for"))
            this.for$ = (Catalog) NodeLoader.load(values, Catalog.class, this).get(0);
        else if (name.equalsIgnoreCase("filter"))
            this.filter = (CatalogViewFilter) FunctionLoader.load(values, this, CatalogViewFilter.class).get(0);
    }

    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // A non-null layer is looked up again in the graph by its node id and viewed as Catalog,
        // so the stored object is the graph's instance for that id; a null value clears the
        // catalog. Container.Create.catalogView(cat) sets "for" to [cat], which reaches this
        // branch.
        if (name.equalsIgnoreCase("for"))
            this.for$ = values.get(0) != null ? ((Catalog) this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(Catalog.class)) : null;
        else if (name.equalsIgnoreCase("filter"))
            this.filter = (CatalogViewFilter) FunctionLoader.load(values.get(0), this, CatalogViewFilter.class);
    }

    public SumusGraph graph() {
        return ((SumusGraph) this.core$().graph().as(SumusGraph.class));

    }
}
