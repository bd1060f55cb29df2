package io.mitenix.sumus.engine;

public class SumusEngine {
	private static int threadCount = 1;

	/**
	 * How many threads build a cube. A null or non-positive count leaves one.
	 */
	public static void setThreadCount(Integer count) {
		threadCount = count == null || count < 1 ? 1 : count;
	}

	public static int threadCount() {
		return threadCount;
	}
}
