/*
 * Maps a record to an ordered list of name and label links, built through chained fluent setters.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

import java.util.ArrayList;
import java.util.List;

@FunctionalInterface
public interface CatalogStampHyperlinks {
	Hyperlinks value(Record item);

	class Hyperlinks {
		/**
		 * Kept in insertion order; items() returns this same list, so callers can change it
		 * directly.
		 */
		private List<Hyperlink> items = new ArrayList<>();

		public List<Hyperlink> items() {
			return items;
		}

		public Hyperlinks add(Hyperlink item) {
			items.add(item);
			return this;
		}

		public static class Hyperlink {
			/**
			 * Both fields start null until their setters run.
			 */
			private String name;
			private String label;

			public String name() {
				return name;
			}

			public Hyperlink name(String name) {
				this.name = name;
				return this;
			}

			public String label() {
				return label;
			}

			public Hyperlink label(String label) {
				this.label = label;
				return this;
			}
		}
	}
}
