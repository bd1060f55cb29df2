/*
 * Adapts a loaded DashboardDefinition to the Dashboard interface. Most calls go straight to the
 * definition, ledgers come from a LedgerLoader over the datamart, and nodes come from a NodeLoader
 * built from the navigation plus the values read from the nodes file.
 */
package io.mitenix.sumus.reporting.dashboards;

import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.loaders.LedgerLoader;
import io.mitenix.sumus.reporting.loaders.NodeLoader;
import io.mitenix.sumus.reporting.model.DashboardDefinition;
import io.mitenix.sumus.reporting.model.Period;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public class DefinedDashboard implements Dashboard {
	private final DashboardDefinition definition;
	private final LedgerLoader ledgerLoader;
	private final NodeLoader nodeLoader;

	/**
	 * The definition must be assigned first, since both loaders and nodeValues() read it.
	 */
	public DefinedDashboard(String definition) {
		this.definition = DashboardDefinition.load(definition);
		this.ledgerLoader = new LedgerLoader(this.definition.datamart());
		this.nodeLoader = new NodeLoader(this.definition.navigation(), nodeValues());
	}

	public DashboardDefinition definition() {
		return definition;
	}

	@Override
	public String name() {
		return definition.name();
	}

	@Override
	public File datamart() {
		return definition.datamart();
	}

	@Override
	public List<Node> nodes() {
		return nodeLoader.nodes();
	}

	@Override
	public List<Report> reports() {
		return definition.reports();
	}

	@Override
	public Report report(String name) {
		// Matches names case-insensitively; the first match wins, and null means there is no
		// report of that name.
		return reports().stream().filter(r -> r.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	@Override
	public boolean isRealtime() {
		return definition.isRealtime();
	}

	@Override
	public Ledger ledger(String name, Period period, LocalDate date) {
		return ledgerLoader.ledger(name, period, date);
	}

	@Override
	public String template() {
		return definition.template();
	}

	/**
	 * The values are read once, during construction, and handed to the NodeLoader.
	 */
	private Set<String> nodeValues() {
		return NodeLoader.valuesOf(definition.nodesFile());
	}
}
