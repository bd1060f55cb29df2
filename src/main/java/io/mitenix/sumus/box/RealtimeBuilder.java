/*
 * Single-method contract that builds a string from a dashboard, a report, a period and an
 * organization.
 */
package io.mitenix.sumus.box;

import io.mitenix.alexandria.Timetag;

public interface RealtimeBuilder {
	String build(String dashboard, String report, Timetag period, String organization);
}
