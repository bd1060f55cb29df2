/*
 * Schema pairing a chart id with an HTML source string to embed.
 */
package io.mitenix.sumus.reporting.builders.schemas;

public class HtmlEmbedChart {

	private final String id;
	private final String source;

	public HtmlEmbedChart(String id, String source) {
		this.id = id;
		this.source = source;
	}
}
