/*
 * Models a node-backed layout element with a Menu/Tab mode and an ordered list of child
 * ElementOption layers that addNode$ and removeNode$ keep in step with the node. It can also be
 * viewed as a TabLayout or MenuLayout facet, which is added to the node on first request. Values
 * arrive through load$ via the library loaders or through set$ by direct cast, and variables$
 * reports the mode back. The inner Create builder makes Option, Group or Options children.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.menu.MenuLayout;
import io.mitenix.sumus.graph.tab.TabLayout;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Layout extends Element implements io.mitenix.tara.magritte.tags.Terminal {
	protected Mode mode;

	public enum Mode {
		Menu, Tab
	}

	/**
	 * Changed only by addNode$ and removeNode$; callers get a read-only view or filtered copies.
	 */
	protected List<ElementOption> elementOptionList = new ArrayList<>();

	public Layout(Node node) {
		super(node);
	}

	public Mode mode() {
		return this.mode;
	}

	public Layout mode(Mode value) {
		this.mode = value;
		return this;
	}

	public List<ElementOption> elementOptionList() {
		return Collections.unmodifiableList(this.elementOptionList);
	}

	public ElementOption elementOption(int index) {
		return this.elementOptionList.get(index);
	}

	public List<ElementOption> elementOptionList(Predicate<ElementOption> predicate) {
		return this.elementOptionList().stream().filter(predicate).collect(Collectors.toList());
	}

	public TabLayout asTab() {
		// Reuses the TabLayout layer when a$ finds one; only when a$ returns null is the facet
		// added to the node, so the first call can change the node.
		Layer as = a$(TabLayout.class);
		return as != null ? (TabLayout) as : core$().addFacet(TabLayout.class);
	}

	public boolean isTab() {
		// Only checks; unlike asTab it never adds the facet.
		return core$().is(TabLayout.class);
	}

	public MenuLayout asMenu() {
		Layer as = a$(MenuLayout.class);
		return as != null ? (MenuLayout) as : core$().addFacet(MenuLayout.class);
	}

	public boolean isMenu() {
		return core$().is(MenuLayout.class);
	}

	@Override
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		// Deduplicates in first-seen order, listing inherited components before the child options;
		// the list is copied before it is iterated.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.elementOptionList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
		// The mode is reported even when null, as a one-element list holding null.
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
		// Case-insensitive match; the WordLoader turns the raw values into Mode values and only
		// the first is kept.
		if (name.equalsIgnoreCase("mode"))
			this.mode = io.mitenix.tara.magritte.loaders.WordLoader.load(values, Mode.class, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Needs a Mode as the first value; an empty list throws, and so does a value of another
		// type.
		if (name.equalsIgnoreCase("mode")) this.mode = (Mode) values.get(0);
	}

	public class Create extends Element.Create {
		public Create(String name) {
			super(name);
		}

		public Option option(String label) {
			Option option = core$().graph().concept(Option.class).createNode(this.name, Layout.this.core$()).as(Option.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("label", java.util.Collections.singletonList(label));
			map.forEach((k, v) -> option.core$().set(option, k, v));
			return option;
		}

		public Group group(String label) {
			Group group = core$().graph().concept(Group.class).createNode(this.name, Layout.this.core$()).as(Group.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("label", java.util.Collections.singletonList(label));
			map.forEach((k, v) -> group.core$().set(group, k, v));
			return group;
		}

		public Options options() {
			// The map stays empty, so the Options node is created with no values set.
			Options options = core$().graph().concept(Options.class).createNode(this.name, Layout.this.core$()).as(Options.class);
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.forEach((k, v) -> options.core$().set(options, k, v));
			return options;
		}
	}

	@Override
	public Create create() {
		// Passes a null name, which is forwarded to createNode for each child this builder makes.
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
