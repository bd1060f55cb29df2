package io.mitenix.sumus.box;

/**
 * Starts the box with key=value arguments (home, url) and stops it on shutdown.
 */
public class Main {

	public static void main(String[] args) {
		SumusBox box = new SumusBox(new SumusConfiguration(args)).start();
		Runtime.getRuntime().addShutdownHook(new Thread(box::stop));
	}
}
