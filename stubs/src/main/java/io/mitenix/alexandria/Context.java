// Stand-in for the framework's action context: the actions create one and keep it; nothing is
// read from it.
package io.mitenix.alexandria;

public class Context {
}
