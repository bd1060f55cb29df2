// Stand-in for the display framework's selector option, a component a selector offers by name.
package io.mitenix.alexandria.ui.displays.components.selector;

public interface SelectorOption {
}
