// Stand-in for the framework's time scale: the scales a timetag's value can have, by its length.
package io.mitenix.alexandria;

import java.time.format.DateTimeFormatter;

public enum Scale {
	Year("yyyy"), Month("yyyyMM"), Day("yyyyMMdd"), Hour("yyyyMMddHH"), Minute("yyyyMMddHHmm");

	final String pattern;
	final DateTimeFormatter formatter;

	Scale(String pattern) {
		this.pattern = pattern;
		this.formatter = DateTimeFormatter.ofPattern(pattern);
	}

	static Scale of(String value) {
		for (Scale scale : values()) if (scale.pattern.length() == value.length()) return scale;
		return null;
	}
}
