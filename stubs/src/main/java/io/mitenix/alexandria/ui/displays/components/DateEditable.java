// Stand-in for the display framework's date editor: a value set from code silently, or posted as
// a date (yyyy-MM-dd, yyyy-MM or yyyy) that tells the listener.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.ChangeEvent;
import io.mitenix.alexandria.ui.displays.events.ChangeListener;
import io.mitenix.alexandria.ui.displays.notifiers.DateEditableNotifier;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public class DateEditable<DN extends DateEditableNotifier, B extends Box> extends Component<DN, B> {
	private Instant value;
	private Instant min;
	private Instant max;
	private String pattern;
	private List<View> views = new ArrayList<>();
	private ChangeListener changeListener;

	public enum View {
		Year, Month, Week, Date
	}

	public DateEditable(B box) {
		super(box);
	}

	public Instant value() {
		return value;
	}

	public DateEditable<DN, B> value(Instant value) {
		this.value = value;
		return this;
	}

	public DateEditable<DN, B> pattern(String pattern) {
		this.pattern = pattern;
		return this;
	}

	public DateEditable<DN, B> views(List<View> views) {
		this.views = new ArrayList<>(views);
		return this;
	}

	public DateEditable<DN, B> range(Instant min, Instant max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public DateEditable<DN, B> max(Instant max) {
		this.max = max;
		return this;
	}

	public DateEditable<DN, B> onChange(ChangeListener listener) {
		this.changeListener = listener;
		return this;
	}

	@Override
	public Object execute(String operation, String value) {
		if (!operation.equals("change") || value == null || value.isEmpty()) return null;
		String date = value.length() == 4 ? value + "-01-01" : value.length() == 7 ? value + "-01" : value;
		this.value = LocalDate.parse(date).atStartOfDay().toInstant(ZoneOffset.UTC);
		if (changeListener != null) changeListener.accept(new ChangeEvent(this, this.value));
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		String date = value != null ? value.atOffset(ZoneOffset.UTC).toLocalDate().toString() : "";
		input(out, "change", date, (pattern != null ? pattern + " " : "") + views);
		if (min != null || max != null) out.append("<small>").append(min != null ? min : "").append(" – ").append(max != null ? max : "").append("</small>");
	}
}
