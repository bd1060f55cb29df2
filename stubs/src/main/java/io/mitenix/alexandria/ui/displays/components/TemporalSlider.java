// Stand-in for the display framework's temporal slider: an instant within a range, read at the
// scale of the selected ordinal. A value set from code does not tell the listener; a posted one
// (a date, yyyy-MM-dd) does.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.slider.Ordinal;
import io.mitenix.alexandria.ui.displays.events.ChangeEvent;
import io.mitenix.alexandria.ui.displays.events.ChangeListener;
import io.mitenix.alexandria.ui.displays.notifiers.TemporalSliderNotifier;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public class TemporalSlider<DN extends TemporalSliderNotifier, B extends Box> extends Component<DN, B> {
	private final List<Ordinal> ordinals = new ArrayList<>();
	private Ordinal ordinal;
	private long value;
	private Instant min;
	private Instant max;
	private Ordinal.Formatter formatter;
	private ChangeListener changeListener;

	public TemporalSlider(B box) {
		super(box);
	}

	protected TemporalSlider<DN, B> _value(long value) {
		this.value = value;
		return this;
	}

	protected TemporalSlider<DN, B> _range(Instant min, Instant max) {
		this.min = min;
		this.max = max;
		return this;
	}

	protected TemporalSlider<DN, B> _add(Ordinal ordinal) {
		ordinals.add(ordinal);
		if (this.ordinal == null) this.ordinal = ordinal;
		return this;
	}

	public TemporalSlider<DN, B> value(Instant value) {
		this.value = value.toEpochMilli();
		return this;
	}

	public TemporalSlider<DN, B> range(Instant min, Instant max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public TemporalSlider<DN, B> formatter(Ordinal.Formatter formatter) {
		this.formatter = formatter;
		return this;
	}

	public TemporalSlider<DN, B> selectOrdinal(String name) {
		ordinals.stream().filter(o -> o.name().equals(name)).findFirst().ifPresent(o -> this.ordinal = o);
		return this;
	}

	public Timetag timetag() {
		return new Timetag(Instant.ofEpochMilli(value), Scale.valueOf(ordinal.name()));
	}

	public TemporalSlider<DN, B> onChange(ChangeListener listener) {
		this.changeListener = listener;
		return this;
	}

	@Override
	public Object execute(String operation, String value) {
		if (!operation.equals("change") || value == null || value.isEmpty()) return null;
		this.value = LocalDate.parse(value).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
		if (changeListener != null) changeListener.accept(new ChangeEvent(this, Instant.ofEpochMilli(this.value)));
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		Ordinal.Formatter format = formatter != null ? formatter : ordinal.formatter(language());
		String label = format.format(value);
		out.append("<span>").append(escape(label)).append("</span>");
		input(out, "change", Instant.ofEpochMilli(value).atOffset(ZoneOffset.UTC).toLocalDate().toString(), ordinal.name());
		if (min != null && max != null) out.append("<small>").append(escape(format.format(min.toEpochMilli()))).append(" – ").append(escape(format.format(max.toEpochMilli()))).append("</small>");
	}
}
