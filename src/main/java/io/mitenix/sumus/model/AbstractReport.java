/*
 * Exposes a report model node and its insight kinds through typed accessors, each reading a named
 * parameter, reference, facet or component list from core$(). Limitable adds maxItems to Pie,
 * Table, TableBar and List. Columnar adds data-label, zero and plot-line settings to Column and
 * StackedColumn. ViewCharts adds Temporality, Selector and the Filtered facet to TableView,
 * HeatmapView and, through TimelineChart, to LineView, ColumnView and ColumnSwapView. Each facet
 * is read as a pair: isX tests whether the node has it, and asX gives its view.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.sumus.model.rules.Order;
import io.mitenix.sumus.model.rules.Scale;
import io.mitenix.sumus.model.rules.Visibility;

import java.util.List;

/**
 * The bases of Report and of its nested types. Realtime, Singleton and AllLedgersRequired are
 * facets of a report; its insights are its components, each of one concrete kind (Gauge, Json,
 * Microsite, Pie, Table, TableBar, List, Column, StackedColumn, TableView, HeatmapView, LineView,
 * ColumnView or ColumnSwapView), with the Ordered, Sliced, Labeled and Formatted facets of
 * Report.Insight.
 */
public abstract class AbstractReport extends Layer {

	public AbstractReport(Node node) {
		super(node);
	}

	/**
	 * The id parameter, or Report.defaultID.
	 */
	public String id() {
		String id = core$().string("id");
		// The fallback casts this to Report, so it needs the node's layer to be a Report; the cast
		// only runs when no id is set.
		return id != null ? id : Report.defaultID((Report) this);
	}

	public String label() {
		return core$().string("label");
	}

	public String description() {
		return core$().string("description");
	}

	public Visibility visibility() {
		return core$().word("visibility", Visibility.class);
	}

	/**
	 * Day when not given.
	 */
	public List<Scale> scales() {
		List<Scale> scales = core$().words("scales", Scale.class);
		// The default is an immutable one-element List.of, so callers always get at least one
		// scale but must not modify the result.
		return scales.isEmpty() ? List.of(Scale.Day) : scales;
	}

	public String locale() {
		return core$().string("locale");
	}

	public boolean isRealtime() {
		return core$().is(Report.Realtime.class);
	}

	public boolean isSingleton() {
		return core$().is(Report.Singleton.class);
	}

	public boolean isAllLedgersRequired() {
		return core$().is(Report.AllLedgersRequired.class);
	}

	/**
	 * Components typed as Report.Insight, so every concrete insight kind of the report is returned
	 * here.
	 */
	public List<Report.Insight> insightList() {
		return core$().components(Report.Insight.class);
	}

	/**
	 * References, unlike insights, which are components of the report itself.
	 */
	public List<Storyboard> storyboards() {
		return core$().references("storyboards", Storyboard.class);
	}

	/**
	 * The three facet layers carry no parameters; only their presence matters, as tested by
	 * isRealtime, isSingleton and isAllLedgersRequired.
	 */
	public static abstract class AbstractRealtime extends Layer {
		public AbstractRealtime(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractSingleton extends Layer {
		public AbstractSingleton(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractAllLedgersRequired extends Layer {
		public AbstractAllLedgersRequired(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractInsight extends Layer {
		public AbstractInsight(Node node) {
			super(node);
		}

		public String label() {
			return core$().string("label");
		}

		public Visibility visibility() {
			return core$().word("visibility", Visibility.class);
		}

		/**
		 * A reference, so several insights can point at the same Cube node.
		 */
		public Cube cube() {
			return core$().reference("cube", Cube.class);
		}

		/**
		 * References to Indicator nodes declared elsewhere in the model.
		 */
		public List<Indicator> indicators() {
			return core$().references("indicators", Indicator.class);
		}

		public boolean isOrdered() {
			return core$().is(Report.Insight.Ordered.class);
		}

		public Report.Insight.Ordered asOrdered() {
			return core$().as(Report.Insight.Ordered.class);
		}

		public boolean isSliced() {
			return core$().is(Report.Insight.Sliced.class);
		}

		public Report.Insight.Sliced asSliced() {
			return core$().as(Report.Insight.Sliced.class);
		}

		public boolean isLabeled() {
			return core$().is(Report.Insight.Labeled.class);
		}

		public Report.Insight.Labeled asLabeled() {
			return core$().as(Report.Insight.Labeled.class);
		}

		public boolean isFormatted() {
			return core$().is(Report.Insight.Formatted.class);
		}

		public Report.Insight.Formatted asFormatted() {
			return core$().as(Report.Insight.Formatted.class);
		}

		public static abstract class AbstractOrdered extends Layer {
			public AbstractOrdered(Node node) {
				super(node);
			}

			public Order order() {
				return core$().word("order", Order.class);
			}

			/**
			 * Read as a reference to an Indicator node, alongside the order word.
			 */
			public Indicator orderBy() {
				return core$().reference("orderBy", Indicator.class);
			}
		}

		public static abstract class AbstractSliced extends Layer {
			public AbstractSliced(Node node) {
				super(node);
			}

			public List<String> slices() {
				// Plain strings, not references to Slice nodes as in ViewCharts.Filtered.
				return core$().strings("slices");
			}
		}

		public static abstract class AbstractLabeled extends Layer {
			public AbstractLabeled(Node node) {
				super(node);
			}

			public List<Report.Insight.Labeled.Label> labelList() {
				// Each Label component carries an old and a new string.
				return core$().components(Report.Insight.Labeled.Label.class);
			}

			public static abstract class AbstractLabel extends Layer {
				public AbstractLabel(Node node) {
					super(node);
				}

				public String old() {
					return core$().string("old");
				}

				/**
				 * Written new in a model file.
				 */
				public String new$() {
					// Suffixed with $ because new is a reserved word in Java.
					return core$().string("new");
				}
			}
		}

		public static abstract class AbstractFormatted extends Layer {
			public AbstractFormatted(Node node) {
				super(node);
			}

			public List<Report.Insight.Formatted.Format> formatList() {
				return core$().components(Report.Insight.Formatted.Format.class);
			}

			public static abstract class AbstractFormat extends Layer {
				public AbstractFormat(Node node) {
					super(node);
				}

				public String pattern() {
					return core$().string("pattern");
				}

				/**
				 * Indicators referenced by this format, next to its pattern.
				 */
				public List<Indicator> indicators() {
					return core$().references("indicators", Indicator.class);
				}
			}
		}
	}

	/**
	 * Gauge, Json and Microsite add nothing to Report.Insight.
	 */
	public static abstract class AbstractGauge extends Report.Insight {
		public AbstractGauge(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractJson extends Report.Insight {
		public AbstractJson(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractMicrosite extends Report.Insight {
		public AbstractMicrosite(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractLimitable extends Report.Insight {
		public AbstractLimitable(Node node) {
			super(node);
		}

		/**
		 * -1 when not given.
		 */
		public int maxItems() {
			return core$().integer("maxItems", -1);
		}
	}

	/**
	 * Pie and Table add nothing beyond maxItems.
	 */
	public static abstract class AbstractPie extends Report.Limitable {
		public AbstractPie(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractTable extends Report.Limitable {
		public AbstractTable(Node node) {
			super(node);
		}
	}

	/**
	 * Extends the Table layer, so it also has maxItems, and adds one Bars component.
	 */
	public static abstract class AbstractTableBar extends Report.Table {
		public AbstractTableBar(Node node) {
			super(node);
		}

		public Report.TableBar.Bars bars() {
			// A single component, not a list.
			return core$().component(Report.TableBar.Bars.class);
		}

		public static abstract class AbstractBars extends Layer {
			public AbstractBars(Node node) {
				super(node);
			}

			public List<Indicator> indicators() {
				return core$().references("indicators", Indicator.class);
			}
		}
	}

	public static abstract class AbstractList extends Report.Limitable {
		public AbstractList(Node node) {
			super(node);
		}

		/**
		 * Each Item pairs an attribute reference with a prefix string.
		 */
		public List<Report.List.Item> itemList() {
			return core$().components(Report.List.Item.class);
		}

		public static abstract class AbstractItem extends Layer {
			public AbstractItem(Node node) {
				super(node);
			}

			public Attribute attribute() {
				return core$().reference("attribute", Attribute.class);
			}

			public String prefix() {
				return core$().string("prefix");
			}
		}
	}

	public static abstract class AbstractColumnar extends Report.Insight {
		public AbstractColumnar(Node node) {
			super(node);
		}

		public boolean showDataLabels() {
			return core$().bool("showDataLabels");
		}

		public boolean showZeros() {
			return core$().bool("showZeros");
		}

		public List<PlotLine> plotLineList() {
			return core$().components(PlotLine.class);
		}
	}

	public static abstract class AbstractColumn extends Report.Columnar {
		public AbstractColumn(Node node) {
			super(node);
		}
	}

	/**
	 * Extends Column and adds nothing; the kind itself sets it apart.
	 */
	public static abstract class AbstractStackedColumn extends Report.Column {
		public AbstractStackedColumn(Node node) {
			super(node);
		}
	}

	/**
	 * A chart over the view of its cube: the period it shows (Temporality), the dimension the page
	 * filters it by (Selector) and, with the Filtered facet, the slices it keeps.
	 */
	public static abstract class AbstractViewCharts extends Report.Insight {
		public AbstractViewCharts(Node node) {
			super(node);
		}

		/**
		 * Temporality and Selector are single components, while Filtered is a facet that may be
		 * absent.
		 */
		public Report.ViewCharts.Temporality temporality() {
			return core$().component(Report.ViewCharts.Temporality.class);
		}

		public Report.ViewCharts.Selector selector() {
			return core$().component(Report.ViewCharts.Selector.class);
		}

		public boolean isFiltered() {
			return core$().is(Report.ViewCharts.Filtered.class);
		}

		public Report.ViewCharts.Filtered asFiltered() {
			return core$().as(Report.ViewCharts.Filtered.class);
		}

		public static abstract class AbstractTemporality extends Layer {
			public AbstractTemporality(Node node) {
				super(node);
			}

			/**
			 * range and step are references to Period nodes, while rangeType is a word whose only
			 * value is Last.
			 */
			public Period range() {
				return core$().reference("range", Period.class);
			}

			public RangeType rangeType() {
				return core$().word("rangeType", RangeType.class);
			}

			public Period step() {
				return core$().reference("step", Period.class);
			}

			/**
			 * With Last, a range of one unit is written "<unit>:last" in the insight's options.
			 */
			public enum RangeType {
				Last
			}
		}

		public static abstract class AbstractFiltered extends Layer {
			public AbstractFiltered(Node node) {
				super(node);
			}

			/**
			 * The Slice components of this facet.
			 */
			public List<Slice> sliceList() {
				return core$().components(Slice.class);
			}
		}

		public static abstract class AbstractSelector extends Layer {
			public AbstractSelector(Node node) {
				super(node);
			}

			public Dimension attribute() {
				// Named attribute, but it returns a Dimension reference read from the attribute
				// parameter.
				return core$().reference("attribute", Dimension.class);
			}
		}
	}

	/**
	 * TableView and HeatmapView add nothing to ViewCharts.
	 */
	public static abstract class AbstractTableView extends Report.ViewCharts {
		public AbstractTableView(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractHeatmapView extends Report.ViewCharts {
		public AbstractHeatmapView(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractTimelineChart extends Report.ViewCharts {
		public AbstractTimelineChart(Node node) {
			super(node);
		}

		/**
		 * Same parameters as in Columnar, declared again because TimelineChart sits under
		 * ViewCharts, not under Columnar.
		 */
		public boolean showDataLabels() {
			return core$().bool("showDataLabels");
		}

		public List<PlotLine> plotLineList() {
			return core$().components(PlotLine.class);
		}
	}

	/**
	 * LineView adds nothing to TimelineChart.
	 */
	public static abstract class AbstractLineView extends Report.TimelineChart {
		public AbstractLineView(Node node) {
			super(node);
		}
	}

	public static abstract class AbstractColumnView extends Report.TimelineChart {
		public AbstractColumnView(Node node) {
			super(node);
		}
	}

	/**
	 * Extends ColumnView, so it keeps the timeline settings and adds nothing.
	 */
	public static abstract class AbstractColumnSwapView extends Report.ColumnView {
		public AbstractColumnSwapView(Node node) {
			super(node);
		}
	}
}
