/*
 * Wraps framework Node objects in a tree of typed report classes, each of which passes its Node to
 * a superclass in AbstractReport and adds almost no state or behaviour of its own. The top-level
 * Report adds only defaultID. Most nested report kinds repeat the same set of option types
 * (Ordered, Sliced, Labeled with Label, Formatted with Format), and the chart views also repeat
 * Temporality, Filtered and Selector. Only two methods compute anything: Insight.level and
 * ViewCharts.navigationFilterEnabled, and both read cube() from the inherited base. Construction
 * is the only required call order: a Node must exist before any wrapper can be built around it.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Node;

/**
 * Concrete wrapper that declares no fields, so every value it exposes comes from AbstractReport
 * over the Node it was built with.
 */
public class Report extends AbstractReport {

	/**
	 * The Node is handed straight to AbstractReport, so whatever checks or storage happen on
	 * construction live there; a null Node gets whatever handling that superclass gives it.
	 */
	public Report(Node node) {
		super(node);
	}

	/**
	 * Static and taking the instance as a parameter rather than being an instance method, so
	 * callers pass the Report explicitly; the ID it yields is exactly the value of name$(), with
	 * no prefix, suffix or case change applied here.
	 */
	public static String defaultID(Report self) {
		return self.name$();
	}

	/**
	 * Adds no members or nested types of its own; all of its behaviour is inherited from
	 * AbstractRealtime.
	 */
	public static class Realtime extends io.mitenix.sumus.model.AbstractReport.AbstractRealtime {
		public Realtime(Node node) {
			super(node);
		}
	}

	/**
	 * Like Realtime, this is a bare wrapper: only the constructor is declared, and it forwards the
	 * Node unchanged.
	 */
	public static class Singleton extends io.mitenix.sumus.model.AbstractReport.AbstractSingleton {
		public Singleton(Node node) {
			super(node);
		}
	}

	/**
	 * Another bare wrapper that declares only a constructor, with no nested option types, unlike
	 * the insight-style kinds further down.
	 */
	public static class AllLedgersRequired extends io.mitenix.sumus.model.AbstractReport.AbstractAllLedgersRequired {
		public AllLedgersRequired(Node node) {
			super(node);
		}
	}

	/**
	 * Declared abstract, so it can only be created through a concrete subclass; its nested option
	 * types are the ones the later report kinds reuse through the Insight.AbstractOrdered
	 * qualifier.
	 */
	public static abstract class Insight extends io.mitenix.sumus.model.AbstractReport.AbstractInsight {
		public Insight(Node node) {
			super(node);
		}

		/**
		 * Returns the level of the attached cube, and -1 when there is no cube, so callers get an
		 * int in every case and never a null pointer from this call.
		 */
		public int level() {
			// Worked case: with a cube whose level() is 2 the result is 2; with cube() returning
			// null the result is -1. A cube whose own level is -1 therefore gives the same result
			// as having no cube at all.
			return cube() != null ? cube().level() : -1;
		}

		/**
		 * The unqualified name AbstractOrdered resolves through the member types Insight inherits
		 * from AbstractInsight; other report kinds reach the same base through the
		 * Insight.AbstractOrdered qualifier instead.
		 */
		public static class Ordered extends AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		/**
		 * Label sits inside Labeled, so a label type is reached as Insight.Labeled.Label and stays
		 * separate from the same-named types under every other report kind.
		 */
		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			/**
			 * Inside this body the simple name Formatted means the enclosing Insight.Formatted, so
			 * AbstractFormat is found through the member types that class inherits from
			 * AbstractFormatted.
			 */
			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Declares a constructor and its own copies of the option types, and no methods, so any
	 * gauge-specific behaviour comes from AbstractGauge.
	 */
	public static class Gauge extends io.mitenix.sumus.model.AbstractReport.AbstractGauge {
		public Gauge(Node node) {
			super(node);
		}


		/**
		 * Qualified with Insight because Gauge extends AbstractGauge, not Insight; the qualifier
		 * makes the ordering base the same type Insight.Ordered uses.
		 */
		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		/**
		 * The simple name AbstractSliced is resolved by Java's lookup through the enclosing class
		 * and the types it inherits, so changing Gauge's superclass could bind this to a different
		 * AbstractSliced or make it fail to compile.
		 */
		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		/**
		 * Follows the same two-level shape as Insight.Formatted: a Formatted type with a Format
		 * nested inside, both forwarding the Node unchanged.
		 */
		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Same option set as Gauge, with Ordered pinned to Insight.AbstractOrdered and the other bases
	 * resolved through AbstractJson's inherited member types.
	 */
	public static class Json extends io.mitenix.sumus.model.AbstractReport.AbstractJson {
		public Json(Node node) {
			super(node);
		}

		/**
		 * The explicit Insight qualifier is required wherever the enclosing report kind does not
		 * itself extend Insight, as is the case for Json.
		 */
		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Mirrors Json member for member; only the superclass AbstractMicrosite differs, and the name
	 * lookup for the unqualified bases goes through it.
	 */
	public static class Microsite extends io.mitenix.sumus.model.AbstractReport.AbstractMicrosite {
		public Microsite(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Abstract like Insight, so only subclasses can be built; its nested option types are concrete
	 * and can be created directly from a Node.
	 */
	public static abstract class Limitable extends io.mitenix.sumus.model.AbstractReport.AbstractLimitable {
		public Limitable(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Concrete pie wrapper with the standard option set and no extra methods; everything beyond
	 * construction is inherited.
	 */
	public static class Pie extends io.mitenix.sumus.model.AbstractReport.AbstractPie {
		public Pie(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Declares only the constructor and the usual nested option types, so table settings come from
	 * AbstractTable.
	 */
	public static class Table extends io.mitenix.sumus.model.AbstractReport.AbstractTable {

		public Table(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Same option set as Table plus a nested Bars type, which is the only extra member among these
	 * option groups besides List.Item.
	 */
	public static class TableBar extends io.mitenix.sumus.model.AbstractReport.AbstractTableBar {

		public TableBar(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		/**
		 * AbstractBars is resolved as an unqualified name through AbstractTableBar's member types,
		 * in the same way Sliced and Labeled resolve theirs.
		 */
		public static class Bars extends AbstractBars {

			public Bars(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Inside Report and its nested types the simple name List means this class, so any code added
	 * here that needs java.util.List must write the fully qualified name.
	 */
	public static class List extends io.mitenix.sumus.model.AbstractReport.AbstractList {
		public List(Node node) {
			super(node);
		}

		/**
		 * Item is the member type List declares beyond the shared option set; it forwards its Node
		 * like every other wrapper.
		 */
		public static class Item extends AbstractItem {
			public Item(Node node) {
				super(node);
			}
		}

		/**
		 * Even under List the ordering base is pinned to Insight.AbstractOrdered, so ordering
		 * behaves the same way across every report kind.
		 */
		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Abstract, so a Columnar cannot be created directly; its nested option types follow the same
	 * pattern as Limitable's.
	 */
	public static abstract class Columnar extends io.mitenix.sumus.model.AbstractReport.AbstractColumnar {
		public Columnar(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}
	}

	/**
	 * Concrete column wrapper that declares nothing beyond the shared option set; its Node goes to
	 * AbstractColumn.
	 */
	public static class Column extends io.mitenix.sumus.model.AbstractReport.AbstractColumn {
		public Column(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

	}

	/**
	 * Same shape as Column; the only difference is the superclass AbstractStackedColumn, which
	 * also governs how the unqualified base names resolve.
	 */
	public static class StackedColumn extends io.mitenix.sumus.model.AbstractReport.AbstractStackedColumn {
		public StackedColumn(Node node) {
			super(node);
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends Formatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

	}

	/**
	 * Abstract base for the chart views; it declares the one method in this group, and its nested
	 * types add Temporality, Filtered and Selector to the usual option set.
	 */
	public static abstract class ViewCharts extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts {

		public ViewCharts(Node node) {
			super(node);
		}

		/**
		 * True only when a cube is attached and its level is negative. Unlike Insight.level, a
		 * missing cube does not count as level -1 here.
		 */
		public boolean navigationFilterEnabled(){
			// Worked case: a cube at level -1 gives true, a cube at level 0 or 3 gives false, and
			// no cube gives false. The null check comes first so that cube().level() is never
			// called on null.
			return cube() != null && cube().level() < 0;
		}

		/**
		 * The full path shows that AbstractTemporality is declared inside AbstractViewCharts, so
		 * every view kind that reuses it binds to that same base.
		 */
		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}


		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		/**
		 * Fully qualified to AbstractInsight.AbstractSliced, which pins the base no matter which
		 * AbstractSliced the enclosing class might otherwise resolve to by simple name.
		 */
		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			/**
			 * Fully qualified, so this Format is bound to
			 * AbstractInsight.AbstractFormatted.AbstractFormat rather than being looked up through
			 * the enclosing Formatted.
			 */
			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		/**
		 * Filtered and Selector are bound to the bases nested in AbstractViewCharts, so each view
		 * kind that repeats them shares those bases.
		 */
		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Repeats the view-chart nested types with fully qualified bases, so which base each one
	 * extends does not depend on what AbstractTableView inherits.
	 */
	public static class TableView extends io.mitenix.sumus.model.AbstractReport.AbstractTableView {

		public TableView(Node node) {
			super(node);
		}

		/**
		 * Extends the same AbstractTemporality that ViewCharts.Temporality does, so the two types
		 * share a base while remaining distinct classes.
		 */
		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Same nested set as TableView, with every base written out in full; the heat-map-specific
	 * parts, if any, live in AbstractHeatmapView.
	 */
	public static class HeatmapView extends io.mitenix.sumus.model.AbstractReport.AbstractHeatmapView {

		public HeatmapView(Node node) {
			super(node);
		}

		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Abstract like ViewCharts and carrying the same seven nested types, so only its concrete
	 * subclasses can be built, while its nested types can be built directly.
	 */
	public static abstract class TimelineChart extends io.mitenix.sumus.model.AbstractReport.AbstractTimelineChart {

		public TimelineChart(Node node) {
			super(node);
		}

		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Concrete line view with the complete view-chart nested set; nothing beyond constructors is
	 * declared.
	 */
	public static class LineView extends io.mitenix.sumus.model.AbstractReport.AbstractLineView {

		public LineView(Node node) {
			super(node);
		}

		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Column view wrapper using the same fully qualified bases as LineView, so the nested types
	 * behave alike across the two.
	 */
	public static class ColumnView extends io.mitenix.sumus.model.AbstractReport.AbstractColumnView {

		public ColumnView(Node node) {
			super(node);
		}

		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

	/**
	 * Last of the view kinds; the same seven nested types are repeated, with
	 * AbstractColumnSwapView supplying everything else.
	 */
	public static class ColumnSwapView extends io.mitenix.sumus.model.AbstractReport.AbstractColumnSwapView {

		public ColumnSwapView(Node node) {
			super(node);
		}

		public static class Temporality extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractTemporality {
			public Temporality(Node node) {
				super(node);
			}
		}

		public static class Ordered extends Insight.AbstractOrdered {
			public Ordered(Node node) {
				super(node);
			}
		}

		public static class Sliced extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractSliced {
			public Sliced(Node node) {
				super(node);
			}
		}

		public static class Labeled extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractLabeled {
			public Labeled(Node node) {
				super(node);
			}

			public static class Label extends AbstractLabeled.AbstractLabel {
				public Label(Node node) {
					super(node);
				}
			}
		}

		public static class Formatted extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted {
			public Formatted(Node node) {
				super(node);
			}

			public static class Format extends io.mitenix.sumus.model.AbstractReport.AbstractInsight.AbstractFormatted.AbstractFormat {
				public Format(Node node) {
					super(node);
				}
			}
		}

		public static class Filtered extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractFiltered {
			public Filtered(Node node) {
				super(node);
			}
		}

		/**
		 * Like each Selector above, this one only forwards its Node to AbstractSelector.
		 */
		public static class Selector extends io.mitenix.sumus.model.AbstractReport.AbstractViewCharts.AbstractSelector {
			public Selector(Node node) {
				super(node);
			}
		}
	}

}
