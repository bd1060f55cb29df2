/*
 * Models an event that groups other events and carries an isClosed flag. Child nodes tagged
 * "Event" go into eventList through addNode$ and out through removeNode$; Create.event and
 * Create.episode build children stamped with a created instant, and Clear.event deletes the ones
 * matching a filter. The flag moves through variables$, load$ and set$ under the name "isClosed",
 * and componentList$ lists the children's nodes after the inherited components.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Episode extends Event {
	/**
	 * A primitive, so it reads false until loaded or set.
	 */
	protected boolean isClosed;
	protected List<Event> eventList = new ArrayList<>();

	public Episode(Node node) {
						super(node);
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Writes only the field and returns this so calls can be chained.
	 */
	public Episode isClosed(boolean value) {
		this.isClosed = value;
		return this;
	}

	public List<Event> eventList() {
		return Collections.unmodifiableList(eventList);
	}

	public Event event(int index) {
		return eventList.get(index);
	}

	public List<Event> eventList(java.util.function.Predicate<Event> predicate) {
		return eventList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<io.mitenix.tara.magritte.Node> componentList$() {
		final java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		new java.util.ArrayList<>(eventList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Always written as a one-element list, since a primitive boolean has no unset state.
		map.put("isClosed", new ArrayList<>(java.util.Collections.singletonList(isClosed)));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("Event"))
			eventList.add(node.as(Event.class));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Event"))
			eventList.remove(node.as(Event.class));
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The name match ignores case; BooleanLoader converts the values and only the first is
		// kept.
		if (name.equalsIgnoreCase("isClosed")) this.isClosed = BooleanLoader.load(values, this).get(0);
	}
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The first value is cast to Boolean and unboxed, so a null throws NullPointerException
		// and a non-Boolean throws ClassCastException.
		if (name.equalsIgnoreCase("isClosed")) this.isClosed = (java.lang.Boolean) values.get(0);
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends Event.Create {
		public Create(String name) {
			super(name);
		}


		public Event event(Instant created) {
			// The child is made from the Event concept with this Create's name and this episode's
			// node as owner, and then gets its created instant.
			Event newElement = Episode.this.core$().graph().concept(Event.class).createNode(name, Episode.this.core$()).as(Event.class);
			newElement.core$().set(newElement, "created", java.util.Collections.singletonList(created));
			return newElement;
		}

		public Episode episode(Instant created) {
			// Nested episodes come from the Episode concept under the same name and owner rules as
			// event.
			Episode newElement = Episode.this.core$().graph().concept(Episode.class).createNode(name, Episode.this.core$()).as(Episode.class);
			newElement.core$().set(newElement, "created", java.util.Collections.singletonList(created));
			return newElement;
		}



	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void event(java.util.function.Predicate<Event> filter) {
			// Deletes from a copy of the view so that changes to eventList during deletion do not
			// disturb the stream.
			new ArrayList<>(eventList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
