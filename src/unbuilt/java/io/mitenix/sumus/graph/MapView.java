/*
 * Wraps a node as a mold view that holds at most one Center child (latitude and longitude) and one
 * Zoom child (default, min and max). addNode$ picks child nodes up by type name and removeNode$
 * drops them, while componentList$ reports them after the parent's components. New children are
 * made through Create, which builds a node under this view and then sets its values. Each child
 * layer reads and writes its own numbers through load$, set$ and variables$.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.tab.TabMapView;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapView extends MoldView implements Terminal {
	/**
	 * Filled when a node of type "MapView$Center" is added and cleared when such a node is
	 * removed; null otherwise.
	 */
	protected Center center;
	protected Zoom zoom;

	public MapView(Node node) {
		super(node);
	}

	public Center center() {
		return this.center;
	}

	public Zoom zoom() {
		return this.zoom;
	}

	public MapView center(Center value) {
		this.center = value;
		return this;
	}

	public MapView zoom(Zoom value) {
		this.zoom = value;
		return this;
	}

	public TabMapView asTab() {
		return (TabMapView) a$(TabMapView.class);
	}

	public TabMapView asTab(String label) {
		TabMapView newElement = (TabMapView) core$().addFacet(TabMapView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		return core$().is(TabMapView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabMapView.class);
	}

	protected List<Node> componentList$() {
		// A LinkedHashSet keeps the parent's order and skips a child the parent already listed, so
		// each node appears once.
		final Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.center != null) components.add(this.center.core$());
		if (this.zoom != null) components.add(this.zoom.core$());
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
		// Separate ifs rather than else-if, so each type name is checked on its own; a later node
		// of the same type replaces the stored one.
		if (node.is("MapView$Center")) this.center = node.as(Center.class);
		if (node.is("MapView$Zoom")) this.zoom = node.as(Zoom.class);
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// Any removed node of the matching type clears the field, even if it is not the node
		// stored there.
		if (node.is("MapView$Center")) this.center = null;
		if (node.is("MapView$Zoom")) this.zoom = null;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	public Create create() {
		// The null name is passed on to the child nodes this Create builds.
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends MoldView.Create {

public Create(String name) {
		super(name);
}

		public Center center(double latitude, double longitude) {
			// Creates a node of the Center concept under this view's core, then stores both
			// coordinates as one-element lists; the center field is not assigned here.
			Center newElement = (Center) MapView.this.core$().graph().concept(Center.class).createNode(name, MapView.this.core$()).as(Center.class);
			newElement.core$().set(newElement, "latitude", Collections.singletonList(latitude));
			newElement.core$().set(newElement, "longitude", Collections.singletonList(longitude));
			return newElement;
		}
		public Zoom zoom(int default$) {
			// Only "default" is set on the new node; min and max are left as they start.
			Zoom newElement = (Zoom) MapView.this.core$().graph().concept(Zoom.class).createNode(name, MapView.this.core$()).as(Zoom.class);
			newElement.core$().set(newElement, "default", Collections.singletonList(default$));
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

	}

	/**
	 * Child layer holding a map point as two doubles, each 0.0 until loaded or set.
	 */
	public static class Center extends Layer implements Terminal {
		protected double latitude;
		protected double longitude;

		public Center(Node node) {
			super(node);
		}

		public double latitude() {
			return this.latitude;
		}

		public double longitude() {
			return this.longitude;
		}

		public Center latitude(double value) {
			this.latitude = value;
			return this;
		}

		public Center longitude(double value) {
			this.longitude = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			// Starts from an empty map instead of parent entries, so only the two coordinates are
			// exported.
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("latitude", new ArrayList<>(Collections.singletonList(this.latitude)));
			map.put("longitude", new ArrayList<>(Collections.singletonList(this.longitude)));
			return map;
		}

		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Each coordinate is read through DoubleLoader and only its first value kept; the
			// names match regardless of case.
			if (name.equalsIgnoreCase("latitude")) this.latitude = (Double) DoubleLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("longitude")) this.longitude = (Double) DoubleLoader.load(values, this).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Run-time values are cast directly, so the first element must be a non-null Double;
			// an Integer fails the cast.
			if (name.equalsIgnoreCase("latitude")) this.latitude = (Double) values.get(0);
			else if (name.equalsIgnoreCase("longitude")) this.longitude = (Double) values.get(0);
		}

		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Child layer with three integer zoom levels, each zero until loaded or set.
	 */
	public static class Zoom extends Layer implements Terminal {
		protected int default$;
		protected int min;
		protected int max;

		public Zoom(Node node) {
			super(node);
		}

		public int default$() {
			return this.default$;
		}

		public int min() {
			return this.min;
		}

		public int max() {
			return this.max;
		}

		public Zoom default$(int value) {
			this.default$ = value;
			return this;
		}

		public Zoom min(int value) {
			this.min = value;
			return this;
		}

		public Zoom max(int value) {
			this.max = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Exported under "default" while the field is default$, because default is a Java
			// keyword; load$ and set$ match that key.
			map.put("default", new ArrayList<>(Collections.singletonList(this.default$)));
			map.put("min", new ArrayList<>(Collections.singletonList(this.min)));
			map.put("max", new ArrayList<>(Collections.singletonList(this.max)));
			return map;
		}

		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("default")) this.default$ = (Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("min")) this.min = (Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("max")) this.max = (Integer) IntegerLoader.load(values, this).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Casts each first element directly, so it must be a non-null Integer.
			if (name.equalsIgnoreCase("default")) this.default$ = (Integer) values.get(0);
			else if (name.equalsIgnoreCase("min")) this.min = (Integer) values.get(0);
			else if (name.equalsIgnoreCase("max")) this.max = (Integer) values.get(0);
		}

		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
