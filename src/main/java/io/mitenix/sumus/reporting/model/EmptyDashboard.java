/*
 * Placeholder Dashboard named "empty" with no nodes, reports, datamart or navigation, usable
 * wherever a Dashboard is required but none is defined.
 */
package io.mitenix.sumus.reporting.model;

import io.mitenix.sumus.reporting.Dashboard;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class EmptyDashboard implements Dashboard {

	public String name() {
		return "empty";
	}

	public String navigation() {
		return null;
	}

	public File datamart() {
		return null;
	}

	public Set<String> nodes() {
		return Collections.emptySet();
	}

	public List<Report> reports() {
		return Collections.emptyList();
	}

	public boolean isRealtime() {
		return false;
	}
}
