// Stand-in for the display framework's year ordinal: values are epoch milliseconds.
package io.mitenix.alexandria.ui.displays.components.slider.ordinals;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.displays.components.slider.Ordinal;

import java.time.Instant;

public class YearOrdinal implements Ordinal {

	@Override
	public String name() {
		return "Year";
	}

	@Override
	public String label() {
		return "Year";
	}

	@Override
	public int step() {
		return 1;
	}

	@Override
	public Formatter formatter(String language) {
		return value -> new Timetag(Instant.ofEpochMilli(value), Scale.Year).label();
	}
}
