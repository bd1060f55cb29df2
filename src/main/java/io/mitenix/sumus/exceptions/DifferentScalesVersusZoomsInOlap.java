/*
 * Checked exception that reports, as an AlexandriaError, scales that do not match the zooms
 * available in the olap, with a fixed code and label and no parameters.
 */
package io.mitenix.sumus.exceptions;

import io.mitenix.alexandria.exceptions.AlexandriaError;

import java.util.Collections;
import java.util.Map;

public class DifferentScalesVersusZoomsInOlap extends Exception implements AlexandriaError {

	@Override
	public String code() {
		return "err:dsvzo";
	}

	@Override
	public String label() {
		return "Different scales versus available zooms in olap";
	}

	@Override
	public Map<String, String> parameters() {
		return Collections.emptyMap();
	}

}
