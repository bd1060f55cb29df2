/*
 * Storyboard element that reads its parameters and components from its magritte node through
 * core$(). Its measures and dimensions are the concrete Storyboard.Measure and
 * Storyboard.Dimension components. Their shared accessors (an indicator or attribute reference
 * plus a label) live in the two nested abstract classes.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

public abstract class AbstractStoryboard extends Translatable {

	public AbstractStoryboard(Node node) {
		super(node);
	}

	/**
	 * The id parameter, or the storyboard's name.
	 */
	public String id() {
		String id = core$().string("id");
		return id != null ? id : name$();
	}

	public String label() {
		return core$().string("label");
	}

	public Ledger ledger() {
		return core$().reference("ledger", Ledger.class);
	}

	public List<Storyboard.Measure> measureList() {
		// Asks for components of the concrete Storyboard.Measure class, not AbstractMeasure, so
		// the result is typed for the subclass.
		return core$().components(Storyboard.Measure.class);
	}

	public List<Storyboard.Dimension> dimensionList() {
		return core$().components(Storyboard.Dimension.class);
	}

	public static abstract class AbstractMeasure extends Layer {
		public AbstractMeasure(Node node) {
			super(node);
		}

		public Indicator indicator() {
			// A reference to an Indicator element rather than a copy of its settings.
			return core$().reference("indicator", Indicator.class);
		}

		public String label() {
			return core$().string("label");
		}
	}

	public static abstract class AbstractDimension extends Layer {
		public AbstractDimension(Node node) {
			super(node);
		}

		/**
		 * The ledger's dimension that the storyboard's step divides by.
		 */
		public io.mitenix.sumus.model.Dimension attribute() {
			return core$().reference("attribute", io.mitenix.sumus.model.Dimension.class);
		}

		public String label() {
			return core$().string("label");
		}
	}
}
