/*
 * A layout node type that adds no variables of its own and supplies a Create builder whose methods
 * make view nodes under this layout. Each builder method asks the graph for the concept of the
 * wanted view type and creates a node with the builder's name and this layout's core as owner. It
 * then views that node as the concrete type and writes the call's arguments into it by variable
 * name. The variable hooks only delegate to Layout, so this layout's stored state is whatever
 * Layout keeps.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ContainerSource;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuLayout extends Layout implements Terminal {
	public MenuLayout(Node node) {
		super(node);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// Nothing here is specific to MenuLayout, so every name, including unknown ones, is left
		// to Layout.
		super.load$(name,values);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name,values);
	}

	@Override
	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(java.lang.String child) {
		return new Create(child);
	}

	/**
	 * Builder bound to the enclosing layout: each method passes MenuLayout.this.core$() as the
	 * owner to createNode, whichever object holds the builder.
	 */
	public class Create extends Layout.Create {

		public Create(java.lang.String name) {
			super(name);
		}

		@Override
		public ContainerView containerView(Container for$) {
			// Each argument is wrapped in a one-element list because variables travel as lists;
			// for example containerView(c) writes [c] under "for", the same shape the views' set$
			// methods read back with values.get(0).
			ContainerView newElement = ((ContainerView) MenuLayout.this.core$().graph().concept(ContainerView.class).createNode(name, MenuLayout.this.core$()).as(ContainerView.class));
			newElement.core$().set(newElement, "for", java.util.Collections.singletonList(for$));
			return newElement;
		}

		@Override
		public Group group(java.lang.String label) {
			Group newElement = ((Group) MenuLayout.this.core$().graph().concept(Group.class).createNode(name, MenuLayout.this.core$()).as(Group.class));
			newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
			return newElement;
		}

		@Override
		public RecordViewCollection recordViewCollection(RecordSource source, Container withContainer) {
			// Unlike the one-argument views, this writes two variables, "source" and then
			// "withContainer", each as its own one-element list.
			RecordViewCollection newElement = ((RecordViewCollection) MenuLayout.this.core$().graph().concept(RecordViewCollection.class).createNode(name, MenuLayout.this.core$()).as(RecordViewCollection.class));
			newElement.core$().set(newElement, "source", java.util.Collections.singletonList(source));
			newElement.core$().set(newElement, "withContainer", java.util.Collections.singletonList(withContainer));
			return newElement;
		}

		@Override
		public CustomView customView(Mold mold) {
			CustomView newElement = ((CustomView) MenuLayout.this.core$().graph().concept(CustomView.class).createNode(name, MenuLayout.this.core$()).as(CustomView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public CatalogViewCollection catalogViewCollection() {
			// Takes no arguments, so the node is returned without any variable written by this
			// builder.
			CatalogViewCollection newElement = ((CatalogViewCollection) MenuLayout.this.core$().graph().concept(CatalogViewCollection.class).createNode(name, MenuLayout.this.core$()).as(CatalogViewCollection.class));
			return newElement;
		}

		@Override
		public GridView gridView(Mold mold) {
			GridView newElement = ((GridView) MenuLayout.this.core$().graph().concept(GridView.class).createNode(name, MenuLayout.this.core$()).as(GridView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public ContainerViewCollection containerViewCollection(ContainerSource source, Container withContainer) {
			// Mirrors recordViewCollection but with a ContainerSource, again writing "source"
			// before "withContainer".
			ContainerViewCollection newElement = ((ContainerViewCollection) MenuLayout.this.core$().graph().concept(ContainerViewCollection.class).createNode(name, MenuLayout.this.core$()).as(ContainerViewCollection.class));
			newElement.core$().set(newElement, "source", java.util.Collections.singletonList(source));
			newElement.core$().set(newElement, "withContainer", java.util.Collections.singletonList(withContainer));
			return newElement;
		}

		@Override
		public MapView mapView(Mold mold) {
			MapView newElement = ((MapView) MenuLayout.this.core$().graph().concept(MapView.class).createNode(name, MenuLayout.this.core$()).as(MapView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public CatalogView catalogView(Catalog for$) {
			CatalogView newElement = ((CatalogView) MenuLayout.this.core$().graph().concept(CatalogView.class).createNode(name, MenuLayout.this.core$()).as(CatalogView.class));
			newElement.core$().set(newElement, "for", java.util.Collections.singletonList(for$));
			return newElement;
		}

		@Override
		public OlapView olapView(Olap olap) {
			// The Olap goes under "olap", the name OlapView.set$ matches to resolve it into its
			// olap field.
			OlapView newElement = ((OlapView) MenuLayout.this.core$().graph().concept(OlapView.class).createNode(name, MenuLayout.this.core$()).as(OlapView.class));
			newElement.core$().set(newElement, "olap", java.util.Collections.singletonList(olap));
			return newElement;
		}

		@Override
		public MagazineView magazineView(Mold mold) {
			MagazineView newElement = ((MagazineView) MenuLayout.this.core$().graph().concept(MagazineView.class).createNode(name, MenuLayout.this.core$()).as(MagazineView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public ListView listView(Mold mold) {
			ListView newElement = ((ListView) MenuLayout.this.core$().graph().concept(ListView.class).createNode(name, MenuLayout.this.core$()).as(ListView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

	}

}
