/*
 * Minifies HTML with one shared configuration that also minifies embedded CSS but leaves
 * JavaScript untouched.
 */
package io.mitenix.sumus.reporting.helpers;

import in.wilsonl.minifyhtml.Configuration;
import in.wilsonl.minifyhtml.MinifyHtml;

public class MinifyHelper {

    private final static Configuration Config = new Configuration.Builder()
			.setMinifyCss(true)
			.setMinifyJs(false)
            .build();

    public static String minify(String code) {
        return MinifyHtml.minify(code, Config);
    }
}
