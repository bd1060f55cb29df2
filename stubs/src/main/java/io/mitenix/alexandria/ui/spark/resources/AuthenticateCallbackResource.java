// Stand-in for the display framework's sign-in callback. Sign-in is not part of this stand-in:
// the callback goes back to the home page.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class AuthenticateCallbackResource extends Resource {

	public AuthenticateCallbackResource(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() {
		manager.redirect("/");
	}
}
