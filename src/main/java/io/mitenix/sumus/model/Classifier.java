package io.mitenix.sumus.model;

import java.util.List;
import java.util.function.Predicate;

public interface Classifier {
	List<String> categories();

	<T> Predicate<T> predicateOf(String value);

	boolean classify(String value, Object objectValue);
}
