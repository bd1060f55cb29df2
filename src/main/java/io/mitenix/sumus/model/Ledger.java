/*
 * Concrete ledger element over AbstractLedger. Its Aggregation facet is registered under that name
 * in SumusGraph.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Node;

public class Ledger extends AbstractLedger {

	public Ledger(Node node) {
		super(node);
	}

	public static class Aggregation extends AbstractAggregation {
		public Aggregation(Node node) {
			super(node);
		}
	}
}
