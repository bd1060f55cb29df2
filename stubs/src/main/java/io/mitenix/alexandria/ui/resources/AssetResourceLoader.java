// Stand-in for the display framework's asset loader: assets are the program's class path
// resources under /assets.
package io.mitenix.alexandria.ui.resources;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.spark.UIFile;

import java.io.InputStream;

public class AssetResourceLoader {
	private final Box box;

	public AssetResourceLoader(Box box) {
		this.box = box;
	}

	public UIFile load(String name) {
		if (box.getClass().getResource("/assets/" + name) == null) return null;
		return new UIFile() {
			@Override
			public String label() {
				return name;
			}

			@Override
			public InputStream content() {
				return box.getClass().getResourceAsStream("/assets/" + name);
			}
		};
	}
}
