// Stand-in for the display framework's push client: the session it belongs to.
package io.mitenix.alexandria.ui.services.push;

public class UIClient {
	private final UISession session;

	public UIClient(UISession session) {
		this.session = session;
	}

	public UISession session() {
		return session;
	}
}
