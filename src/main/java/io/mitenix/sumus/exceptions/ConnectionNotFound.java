/*
 * Checked exception that reports a missing connection as an AlexandriaError, with a fixed code and
 * label and an empty parameter map.
 */
package io.mitenix.sumus.exceptions;

import io.mitenix.alexandria.exceptions.AlexandriaError;

import java.util.Collections;
import java.util.Map;

public class ConnectionNotFound extends Exception implements AlexandriaError {

	@Override
	public String code() {
		return "err:cnf";
	}

	@Override
	public String label() {
		return "connection not found";
	}

	@Override
	public Map<String, String> parameters() {
		return Collections.emptyMap();
	}

}
