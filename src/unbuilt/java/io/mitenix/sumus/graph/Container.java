/*
 * A graph Element that keeps an optional toolbar and an ordered list of views, kept in step with
 * its child nodes through addNode$ and removeNode$. componentList$ reports those children after
 * the base element's components, and variables$ adds nothing of its own. The inner Create class
 * builds child nodes of each view concept under this container and sets each one's required
 * properties through its node.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ContainerSource;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Container extends Element implements Terminal {
    protected Toolbar toolbar;
    /**
     * Views appear in the order addNode$ receives them; outside this class the list is changed
     * only through the node hooks, because viewList() is read-only.
     */
    protected List<View> viewList = new ArrayList<>();

    public Container(Node node) {
        super(node);
    }

    public Toolbar toolbar() {
        return this.toolbar;
    }

    public List<View> viewList() {
        // A read-only view of the live list, so it reflects views added or removed later.
        return Collections.unmodifiableList(this.viewList);
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public View view(int index) {
        return this.viewList.get(index);
    }

    public List<View> viewList(Predicate<View> predicate) {
        // Returns a new list holding only the matching views, so changing it does not touch the
        // container.
        return this.viewList().stream().filter(predicate).collect(Collectors.toList());
    }

    public Container toolbar(Toolbar toolbar) {
        // Only sets the field; no child node is added or removed here.
        this.toolbar = toolbar;
        return this;
    }

    protected List<Node> componentList$() {
        // The LinkedHashSet drops duplicate nodes and keeps first-seen order: base components
        // first, then the toolbar, then the views, so a node the base already lists keeps its
        // earlier place.
        Set<Node> components = new LinkedHashSet<>(super.componentList$());
        if (this.toolbar != null) components.add(this.toolbar.core$());
        // Iterates a copy of viewList rather than the live field.
        new ArrayList<>(this.viewList).forEach(c -> components.add(c.core$()));
        return new ArrayList<>(components);
    }

    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        return map;
    }

    protected void addNode$(Node node) {
        super.addNode$(node);
        // The two checks are independent, so a node that is both a Toolbar and a View is recorded
        // in both places, and a later Toolbar replaces the stored one.
        if (node.is("Toolbar")) this.toolbar = ((Toolbar) node.as(Toolbar.class));
        if (node.is("View")) this.viewList.add(node.as(View.class));
    }

    protected void removeNode$(Node node) {
        super.removeNode$(node);
        // Removing any Toolbar node clears the field, even when it is not the one currently
        // stored.
        if (node.is("Toolbar")) this.toolbar = null;
        // List.remove drops the first element equal to the node's View layer and leaves the list
        // unchanged if none matches.
        if (node.is("View")) this.viewList.remove(node.as(View.class));
    }

    protected void load$(String name, List<?> values) {
        super.load$(name, values);
    }

    protected void set$(String name, List<?> values) {
        super.set$(name, values);
    }

    public Create create() {
        return new Create(null);
    }

    public Create create(String name) {
        return new Create(name);
    }


    /**
     * Every factory creates a node of its concept with this.name under this container's node,
     * views it as the concrete type, and sets any required property through the new node.
     */
    public class Create extends Element.Create {
        public Create(String name) {
            super(name);
        }

        public Toolbar toolbar() {
            // The toolbar needs no properties, so the node is created and returned as it is.
            Toolbar newElement = ((Toolbar) Container.this.core$().graph().concept(Toolbar.class).createNode(this.name, Container.this.core$()).as(Toolbar.class));
            return newElement;
        }

        public ContainerView containerView(Container for$) {
            ContainerView newElement = ((ContainerView) Container.this.core$().graph().concept(ContainerView.class).createNode(this.name, Container.this.core$()).as(ContainerView.class));
            // The target container goes in as a one-element list, the same form set$ receives.
            newElement.core$().set(newElement, "for", Collections.singletonList(for$));
            return newElement;
        }

        public Group group(String label) {
            Group newElement = ((Group) Container.this.core$().graph().concept(Group.class).createNode(this.name, Container.this.core$()).as(Group.class));
            newElement.core$().set(newElement, "label", Collections.singletonList(label));
            return newElement;
        }

        public RecordViewCollection recordViewCollection(RecordSource source, Container withContainer) {
            RecordViewCollection newElement = ((RecordViewCollection) Container.this.core$().graph().concept(RecordViewCollection.class).createNode(this.name, Container.this.core$()).as(RecordViewCollection.class));
            // Both properties are set on the new node before it is returned: the source function
            // first, then withContainer.
            newElement.core$().set(newElement, "source", Collections.singletonList(source));
            newElement.core$().set(newElement, "withContainer", Collections.singletonList(withContainer));
            return newElement;
        }

        public CustomView customView(Mold mold) {
            CustomView newElement = ((CustomView) Container.this.core$().graph().concept(CustomView.class).createNode(this.name, Container.this.core$()).as(CustomView.class));
            newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
            return newElement;
        }

        public CatalogViewCollection catalogViewCollection() {
            // Needs no properties, so the node is created and returned as it is.
            CatalogViewCollection newElement = ((CatalogViewCollection) Container.this.core$().graph().concept(CatalogViewCollection.class).createNode(this.name, Container.this.core$()).as(CatalogViewCollection.class));
            return newElement;
        }

        public GridView gridView(Mold mold) {
            GridView newElement = ((GridView) Container.this.core$().graph().concept(GridView.class).createNode(this.name, Container.this.core$()).as(GridView.class));
            newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
            return newElement;
        }

        public ContainerViewCollection containerViewCollection(ContainerSource source, Container withContainer) {
            ContainerViewCollection newElement = ((ContainerViewCollection) Container.this.core$().graph().concept(ContainerViewCollection.class).createNode(this.name, Container.this.core$()).as(ContainerViewCollection.class));
            newElement.core$().set(newElement, "source", Collections.singletonList(source));
            newElement.core$().set(newElement, "withContainer", Collections.singletonList(withContainer));
            return newElement;
        }

        public MapView mapView(Mold mold) {
            MapView newElement = ((MapView) Container.this.core$().graph().concept(MapView.class).createNode(this.name, Container.this.core$()).as(MapView.class));
            newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
            return newElement;
        }

        public CatalogView catalogView(Catalog for$) {
            CatalogView newElement = ((CatalogView) Container.this.core$().graph().concept(CatalogView.class).createNode(this.name, Container.this.core$()).as(CatalogView.class));
            // This set call reaches CatalogView.set$, which reloads the catalog from the graph by
            // its node id.
            newElement.core$().set(newElement, "for", Collections.singletonList(for$));
            return newElement;
        }

        public OlapView olapView(Olap olap) {
            OlapView newElement = ((OlapView) Container.this.core$().graph().concept(OlapView.class).createNode(this.name, Container.this.core$()).as(OlapView.class));
            // The olap is stored under "olap" in the same one-element list form.
            newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
            return newElement;
        }

        public MagazineView magazineView(Mold mold) {
            MagazineView newElement = ((MagazineView) Container.this.core$().graph().concept(MagazineView.class).createNode(this.name, Container.this.core$()).as(MagazineView.class));
            newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
            return newElement;
        }

        public ListView listView(Mold mold) {
            ListView newElement = ((ListView) Container.this.core$().graph().concept(ListView.class).createNode(this.name, Container.this.core$()).as(ListView.class));
            newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
            return newElement;
        }
    }

    public Clear clear() {
        return new Clear();
    }

    public class Clear {
        public Clear() {
        }
    }

    public SumusGraph graph() {
        // Views the node's graph as SumusGraph.
        return ((SumusGraph) this.core$().graph().as(SumusGraph.class));

    }
}
