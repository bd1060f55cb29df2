package io.mitenix.sumus.box.ui.datasources;

import java.util.Objects;

/**
 * A column of a ledger's facts in a detail listing: the attribute's name as label, how its values
 * show (text, number or link), and for links the base path the value is added to.
 */
public class ItemColumn {
	public final String label;
	public final Type type;
	private final String extraData;

	public ItemColumn(String label, Type type) {
		this(label, type, null);
	}

	public ItemColumn(String label, Type type, String extraData) {
		this.label = label;
		this.type = type;
		this.extraData = extraData;
	}

	public String extraData() {
		return extraData;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ItemColumn)) return false;
		ItemColumn that = (ItemColumn) o;
		return Objects.equals(label, that.label) && type == that.type && Objects.equals(extraData, that.extraData);
	}

	@Override
	public int hashCode() {
		return Objects.hash(label, type, extraData);
	}

	public enum Type {
		Text, Number, Link
	}
}
