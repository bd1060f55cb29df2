/*
 * Checked exception for aggregation failures, built with or without a message.
 */
package io.mitenix.sumus.reporting.exceptions;

public class AggregationException extends Exception {
	public AggregationException() {
	}

	public AggregationException(String message) {
		super(message);
	}
}
