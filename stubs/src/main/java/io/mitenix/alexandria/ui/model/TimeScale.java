// Stand-in for the display framework's time scale.
package io.mitenix.alexandria.ui.model;

public enum TimeScale {
	Year, Month, Day, Hour, Minute
}
