// Stand-in for the framework's box: the base of a program's box, which starts its parts.
package io.mitenix.alexandria.core;

public abstract class Box {
}
