// Stand-in for the display framework's multiple: a list of components of one kind.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Multiple<B extends Box, C extends Display, O> extends Component<DisplayNotifier, B> {
	private final Map<String, List<C>> containers = new LinkedHashMap<>();

	public Multiple(B box) {
		super(box);
	}

	public abstract C add(O value);

	public abstract void remove(C child);

	public abstract void clear();

	public C add() {
		return add((O) null);
	}

	public List<C> components() {
		List<C> result = new ArrayList<>();
		containers.values().forEach(result::addAll);
		return result;
	}

	protected void add(C child, String container) {
		containers.computeIfAbsent(container, k -> new ArrayList<>()).add(child);
		register(child);
	}

	protected void notifyAdd(C child) {
	}

	protected void removeChild(C child, String container) {
		containers.getOrDefault(container, new ArrayList<>()).remove(child);
		child.unregister();
	}

	protected void clear(String container) {
		new ArrayList<>(containers.getOrDefault(container, new ArrayList<>())).forEach(c -> removeChild(c, container));
	}
}
