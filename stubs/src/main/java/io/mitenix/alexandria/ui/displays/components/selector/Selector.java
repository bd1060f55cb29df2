// Stand-in for the display framework's selector: what is selected.
package io.mitenix.alexandria.ui.displays.components.selector;

import java.util.List;

public interface Selector {
	List<String> selection();
}
