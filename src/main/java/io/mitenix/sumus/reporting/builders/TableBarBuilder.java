/*
 * Builds the same table as TableBuilder, with the same global row, rows and error handling, but as
 * a TableBar that also receives the insight's bar indicators.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.Table;
import io.mitenix.sumus.reporting.builders.schemas.TableBar;
import io.mitenix.sumus.reporting.builders.templates.Renderer;

/**
 * The table of TableBuilder with bars for the indicators of the "bars" option.
 */
public class TableBarBuilder extends TableBuilder {

	public TableBarBuilder(Dashboard.Report report, Dashboard.Insight insight, MicrositeActionBuilder microsite) {
		super(report, insight, microsite);
	}

	@Override
	public String build(Cube cube, Node node) {
		try {
			final Table table = new TableBar(insight.id(), insight.label(), attributes(), insight.barIndicators())
					.globalRow(globalRow(cube))
					.rows(rows(cube, node));
			return Renderer.render(table);
		} catch (Table.TableChartException e) {
			// A TableChartException is logged and yields an empty string, so the page shows no
			// table rather than failing.
			Logger.error(e);
			return "";
		}
	}
}
