/*
 * Models a node-backed option entry with a label, an icon, an integer bubble and at most one child
 * ElementRender layer. addNode$ and removeNode$ set and clear the render child, and componentList$
 * reports it after the inherited components. The three scalar variables are read either through
 * load$ with the library loaders or through set$ by direct cast, and variables$ reports them back.
 * The Create builder makes one of eight render node kinds under this option's node, each primed
 * with the values it requires.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.PanelSource;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class Option extends ElementOption implements io.mitenix.tara.magritte.tags.Terminal {
	protected String label;
	protected String icon;
	/**
	 * Stays 0 until loaded or set; variables$ reports it boxed.
	 */
	protected int bubble;
	/**
	 * Held as a child component rather than a variable, so variables$ leaves it out and
	 * componentList$ lists it.
	 */
	protected ElementRender elementRender;

	public Option(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	public String icon() {
		return this.icon;
	}

	public int bubble() {
		return this.bubble;
	}

	public Option label(String value) {
		this.label = value;
		return this;
	}

	public Option icon(String value) {
		this.icon = value;
		return this;
	}

	public Option bubble(int value) {
		this.bubble = value;
		return this;
	}

	public ElementRender elementRender() {
		return this.elementRender;
	}

	public Option elementRender(ElementRender value) {
		this.elementRender = value;
		return this;
	}

	@Override
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		// Skipped while no render child is attached; otherwise it follows the inherited
		// components, once.
		if (this.elementRender != null) components.add(this.elementRender.core$());
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
		// Label and icon are reported even when null, as one-element lists holding null.
		map.put("icon", new ArrayList<>(Collections.singletonList(this.icon)));
		map.put("bubble", new ArrayList<>(Collections.singletonList(this.bubble)));
		return map;
	}

	@Override
	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		// A later ElementRender child replaces the earlier one, and removing any ElementRender
		// node clears the field, whichever one it was.
		if (node.is("ElementRender")) this.elementRender = node.as(ElementRender.class);
	}

	@Override
	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		if (node.is("ElementRender")) this.elementRender = null;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Names match ignoring case; label and icon go through the string loader and bubble
		// through the integer loader, each keeping only the first value.
		if (name.equalsIgnoreCase("label"))
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("icon"))
			this.icon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("bubble"))
			this.bubble = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Expects at least one value of the field's type; for bubble the value must be an Integer,
		// since null or another boxed type fails the cast to int.
		if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
		else if (name.equalsIgnoreCase("icon")) this.icon = (String) values.get(0);
		else if (name.equalsIgnoreCase("bubble")) this.bubble = (int) values.get(0);
	}

	public class Create extends ElementOption.Create {
		public Create(String name) {
			super(name);
		}

		public RenderRecord renderRecord(Panel container) {
			// Creates the node under this option's node, then applies each map entry through the
			// new node's set call; every render kind below is built the same way.
			RenderRecord renderRecord = core$().graph().concept(RenderRecord.class).createNode(this.name, Option.this.core$()).as(RenderRecord.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("container", java.util.Collections.singletonList(container));
			map.forEach((k, v) -> renderRecord.core$().set(renderRecord, k, v));
			return renderRecord;
		}

		public RenderMold renderMold(Mold mold) {
			RenderMold renderMold = core$().graph().concept(RenderMold.class).createNode(this.name, Option.this.core$()).as(RenderMold.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("mold", java.util.Collections.singletonList(mold));
			map.forEach((k, v) -> renderMold.core$().set(renderMold, k, v));
			return renderMold;
		}

		public RenderCatalog renderCatalog(Catalog catalog) {
			RenderCatalog renderCatalog = core$().graph().concept(RenderCatalog.class).createNode(this.name, Option.this.core$()).as(RenderCatalog.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("catalog", java.util.Collections.singletonList(catalog));
			map.forEach((k, v) -> renderCatalog.core$().set(renderCatalog, k, v));
			return renderCatalog;
		}

		public RenderRecords renderRecords(RecordSource source, Panel panel) {
			RenderRecords renderRecords = core$().graph().concept(RenderRecords.class).createNode(this.name, Option.this.core$()).as(RenderRecords.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			// The LinkedHashMap keeps insertion order, so source is applied before panel.
			map.put("source", java.util.Collections.singletonList(source));
			map.put("panel", java.util.Collections.singletonList(panel));
			map.forEach((k, v) -> renderRecords.core$().set(renderRecords, k, v));
			return renderRecords;
		}

		public RenderOlap renderOlap(Olap olap) {
			RenderOlap renderOlap = core$().graph().concept(RenderOlap.class).createNode(this.name, Option.this.core$()).as(RenderOlap.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("olap", java.util.Collections.singletonList(olap));
			map.forEach((k, v) -> renderOlap.core$().set(renderOlap, k, v));
			return renderOlap;
		}

		public RenderPanels renderPanels(PanelSource source) {
			RenderPanels renderPanels = core$().graph().concept(RenderPanels.class).createNode(this.name, Option.this.core$()).as(RenderPanels.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("source", java.util.Collections.singletonList(source));
			map.forEach((k, v) -> renderPanels.core$().set(renderPanels, k, v));
			return renderPanels;
		}

		public RenderCatalogs renderCatalogs() {
			RenderCatalogs renderCatalogs = core$().graph().concept(RenderCatalogs.class).createNode(this.name, Option.this.core$()).as(RenderCatalogs.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			// This render kind needs no values, so the empty map sets nothing.
			map.forEach((k, v) -> renderCatalogs.core$().set(renderCatalogs, k, v));
			return renderCatalogs;
		}

		public RenderPanel renderPanel(Panel panel) {
			RenderPanel renderPanel = core$().graph().concept(RenderPanel.class).createNode(this.name, Option.this.core$()).as(RenderPanel.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("panel", java.util.Collections.singletonList(panel));
			map.forEach((k, v) -> renderPanel.core$().set(renderPanel, k, v));
			return renderPanel;
		}
	}

	@Override
	public Create create() {
		// A null name is passed to the builder and forwarded to createNode for every render node
		// it makes.
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {
	}

	@Override
	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
