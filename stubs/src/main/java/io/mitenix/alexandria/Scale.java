// Stand-in for the framework's time scale: the scales a timetag's value can have, by its length, and
// how a timetag shows at each.
package io.mitenix.alexandria;

import java.time.format.DateTimeFormatter;

public enum Scale {
	Year("yyyy", "yyyy"), Month("yyyyMM", "yyyy-MM"), Day("yyyyMMdd", "yyyy-MM-dd"), Hour("yyyyMMddHH", "yyyy-MM-dd HH:00"), Minute("yyyyMMddHHmm", "yyyy-MM-dd HH:mm");

	final String pattern;
	final DateTimeFormatter formatter;
	final DateTimeFormatter labelFormatter;

	Scale(String pattern, String labelPattern) {
		this.pattern = pattern;
		this.formatter = DateTimeFormatter.ofPattern(pattern);
		this.labelFormatter = DateTimeFormatter.ofPattern(labelPattern);
	}

	static Scale of(String value) {
		for (Scale scale : values()) if (scale.pattern.length() == value.length()) return scale;
		return null;
	}
}
