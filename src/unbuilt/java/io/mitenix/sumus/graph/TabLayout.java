/*
 * Like MenuLayout, this is a layout node type with no variables of its own whose Create builder
 * produces view nodes owned by this layout. Each builder method looks up the concept of the target
 * view type, creates a named node with this layout's core as owner and casts the result to the
 * concrete view. It then stores each argument under its variable name as a one-element list. The
 * load$ and set$ hooks defer entirely to Layout, so only Layout's fields are saved and restored.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ContainerSource;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabLayout extends Layout implements Terminal {
	public TabLayout(Node node) {
		super(node);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// Every variable name goes to Layout, since this type declares no fields to match.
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
	public TabLayout.Create create() {
		return new TabLayout.Create(null);
	}

	@Override
	public TabLayout.Create create(java.lang.String child) {
		return new TabLayout.Create(child);
	}

	/**
	 * Builder tied to the enclosing TabLayout: every method uses TabLayout.this.core$() as the
	 * owner of the node it creates.
	 */
	public class Create extends Layout.Create {

		public Create(java.lang.String name) {
			super(name);
		}

		@Override
		public ContainerView containerView(Container for$) {
			// The target is wrapped in a singleton list before being written under "for", matching
			// how view set$ methods take the first element of the list.
			ContainerView newElement = ((ContainerView) TabLayout.this.core$().graph().concept(ContainerView.class).createNode(name, TabLayout.this.core$()).as(ContainerView.class));
			newElement.core$().set(newElement, "for", java.util.Collections.singletonList(for$));
			return newElement;
		}

		@Override
		public Group group(java.lang.String label) {
			Group newElement = ((Group) TabLayout.this.core$().graph().concept(Group.class).createNode(name, TabLayout.this.core$()).as(Group.class));
			newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
			return newElement;
		}

		@Override
		public RecordViewCollection recordViewCollection(RecordSource source, Container withContainer) {
			// Writes two variables in turn, "source" then "withContainer", each wrapped in its own
			// singleton list.
			RecordViewCollection newElement = ((RecordViewCollection) TabLayout.this.core$().graph().concept(RecordViewCollection.class).createNode(name, TabLayout.this.core$()).as(RecordViewCollection.class));
			newElement.core$().set(newElement, "source", java.util.Collections.singletonList(source));
			newElement.core$().set(newElement, "withContainer", java.util.Collections.singletonList(withContainer));
			return newElement;
		}

		@Override
		public CustomView customView(Mold mold) {
			CustomView newElement = ((CustomView) TabLayout.this.core$().graph().concept(CustomView.class).createNode(name, TabLayout.this.core$()).as(CustomView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public CatalogViewCollection catalogViewCollection() {
			// With no parameters, no variable is written by this builder, so the node carries only
			// what createNode gives it.
			CatalogViewCollection newElement = ((CatalogViewCollection) TabLayout.this.core$().graph().concept(CatalogViewCollection.class).createNode(name, TabLayout.this.core$()).as(CatalogViewCollection.class));
			return newElement;
		}

		@Override
		public GridView gridView(Mold mold) {
			GridView newElement = ((GridView) TabLayout.this.core$().graph().concept(GridView.class).createNode(name, TabLayout.this.core$()).as(GridView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public ContainerViewCollection containerViewCollection(ContainerSource source, Container withContainer) {
			// Same two-variable pattern as recordViewCollection, but with a ContainerSource under
			// "source".
			ContainerViewCollection newElement = ((ContainerViewCollection) TabLayout.this.core$().graph().concept(ContainerViewCollection.class).createNode(name, TabLayout.this.core$()).as(ContainerViewCollection.class));
			newElement.core$().set(newElement, "source", java.util.Collections.singletonList(source));
			newElement.core$().set(newElement, "withContainer", java.util.Collections.singletonList(withContainer));
			return newElement;
		}

		@Override
		public MapView mapView(Mold mold) {
			MapView newElement = ((MapView) TabLayout.this.core$().graph().concept(MapView.class).createNode(name, TabLayout.this.core$()).as(MapView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public CatalogView catalogView(Catalog for$) {
			CatalogView newElement = ((CatalogView) TabLayout.this.core$().graph().concept(CatalogView.class).createNode(name, TabLayout.this.core$()).as(CatalogView.class));
			newElement.core$().set(newElement, "for", java.util.Collections.singletonList(for$));
			return newElement;
		}

		@Override
		public OlapView olapView(Olap olap) {
			// Stores the Olap under "olap", which OlapView.set$ matches and resolves into its
			// field.
			OlapView newElement = ((OlapView) TabLayout.this.core$().graph().concept(OlapView.class).createNode(name, TabLayout.this.core$()).as(OlapView.class));
			newElement.core$().set(newElement, "olap", java.util.Collections.singletonList(olap));
			return newElement;
		}

		@Override
		public MagazineView magazineView(Mold mold) {
			MagazineView newElement = ((MagazineView) TabLayout.this.core$().graph().concept(MagazineView.class).createNode(name, TabLayout.this.core$()).as(MagazineView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public ListView listView(Mold mold) {
			// Writes the mold under "mold", the variable MoldView matches in load$ and set$.
			ListView newElement = ((ListView) TabLayout.this.core$().graph().concept(ListView.class).createNode(name, TabLayout.this.core$()).as(ListView.class));
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}

	}

}
