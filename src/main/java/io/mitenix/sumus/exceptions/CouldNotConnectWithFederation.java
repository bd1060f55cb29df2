/*
 * Checked exception that reports a failed connection with the federation as an AlexandriaError,
 * with a fixed code and label and no parameters.
 */
package io.mitenix.sumus.exceptions;

import io.mitenix.alexandria.exceptions.AlexandriaError;

import java.util.Collections;
import java.util.Map;

public class CouldNotConnectWithFederation extends Exception implements AlexandriaError {

	@Override
	public String code() {
		return "err:cncwf";
	}

	@Override
	public String label() {
		return "could not connect with federation";
	}

	@Override
	public Map<String, String> parameters() {
		return Collections.emptyMap();
	}

}
