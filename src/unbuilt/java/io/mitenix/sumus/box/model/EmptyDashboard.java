/*
 * Supplies a fixed dashboard named "empty" with no nodes, no reports and realtime off; navigation
 * and datamart come back null, so callers that read them must handle null.
 */
package io.mitenix.sumus.box.model;

import io.mitenix.sumus.reporting.Dashboard;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class EmptyDashboard implements Dashboard {

	@Override
	public String name() {
		return "empty";
	}

	@Override
	public String navigation() {
		return null;
	}

	@Override
	public File datamart() {
		return null;
	}

	public Set<String> nodes() {
		return Collections.emptySet();
	}

	@Override
	public List<Report> reports() {
		return Collections.emptyList();
	}

	@Override
	public boolean isRealtime() {
		return false;
	}

}
