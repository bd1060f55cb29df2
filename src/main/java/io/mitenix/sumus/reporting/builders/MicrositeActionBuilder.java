package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.MicrositeAction;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.model.Scale;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The call that opens a microsite of the insight's ledger over the report's period, filtered as
 * the insight, the report and the node are, and by the given slices.
 */
public class MicrositeActionBuilder {
	private final Dashboard.Report report;
	private final Dashboard.Insight insight;
	private final Timetag timetag;
	private final Scale scale;

	public MicrositeActionBuilder(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag, Scale scale) {
		this.report = report;
		this.insight = insight;
		this.timetag = timetag;
		this.scale = scale;
	}

	public String action(Node node, List<? extends Slice> slices) {
		return action(node, slices.toArray(Slice[]::new));
	}

	public String action(Node node, Slice... slices) {
		LocalDate date = timetag.datetime().toLocalDate();
		List<String> filters = new ArrayList<>(List.of(insight.filters(timetag)));
		filters.addAll(List.of(report.filters()));
		// A slice of the node's own dimension narrows the node, so the node filter is left out.
		if (node.dimension() != null && !node.isMain() && Arrays.stream(slices).noneMatch(s -> s.dimension().name().equalsIgnoreCase(node.dimension())))
			filters.add(node.filter());
		Arrays.stream(slices).forEach(s -> filters.add(s.dimension().name() + ":" + s.name()));
		return Renderer.render(new MicrositeAction(insight.ledger(), dayTimetag(scale.startDate(date)), dayTimetag(scale.endDate(date)))
				.filters(filters)
				.dateFilters(List.of(insight.dateFilters(timetag)))
				.title(insight.label())
				.subtitle(subtitle(node, slices)));
	}

	private static String subtitle(Node node, Slice... slices) {
		if (slices.length == 0) return node.isMain() ? "" : node.name();
		return Arrays.stream(slices).map(Slice::name).collect(Collectors.joining(" - "));
	}

	private static Timetag dayTimetag(LocalDate date) {
		return new Timetag(date, io.mitenix.alexandria.Scale.Day);
	}
}
