package io.mitenix.sumus.box.ui;

import java.util.HashMap;

/**
 * Display settings read from the configuration's theme file, by key.
 */
public class Theme extends HashMap<String, String> {
}
