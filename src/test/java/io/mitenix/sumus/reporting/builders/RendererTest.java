/*
 * Tests that Renderer picks a template by the object's type and renders it to HTML or JavaScript
 * text. They also check three things about that output: text marked for translation, German number
 * formatting, and the fallback rules that apply when attributes are absent or lists are empty.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.builders.schemas.ColumnChart;
import io.mitenix.sumus.reporting.builders.schemas.GaugeChart;
import io.mitenix.sumus.reporting.builders.schemas.PieChart;
import io.mitenix.sumus.reporting.builders.schemas.Table;
import io.mitenix.sumus.reporting.builders.schemas.TimeNavigator;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewConfig;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RendererTest {

	@Test
	void rendersTheFirstRuleWhoseTypeAndAttributesMatch() {
		// The label is printed as given, and the two timetags become the selectPeriod arguments of
		// the previous and next buttons.
		assertEquals("<nav style=\"display:flex;align-items:center;\">\n<button class=\"navigate-previous-icon\" title=\"::Previous::\" onclick=\"selectPeriod('20240430')\"></button>\n" +
						"<p class=\"MuiTypography-root date\">05/2024</p>\n<button class=\"navigate-next-icon\" title=\"::Next::\" onclick=\"selectPeriod('20240630')\"></button>\n</nav>",
				Renderer.render(new TimeNavigator("05/2024", new Timetag("20240430"), new Timetag("20240630"))));

		// The title "Sales: total" shows that Translate strips colons, so it renders as "::Sales
		// total::".
		ColumnChart chart = new ColumnChart("c1", "Sales: total").units("€")
				.plotLines(List.of(new ColumnChart.PlotLine(10.0, "", "green")))
				.series(List.of(new ColumnChart.Serie("amount").addValue("A", 10.0).addValue("B", 0.0)));
		String columns = "SumusCharts.column('c1', '::Sales total::', ['::A::','::B::'], [{name: '::amount::', data: [{y: 10.0, className: \"column-series-amount\"},{y: 0.0, className: \"column-series-amount\"}]}], '€', false, ";
		// With no click actions set, the handler argument renders as the bare word undefined.
		assertTrue(Renderer.render(chart).contains(columns + "undefined, false, [{value: 10.0, color: 'green'}])</script>"));
		chart.onClick(List.of(new ColumnChart.CategoryAction("A", "openNode('A')"), new ColumnChart.CategoryAction("B", "openNode('B')")));
		// Each CategoryAction adds one "if(e.point.category===...)" test inside a single function,
		// in list order.
		assertTrue(Renderer.render(chart).contains(columns + "function(e){ if(e.point.category==='A') openNode('A') if(e.point.category==='B') openNode('B') }, false, ["));

		// A String matches none of the dispatch checks, so the result is the empty string.
		assertEquals("", Renderer.render("no template"));
		// GermanFormat turns 1234.5 into "1.234,5". The slice's null class falls back to the
		// translated name.
		assertTrue(Renderer.render(new PieChart("p", "P", List.of(new PieChart.PieSlice("a", 1234.5, null)))).contains("'::P::', '1.234,5', [ {name: '::a::', y: 1234.5, className: '::a::'} ]"));
		// The values -1 to 75 cover the gauge bands, and the regex keeps only the gauge-bar class
		// suffix. The expected classes place band edges at 25, 50 and 75, with each edge belonging
		// to the upper band: 24.9 gives low and 25.0 gives mid-low.
		assertEquals(List.of("unknown", "low", "mid-low", "mid-high", "high"), List.of(-1.0, 24.9, 25.0, 50.0, 75.0).stream()
				.map(v -> Renderer.render(new GaugeChart("g", "G", v)).replaceAll("(?s).*gauge-bar-([a-z-]*)'.*", "$1")).toList());
	}

	@Test
	void marksPassTheirOptionAsTriggerToNestedObjects() throws Exception {
		// The table has one attribute column, one data row with a microsite action, and a global
		// row.
		Table table = new Table("t", "T", List.of(new Table.Attribute("a", "amount")))
				.globalRow(new Table.Row("").cells(List.of(new Table.Cell("a", "10", "€"))))
				.rows(List.of(new Table.Row("A").cells(List.of(new Table.Cell("a", "10", "€"))).onMicrosite("M")));
		String html = Renderer.render(table);
		assertTrue(html.contains("<col class=\"table-col-slice\">\n        <col class=\"table-col-indicator-0\">\n    </colgroup>"), html);
		assertTrue(html.contains("<th class=\"table-label\"><p>::T::</p></th>\n            <th><p class=\"MuiTypography-root MuiTypography-body2 metric\">::amount::</p></th>\n"), html);
		// The drill link goes in the first cell of the data row only, and the global row renders
		// last as summary-row with empty leading cells.
		assertTrue(html.endsWith("<tbody>\n        <tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"M\"></a></th><th class=\"left\">::A::</th><th>10€</th></tr>\n" +
				"        <tr class=\"summary-row\"><th></th><th></th><th>10€</th></tr>\n    </tbody>\n</table>"), html);
	}

	@Test
	void absentAttributesAndEmptyListsTakeTheFallbackRules() {
		// Two cases are contrasted here: dimension2 set to "" still renders quoted, while an
		// absent dimension renders undefined. The empty plot-line name gives the color-only
		// output.
		String config = Renderer.render(new ViewConfig("R", "L", "V").indicators(List.of("a", "b")).dimension2("").viewFilters(List.of("x:1"))
				.plotLines(List.of(new ViewConfig.ViewPlotLine("5").name("").color("red"))));
		assertTrue(config.startsWith("{\n    report: 'R',\n    ledger: 'L',\n    view: 'V',\n    indicators: ['a','b'],\n    dimension: undefined,\n    dimension2: '',\n    nodeDimension: undefined,\n"), config);
		assertTrue(config.contains("isNav: false,\n    plotLines: [{value:5, color:'red'}],\n    slices: undefined,\n    labels: {},\n    viewFilters: ['x:1'],\n    dateFilters: [],\n    showDataLabels: false,\n}"), config);
		// Each label set renders as a 'key':'value' pair, in insertion order.
		assertTrue(Renderer.render(new ViewConfig("R", "L", "V").labels(new ViewConfig.ViewLabels().set("a", "A").set("b", "B"))).contains("labels: {'a':'A','b':'B'},"));
	}
}
