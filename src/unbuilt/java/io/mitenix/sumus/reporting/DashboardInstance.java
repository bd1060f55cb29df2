/*
 * Adapts a DashboardDefinition to the Dashboard interface. The JSON is parsed once in the
 * constructor. Report data is forwarded to the definition, while node and ledger queries go to
 * loaders built from the definition's navigation, nodes file and datamart.
 */
package io.mitenix.sumus.reporting;

import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.reporting.loaders.LedgerLoader;
import io.mitenix.sumus.reporting.loaders.NodeLoader;
import io.mitenix.sumus.reporting.model.DashboardDefinition;
import io.mitenix.sumus.reporting.model.Period;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public class DashboardInstance implements Dashboard {

	private final DashboardDefinition definition;
	private final LedgerLoader ledgerLoader;
	private final NodeLoader nodeLoader;

	public DashboardInstance(String json) {
		// The definition must be parsed first, because both loaders are built from its datamart,
		// navigation and nodes file.
		this.definition = DashboardDefinition.load(json);
		this.ledgerLoader = new LedgerLoader(definition.datamart());
		this.nodeLoader = new NodeLoader(definition.navigation(), nodeValues());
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
		// Returns the first report whose name matches ignoring case, or null if none does.
		// reports() rebuilds its list, so file-based definitions are read again on every lookup.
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

	private Set<String> nodeValues() {
		return NodeLoader.valuesOf(definition.nodesFile());
	}

}
