// Stand-in for the framework's logger: writes each message, with its level, to standard error.
package io.mitenix.alexandria.logger;

public class Logger {

	public static void info(String message) {
		log("INFO", message, null);
	}

	public static void warn(String message) {
		log("WARN", message, null);
	}

	public static void error(String message, Throwable e) {
		log("ERROR", message, e);
	}

	public static void error(Throwable e) {
		log("ERROR", String.valueOf(e.getMessage()), e);
	}

	private static void log(String level, String message, Throwable e) {
		System.err.println(level + " " + message);
		if (e != null) e.printStackTrace();
	}
}
