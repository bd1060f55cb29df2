package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.sumus.model.rules.Month;

/**
 * A date that moves with the day a report is built for: a Date (a day and month of that year, of
 * the next or of the previous one) or a Relative one (an amount of days, weeks, months or years
 * from it). Both are boundary types.
 */
public class RangeBoundary extends Layer {

	public RangeBoundary(Node node) {
		super(node);
	}

	public boolean isBoundaryType() {
		return core$().is(BoundaryType.class);
	}

	public BoundaryType asBoundaryType() {
		return core$().as(BoundaryType.class);
	}

	public boolean isDate() {
		return core$().is(Date.class);
	}

	public Date asDate() {
		return core$().as(Date.class);
	}

	public boolean isRelative() {
		return core$().is(Relative.class);
	}

	public Relative asRelative() {
		return core$().as(Relative.class);
	}

	public static abstract class BoundaryType extends Layer {
		public BoundaryType(Node node) {
			super(node);
		}

		public RangeBoundary asRangeBoundary() {
			return core$().as(RangeBoundary.class);
		}
	}

	public static class Date extends BoundaryType {
		public Date(Node node) {
			super(node);
		}

		public int day() {
			return core$().integer("day", 0);
		}

		public Month month() {
			return core$().word("month", Month.class);
		}

		public Year year() {
			return core$().word("year", Year.class);
		}

		public enum Year {
			CurrentYear, NextYear, PreviousYear
		}
	}

	public static class Relative extends BoundaryType {
		public Relative(Node node) {
			super(node);
		}

		public int amount() {
			return core$().integer("amount", 0);
		}

		public Scale scale() {
			return core$().word("scale", Scale.class);
		}

		public enum Scale {
			Day, Week, Month, Year
		}
	}
}
