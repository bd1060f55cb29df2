// Stand-in for the model-language framework's rule interface: the members io.mitenix.sumus.model.rules implements.
package io.mitenix.tara.language.model;

public interface Rule<T> {
	boolean accept(T value);
}
