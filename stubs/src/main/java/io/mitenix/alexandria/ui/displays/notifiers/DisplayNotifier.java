// Stand-in for the display framework's notifier: it keeps, per method, what was last pushed to
// the client, and shows it in the display's rendering.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.ui.displays.Display;

import java.util.LinkedHashMap;
import java.util.Map;

public class DisplayNotifier {
	protected final Display display;
	private final Map<String, Object> pushed = new LinkedHashMap<>();

	public DisplayNotifier(Display display) {
		this.display = display;
	}

	public Map<String, Object> pushed() {
		return pushed;
	}

	protected void putToDisplay(String method) {
		pushed.put(method, null);
	}

	protected void putToDisplay(String method, String parameter, Object value) {
		pushed.put(method, value);
	}

	/**
	 * Text is shown as it came (report pages are HTML); any other value as its JSON.
	 */
	public void render(StringBuilder out) {
		pushed.forEach((method, value) -> {
			out.append("<div class=\"pushed\" data-method=\"").append(method).append("\">");
			if (value instanceof String text) out.append(text);
			else if (value != null) out.append("<pre>").append(Display.escape(Json.toString(value))).append("</pre>");
			out.append("</div>\n");
		});
	}
}
