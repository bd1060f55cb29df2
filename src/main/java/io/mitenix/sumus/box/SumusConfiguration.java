package io.mitenix.sumus.box;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The box's settings, from key=value arguments: home (the box's folder), port (where the web UI
 * listens, 8080 by default) and url (its public address).
 */
public class SumusConfiguration {
	private final Map<String, String> args = new HashMap<>();

	public SumusConfiguration(String[] args) {
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			this.args.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
	}

	public File home() {
		return new File(args.getOrDefault("home", "."));
	}

	public int port() {
		return Integer.parseInt(args.getOrDefault("port", "8080"));
	}

	public String url() {
		return args.getOrDefault("url", "");
	}
}
