// Stand-in for the display framework's base of a program's UI service: which notifier each
// display uses, under which name its endpoint is, and the route manager.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class UI {
	private static final DisplayNotifierProvider notifierProvider = new DisplayNotifierProvider();
	private static final Map<Class<?>, Class<? extends DisplayNotifier>> notifiers = new ConcurrentHashMap<>();

	public static RouteManager routeManager(UISpark spark, DisplayRouteDispatcher dispatcher) {
		return new RouteManager(spark, dispatcher);
	}

	public static DisplayNotifierProvider notifierProvider() {
		return notifierProvider;
	}

	public static Registration register(Class<? extends DisplayNotifier> notifier) {
		return display -> notifiers.put(display, notifier);
	}

	public static Class<? extends DisplayNotifier> notifierOf(Class<?> display) {
		return notifiers.get(display);
	}

	/**
	 * The endpoint name of a registered display class, or of the registered class it extends.
	 */
	public static String displayName(Class<?> display) {
		for (Class<?> type = display; type != null; type = type.getSuperclass())
			if (notifiers.containsKey(type)) return type.getSimpleName().toLowerCase();
		return null;
	}

	public interface Registration {
		void forDisplay(Class<? extends Display> display);
	}
}
