// Stand-in for the display framework's message to the user.
package io.mitenix.alexandria.ui.displays;

public class UserMessage {
	public enum Type {
		Loading, Info, Success, Warning, Error
	}
}
