// Stand-in for the model-language compiler framework's node: one element of a loaded model, with
// the layers of its concept and facets, its parameters and its components. A parameter that
// names an element is resolved when it is read.
package io.mitenix.magritte.framework;

import io.mitenix.magritte.io.model.Stash;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Node {
	private final Graph graph;
	private final Node owner;
	private final Stash.Element element;
	final List<Layer> layers = new ArrayList<>();
	final List<Node> components = new ArrayList<>();

	Node(Graph graph, Node owner, Stash.Element element) {
		this.graph = graph;
		this.owner = owner;
		this.element = element;
	}

	/**
	 * Null for an anonymous element.
	 */
	public String name() {
		return element.name;
	}

	Node owner() {
		return owner;
	}

	String concept() {
		return element.concept;
	}

	String location() {
		return element.path + ":" + element.line;
	}

	/**
	 * The names of the named nodes from the root down to this one, joined by dots.
	 */
	String qualifiedName() {
		String prefix = owner != null ? owner.qualifiedName() : "";
		if (name() == null) return prefix;
		return prefix.isEmpty() ? name() : prefix + "." + name();
	}

	public boolean is(Class<?> type) {
		return layers.stream().anyMatch(type::isInstance);
	}

	/**
	 * The first layer of that class (or of a subclass), or null.
	 */
	public <T extends Layer> T as(Class<T> type) {
		return layers.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}

	public <T extends Layer> List<T> components(Class<T> type) {
		return components.stream().filter(c -> c.is(type)).map(c -> c.as(type)).toList();
	}

	public <T extends Layer> T component(Class<T> type) {
		List<T> components = components(type);
		return components.isEmpty() ? null : components.get(0);
	}

	public String string(String parameter) {
		return value(parameter, Object::toString);
	}

	public List<String> strings(String parameter) {
		return values(parameter, Object::toString);
	}

	public int integer(String parameter, int absent) {
		Integer value = value(parameter, v -> ((Number) v).intValue());
		return value != null ? value : absent;
	}

	public double real(String parameter, double absent) {
		Double value = value(parameter, v -> ((Number) v).doubleValue());
		return value != null ? value : absent;
	}

	public boolean bool(String parameter) {
		Boolean value = value(parameter, v -> (Boolean) v);
		return value != null && value;
	}

	public <E extends Enum<E>> E word(String parameter, Class<E> type) {
		return value(parameter, v -> Enum.valueOf(type, v.toString()));
	}

	public <E extends Enum<E>> List<E> words(String parameter, Class<E> type) {
		return values(parameter, v -> Enum.valueOf(type, v.toString()));
	}

	public <T extends Layer> T reference(String parameter, Class<T> type) {
		return value(parameter, v -> graph.find(v.toString(), type, this));
	}

	public <T extends Layer> List<T> references(String parameter, Class<T> type) {
		return values(parameter, v -> graph.find(v.toString(), type, this));
	}

	private <T> T value(String parameter, Function<Object, T> conversion) {
		List<T> values = values(parameter, conversion);
		return values.isEmpty() ? null : values.get(0);
	}

	private <T> List<T> values(String parameter, Function<Object, T> conversion) {
		try {
			return element.parameters.getOrDefault(parameter, List.of()).stream().map(conversion).toList();
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(location() + ": parameter " + parameter + ": " + e.getMessage(), e);
		}
	}
}
