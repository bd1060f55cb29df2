/*
 * Holds, as a node-backed layer, up to three child slots: a generic Open and its two kinds,
 * OpenPanel, which points to a Panel and carries a breadcrumbs function, and OpenDialog, which
 * carries a width, a height and an item path function. addNode$ and removeNode$ fill and clear the
 * slots as child nodes come and go, and componentList$ reports the filled ones. Each nested layer
 * reads its variables through load$ with the library loaders or through set$, and reports them in
 * variables$. The Create builder makes OpenPanel or OpenDialog children under this node.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.BreadcrumbsTree;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.sumus.graph.functions.Tree;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class OnClickRecord extends Layer implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Each slot holds one layer; a second child of the same type replaces the first, since
	 * addNode$ just overwrites the field.
	 */
	protected Open open;
	protected OnClickRecord.OpenPanel openPanel;
	protected OnClickRecord.OpenDialog openDialog;

	public OnClickRecord(Node node) {
		super(node);
	}

	public Open open() {
		return this.open;
	}

	public OnClickRecord.OpenPanel openPanel() {
		return this.openPanel;
	}

	public OnClickRecord.OpenDialog openDialog() {
		return this.openDialog;
	}

	public OnClickRecord open(Open value) {
		this.open = value;
		return this;
	}

	public OnClickRecord openPanel(OpenPanel value) {
		this.openPanel = value;
		return this;
	}

	public OnClickRecord openDialog(OpenDialog value) {
		this.openDialog = value;
		return this;
	}

	@Override
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		// Only non-null slots are added, in the order open, openPanel, openDialog, after the
		// inherited components and without duplicates.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.open != null) components.add(this.open.core$());
		if (this.openPanel != null) components.add(this.openPanel.core$());
		if (this.openDialog != null) components.add(this.openDialog.core$());
		return new ArrayList<>(components);
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Returns a new empty map, because this layer reports no variables of its own.
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
		return map;
	}

	@Override
	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		// The three checks are independent rather than else-if, so a node matching several of
		// these type names fills each matching slot.
		if (node.is("OnClickRecord$Open")) this.open = node.as(Open.class);
		if (node.is("OnClickRecord$OpenPanel")) this.openPanel = node.as(OnClickRecord.OpenPanel.class);
		if (node.is("OnClickRecord$OpenDialog")) this.openDialog = node.as(OnClickRecord.OpenDialog.class);
	}

	@Override
	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		// Clears the slot for any removed node of that type, without comparing it with the layer
		// stored there.
		if (node.is("OnClickRecord$Open")) this.open = null;
		if (node.is("OnClickRecord$OpenPanel")) this.openPanel = null;
		if (node.is("OnClickRecord$OpenDialog")) this.openDialog = null;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public OpenPanel openPanel() {
			OpenPanel openPanel = core$().graph().concept(OpenPanel.class).createNode(this.name, OnClickRecord.this.core$()).as(OpenPanel.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			// The map is empty, so the OpenPanel is created without a panel or breadcrumbs; set
			// them afterwards through its setters.
			map.forEach((k, v) -> openPanel.core$().set(openPanel, k, v));
			return openPanel;
		}

		public OpenDialog openDialog(ItemExternalPath path) {
			OpenDialog openDialog = core$().graph().concept(OpenDialog.class).createNode(this.name, OnClickRecord.this.core$()).as(OpenDialog.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			// The path is handed to the new node's set call as a one-element list; width and
			// height are left unset.
			map.put("path", java.util.Collections.singletonList(path));
			map.forEach((k, v) -> openDialog.core$().set(openDialog, k, v));
			return openDialog;
		}
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {
	}

	/**
	 * Abstract base of OpenPanel and OpenDialog; its empty variables$ is the starting map that
	 * both subclasses extend.
	 */
	public static abstract class Open extends Layer implements io.mitenix.tara.magritte.tags.Terminal {
		public Open(Node node) {
			super(node);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}


	public static class OpenPanel extends Open implements io.mitenix.tara.magritte.tags.Terminal {
		protected Panel panel;
		protected BreadcrumbsTree breadcrumbs;

		public OpenPanel(Node node) {
			super(node);
		}

		public Panel panel() {
			return this.panel;
		}

		/**
		 * Delegates to the breadcrumbs function with the record and user name; breadcrumbs must be
		 * set first, because a null function throws NullPointerException here.
		 */
		public Tree breadcrumbs(Record record, String username) {
			return this.breadcrumbs.value(record, username);
		}

		public OpenPanel panel(Panel value) {
			this.panel = value;
			return this;
		}

		public OpenPanel breadcrumbs(BreadcrumbsTree value) {
			// The function passes through FunctionLoader before it is stored, whereas the panel
			// setter stores its value as given.
			this.breadcrumbs = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, BreadcrumbsTree.class);
			return this;
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			// An unset panel or function is reported as an empty list rather than a list holding
			// null: panel null gives [], and a set panel gives a one-element list.
			map.put("panel", this.panel != null ? new ArrayList<>(Collections.singletonList(this.panel)) : Collections.emptyList());
			map.put("breadcrumbs", this.breadcrumbs != null ? new ArrayList<>(Collections.singletonList(this.breadcrumbs)) : Collections.emptyList());
			return map;
		}

		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Names match ignoring case; both loaders return lists and only the first element is
			// kept.
			if (name.equalsIgnoreCase("panel"))
				this.panel = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Panel.class, this).get(0);
			else if (name.equalsIgnoreCase("breadcrumbs")) {
				this.breadcrumbs = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, BreadcrumbsTree.class).get(0);
			}
		}

		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("panel"))
				this.panel = values.get(0) != null ? (Panel) this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(Panel.class) : null;
			else if (name.equalsIgnoreCase("breadcrumbs"))
				this.breadcrumbs = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, BreadcrumbsTree.class);
		}

		@Override
		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}


	public static class OpenDialog extends Open implements io.mitenix.tara.magritte.tags.Terminal {
		/**
		 * Both are 0 until loaded or set.
		 */
		protected int width;
		protected int height;
		protected ItemExternalPath path;

		public OpenDialog(Node node) {
			super(node);
		}

		public int width() {
			return this.width;
		}

		public int height() {
			return this.height;
		}

		public String path(String item) {
			// Delegates to the path function; path must be set first, or a NullPointerException
			// follows.
			return this.path.path(item);
		}

		public OpenDialog width(int value) {
			this.width = value;
			return this;
		}

		public OpenDialog height(int value) {
			this.height = value;
			return this;
		}

		public OpenDialog path(ItemExternalPath value) {
			this.path = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, ItemExternalPath.class);
			return this;
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
			map.put("height", new ArrayList<>(Collections.singletonList(this.height)));
			// Width and height are always reported as one-element lists, while path becomes an
			// empty list when unset.
			map.put("path", this.path != null ? new ArrayList<>(Collections.singletonList(this.path)) : Collections.emptyList());
			return map;
		}

		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("width"))
				this.width = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("height"))
				this.height = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("path"))
				this.path = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, ItemExternalPath.class).get(0);
		}

		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// The first value must be an Integer to unbox into the int fields; null or another
			// type throws.
			if (name.equalsIgnoreCase("width")) this.width = (int) values.get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (int) values.get(0);
			else if (name.equalsIgnoreCase("path"))
				this.path = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, ItemExternalPath.class);
		}

		@Override
		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}

	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
