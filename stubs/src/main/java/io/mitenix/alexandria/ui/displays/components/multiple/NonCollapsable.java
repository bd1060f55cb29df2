// Stand-in for the display framework's mark of a multiple that is never collapsed.
package io.mitenix.alexandria.ui.displays.components.multiple;

public interface NonCollapsable<B, C, O> {
}
