// Stand-in for the display framework's asset resource: answers the asset its loader gives.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.alexandria.ui.spark.UISparkManager;

import java.util.function.Function;

public class AssetResource extends Resource {
	private final Function<String, ?> loader;

	public AssetResource(Function<String, ?> loader, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.loader = loader;
	}

	@Override
	public void execute() {
		Object asset = loader.apply(manager.fromPath("name"));
		if (asset instanceof UIFile file) manager.write(file);
		else manager.notFound("Asset not found");
	}
}
