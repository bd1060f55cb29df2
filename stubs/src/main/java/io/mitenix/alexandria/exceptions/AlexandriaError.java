// Stand-in for the framework's error type: an error with a code, a label and its parameters.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public interface AlexandriaError {
	String code();

	String label();

	Map<String, String> parameters();
}
