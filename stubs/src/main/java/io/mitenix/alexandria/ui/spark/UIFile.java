// Stand-in for the display framework's file answered to a download.
package io.mitenix.alexandria.ui.spark;

import java.io.InputStream;

public interface UIFile {
	String label();

	InputStream content();
}
