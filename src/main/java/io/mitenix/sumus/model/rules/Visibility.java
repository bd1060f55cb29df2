/*
 * Ten visibility choices usable as a rule that passes any Visibility constant and fails other
 * enums.
 */
package io.mitenix.sumus.model.rules;

import io.mitenix.tara.language.model.Rule;

public enum Visibility implements Rule<Enum> {
    All,
    None,
    Main,
    Root,
    MainAndRoot,
    Leaves,
    AllButLeaves,
    AllButRoot,
    AllButMain,
    RootWithGrandchildren;

    @Override
    public boolean accept(java.lang.Enum anEnum) {
        // A null argument fails, because instanceof is false for null.
        return anEnum instanceof Visibility;
    }
}
