// Stand-in for the model-language framework's rule over model elements.
package io.mitenix.tara.language.model.rules;

import io.mitenix.tara.language.model.Mogram;
import io.mitenix.tara.language.model.Rule;

public interface MogramRule extends Rule<Mogram> {
}
