package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

/**
 * What an insight shows: indicators of one ledger over its dimensions, with the slices and date
 * ranges that filter its facts. Its id names the view of a view chart.
 */
public class Cube extends Layer {

	public Cube(Node node) {
		super(node);
	}

	/**
	 * The id parameter, or the cube's name.
	 */
	public String id() {
		String id = core$().string("id");
		return id != null ? id : name$();
	}

	public Ledger ledger() {
		return core$().reference("ledger", Ledger.class);
	}

	public List<Dimension> dimensions() {
		return core$().references("dimensions", Dimension.class);
	}

	public List<Slice> sliceFilterList() {
		return core$().components(Slice.class);
	}

	public List<Range> datesFilterList() {
		return core$().components(Range.class);
	}

	public FilterNode filterNode() {
		return core$().component(FilterNode.class);
	}

	/**
	 * -1 when not given.
	 */
	public int level() {
		return core$().integer("level", -1);
	}

	public static class FilterNode extends Layer {
		public FilterNode(Node node) {
			super(node);
		}

		public Type type() {
			return core$().word("type", Type.class);
		}

		public enum Type {
			Global, Root
		}
	}
}
