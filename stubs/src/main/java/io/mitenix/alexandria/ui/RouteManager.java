// Stand-in for the display framework's route manager: the server and dispatcher a UI runs on.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;

public class RouteManager {
	private final UISpark spark;
	private final DisplayRouteDispatcher dispatcher;

	public RouteManager(UISpark spark, DisplayRouteDispatcher dispatcher) {
		this.spark = spark;
		this.dispatcher = dispatcher;
	}

	public UISpark spark() {
		return spark;
	}

	public DisplayRouteDispatcher dispatcher() {
		return dispatcher;
	}
}
