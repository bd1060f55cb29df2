// Stand-in for the display framework's addressed component: its address comes from its path.
package io.mitenix.alexandria.ui.displays.components.addressable;

import java.util.function.Function;

public interface Addressed<T> {
	T address(Function<String, String> addressFromPathResolver);
}
