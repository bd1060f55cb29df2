// Stand-in for the display framework's session: one per browser session, it keeps the session's
// displays by key so that posted operations reach them.
package io.mitenix.alexandria.ui.services.push;

import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.UserMessage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public class UISession {
	private final String id;
	private final Browser browser = new Browser();
	private final Client client = new Client();
	private final Map<String, String> preferences = new LinkedHashMap<>();
	private final Map<String, Display> displays = new LinkedHashMap<>();
	private final Deque<Display> mounting = new ArrayDeque<>();
	private Display root;
	private String message;
	private int lastKey = 0;

	public UISession(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	public Browser browser() {
		return browser;
	}

	public Client client() {
		return client;
	}

	public String discoverLanguage() {
		if (browser.language() != null) return browser.language();
		return client.language() != null ? client.language() : "en";
	}

	public String preference(String name) {
		return preferences.get(name);
	}

	public UISession preference(String name, String value) {
		preferences.put(name, value);
		return this;
	}

	public Display root() {
		return root;
	}

	/**
	 * Makes the display the page of this session: it gets the session and its init runs.
	 */
	public <D extends Display> D open(D root) {
		this.root = root;
		this.message = null;
		root.session(this);
		root.init();
		mount(root);
		return root;
	}

	public void mount(Display display) {
		mounting.add(display);
	}

	/**
	 * Runs the didMount of the displays attached since the last call, as a browser does once the
	 * answer to a request arrives.
	 */
	public synchronized void mount() {
		while (!mounting.isEmpty()) {
			Display display = mounting.poll();
			if (displays.get(display.key()) == display) display.didMount();
		}
	}

	public void notifyUser(String message, UserMessage.Type type) {
		this.message = type + ": " + message;
	}

	public synchronized String render() {
		mount();
		StringBuilder out = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n");
		if (message != null) out.append("<p class=\"message\">").append(Display.escape(message)).append("</p>\n");
		if (root != null) root.render(out);
		return out.append("</body></html>\n").toString();
	}

	public synchronized String add(Display display) {
		String key = "d" + (++lastKey);
		displays.put(key, display);
		return key;
	}

	public void remove(String key) {
		displays.remove(key);
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D display(String key) {
		return (D) displays.get(key);
	}
}
