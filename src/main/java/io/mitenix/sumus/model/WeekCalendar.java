/*
 * Exposes a week calendar held in framework nodes: the calendar's Year components each give a year
 * number and their Week components, and each Week reads its date string and week number from its
 * node. Every accessor reads the node when called.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

/**
 * The weeks of each year, each by its number and its last day (yyyy-MM-dd).
 */
public class WeekCalendar extends Layer {

	public WeekCalendar(Node node) {
		super(node);
	}

	public List<Year> yearList() {
		return core$().components(Year.class);
	}

	public static class Year extends Layer {
		public Year(Node node) {
			super(node);
		}

		public int year() {
			return core$().integer("year", 0);
		}

		public List<Week> weekList() {
			return core$().components(Week.class);
		}

		public static class Week extends Layer {
			public Week(Node node) {
				super(node);
			}

			public String date() {
				return core$().string("date");
			}

			public int weekNumber() {
				return core$().integer("weekNumber", 0);
			}
		}
	}
}
