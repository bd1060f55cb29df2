// Stand-in for the model-language framework's model element: the members io.mitenix.sumus.model.rules calls.
package io.mitenix.tara.language.model;

public interface Mogram {
	boolean isAnonymous();
}
