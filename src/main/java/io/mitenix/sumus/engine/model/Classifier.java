/*
 * Contract for sorting values into named categories, with a predicate for each category.
 */
package io.mitenix.sumus.engine.model;

import java.util.List;
import java.util.function.Predicate;

public interface Classifier {
    List<String> categories();

    <T> Predicate<T> predicateOf(String category);

    boolean classify(String name, Object value);
}
