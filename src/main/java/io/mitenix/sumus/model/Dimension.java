package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

/**
 * A dimension of a ledger. A numerical dimension is Explicit (its slices, each a label and a
 * range) or Implicit (its boundaries).
 */
public class Dimension extends Layer {

	public Dimension(Node node) {
		super(node);
	}

	public boolean isNumericalDimension() {
		return core$().is(NumericalDimension.class);
	}

	public NumericalDimension asNumericalDimension() {
		return core$().as(NumericalDimension.class);
	}

	public boolean isExplicit() {
		return core$().is(Explicit.class);
	}

	public Explicit asExplicit() {
		return core$().as(Explicit.class);
	}

	public Implicit asImplicit() {
		return core$().as(Implicit.class);
	}

	public static abstract class NumericalDimension extends Layer {
		public NumericalDimension(Node node) {
			super(node);
		}

		public Attribute attribute() {
			return core$().reference("attribute", Attribute.class);
		}

		public Dimension asDimension() {
			return core$().as(Dimension.class);
		}
	}

	public static class Explicit extends NumericalDimension {
		public Explicit(Node node) {
			super(node);
		}

		public List<Slice> sliceList() {
			return core$().components(Slice.class);
		}

		public static class Slice extends Layer {
			public Slice(Node node) {
				super(node);
			}

			public String label() {
				return core$().string("label");
			}

			/**
			 * Written "[a..b)", "(~..b]" and the like.
			 */
			public String range() {
				return core$().string("range");
			}
		}
	}

	public static class Implicit extends NumericalDimension {
		public Implicit(Node node) {
			super(node);
		}

		/**
		 * The boundaries, separated by spaces; "~" is an open end.
		 */
		public String ranges() {
			return core$().string("ranges");
		}
	}
}
