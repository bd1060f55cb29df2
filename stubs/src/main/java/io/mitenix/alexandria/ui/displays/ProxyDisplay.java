// Stand-in for the display framework's proxy: a display of another UI server (its unit), shown
// by posting the given parameters to the proxy's personify path there.
package io.mitenix.alexandria.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.spark.pages.Unit;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class ProxyDisplay<DN extends DisplayNotifier> extends Display<DN, Box> {
	private final String type;
	private final Unit unit;
	private final String path;
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public ProxyDisplay(String type, Unit unit, String path) {
		super(null);
		this.type = type;
		this.unit = unit;
		this.path = path;
	}

	public String type() {
		return type;
	}

	public Map<String, String> parameters() {
		return parameters;
	}

	protected void add(String name, String value) {
		parameters.put(name, value);
	}

	/**
	 * Where the unit personifies this proxy, with its parameters.
	 */
	public String personifyUrl() {
		String query = parameters.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue() != null ? e.getValue() : "", StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
		return unit.url() + path + "/" + id() + "/personify" + (query.isEmpty() ? "" : "?" + query);
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append("<form method=\"post\" action=\"").append(escape(personifyUrl())).append("\"><button>").append(escape(type)).append("</button></form>");
	}
}
