/*
 * Typed view over one ledger column. Each isX method asks the node whether it carries the facet
 * class of that kind. asURL and asKey return the facet layer for the two kinds that have
 * parameters of their own, so pair each as call with the matching is check.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

/**
 * A column of a ledger. Its kind is one of its facets.
 */
public class Attribute extends Layer {

	public Attribute(Node node) {
		super(node);
	}

	public boolean isCategory() {
		return core$().is(Category.class);
	}

	public boolean isInt() {
		return core$().is(Int.class);
	}

	public boolean isReal() {
		return core$().is(Real.class);
	}

	public boolean isDate() {
		return core$().is(Date.class);
	}

	/**
	 * The trailing underscore matches the Time_ class, which SumusGraph registers under the facet
	 * name "Time".
	 */
	public boolean isTime_() {
		return core$().is(Time_.class);
	}

	public boolean isLabel() {
		return core$().is(Label.class);
	}

	public boolean isURL() {
		return core$().is(URL.class);
	}

	public URL asURL() {
		return core$().as(URL.class);
	}

	public boolean isKey() {
		return core$().is(Key.class);
	}

	public Key asKey() {
		return core$().as(Key.class);
	}

	public static class Category extends Layer {
		public Category(Node node) {
			super(node);
		}
	}

	public static class Int extends Layer {
		public Int(Node node) {
			super(node);
		}
	}

	public static class Real extends Layer {
		public Real(Node node) {
			super(node);
		}
	}

	/**
	 * Registered as the facet "Attribute/Date" so it stays apart from RangeBoundary.Date, which is
	 * registered as "RangeBoundary/Date".
	 */
	public static class Date extends Layer {
		public Date(Node node) {
			super(node);
		}
	}

	/**
	 * Written Time in a model file.
	 */
	public static class Time_ extends Layer {
		public Time_(Node node) {
			super(node);
		}
	}

	public static class Label extends Layer {
		public Label(Node node) {
			super(node);
		}
	}

	public static class URL extends Layer {
		public URL(Node node) {
			super(node);
		}

		/**
		 * Read as a plain string; nothing in this class joins it to any attribute value.
		 */
		public String basePath() {
			return core$().string("basePath");
		}
	}

	public static class Key extends Layer {
		public Key(Node node) {
			super(node);
		}

		/**
		 * The master ledger whose id attribute this key refers to.
		 */
		public Ledger join() {
			return core$().reference("join", Ledger.class);
		}
	}
}
