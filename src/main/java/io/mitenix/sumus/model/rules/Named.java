/*
 * A rule that fails any anonymous mogram and supplies a fixed message text.
 */
package io.mitenix.sumus.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.rules.MogramRule;

public class Named implements MogramRule {
	
	@Override
	public boolean accept(Mogram mogram) {
		// The result is true only when the mogram is not anonymous.
		return !mogram.isAnonymous();
	}

	public String errorMessage() {
		return "This element must have a name";
	}
	
}
