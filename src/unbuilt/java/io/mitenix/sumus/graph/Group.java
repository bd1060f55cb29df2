/*
 * Models a node-backed group entry holding a label, an Expanded/Collapsed mode and an ordered list
 * of child ElementOption layers. addNode$ and removeNode$ keep the child list in step with the
 * node, and componentList$ reports those children after the base class's components. Values enter
 * through load$, which runs them through the library loaders, or through set$, which casts them
 * directly, and variables$ reports them back. The inner Create builder makes Option, Group or
 * Options children under this group's node.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Group extends ElementOption implements io.mitenix.tara.magritte.tags.Terminal {
	protected String label;
	protected Mode mode;

	public enum Mode {
		Expanded, Collapsed
	}

	/**
	 * Changed only by addNode$ and removeNode$; the public accessors hand out a read-only view or
	 * filtered copies, so callers can't edit it directly.
	 */
	protected List<ElementOption> elementOptionList = new ArrayList<>();

	public Group(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	public Mode mode() {
		return this.mode;
	}

	public Group label(String value) {
		this.label = value;
		return this;
	}

	public Group mode(Mode value) {
		this.mode = value;
		return this;
	}

	public List<ElementOption> elementOptionList() {
		return Collections.unmodifiableList(this.elementOptionList);
	}

	public ElementOption elementOption(int index) {
		return this.elementOptionList.get(index);
	}

	/**
	 * Filters the read-only view into a new list, so the result doesn't follow later changes; an
	 * always-false predicate gives an empty list.
	 */
	public List<ElementOption> elementOptionList(Predicate<ElementOption> predicate) {
		return this.elementOptionList().stream().filter(predicate).collect(Collectors.toList());
	}

	@Override
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		// A LinkedHashSet keeps first-seen order and drops a node the base class already listed,
		// so each child node appears once, after the inherited components.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.elementOptionList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
		map.put("mode", new ArrayList<>(Collections.singletonList(this.mode)));
		return map;
	}

	@Override
	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		if (node.is("ElementOption")) this.elementOptionList.add(node.as(ElementOption.class));
	}

	@Override
	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		if (node.is("ElementOption")) this.elementOptionList.remove(node.as(ElementOption.class));
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, so "Label" and "label" both load the label; only the first
		// loaded value is kept.
		if (name.equalsIgnoreCase("label"))
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("mode"))
			this.mode = io.mitenix.tara.magritte.loaders.WordLoader.load(values, Mode.class, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Expects at least one value whose type matches the field: get(0) on an empty list throws,
		// and a value of another type fails the cast.
		if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
		else if (name.equalsIgnoreCase("mode")) this.mode = (Mode) values.get(0);
	}

	public class Create extends ElementOption.Create {
		public Create(String name) {
			super(name);
		}

		public Option option(String label) {
			// Creates the node under this group's node, then applies each map entry through the
			// new node's set call, here just the label.
			Option option = core$().graph().concept(Option.class).createNode(this.name, Group.this.core$()).as(Option.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("label", java.util.Collections.singletonList(label));
			map.forEach((k, v) -> option.core$().set(option, k, v));
			return option;
		}

		public Group group(String label) {
			Group group = core$().graph().concept(Group.class).createNode(this.name, Group.this.core$()).as(Group.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("label", java.util.Collections.singletonList(label));
			map.forEach((k, v) -> group.core$().set(group, k, v));
			return group;
		}

		public Options options() {
			Options options = core$().graph().concept(Options.class).createNode(this.name, Group.this.core$()).as(Options.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.forEach((k, v) -> options.core$().set(options, k, v));
			return options;
		}
	}

	@Override
	public Create create() {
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
