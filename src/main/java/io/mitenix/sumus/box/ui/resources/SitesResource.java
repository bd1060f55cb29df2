/*
 * Serves one page of a microsite. execute renders a site template that opens the site named by the
 * path's timetag and id at the page given in the path, then refreshes it.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.box.ui.displays.templates.SiteTemplate;

/**
 * A page of a microsite.
 */
public class SitesResource extends Resource {
	private final SumusBox box;

	public SitesResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		render(new SiteTemplate(box), t -> {
			// The page segment passes through Formatters.normalizeSitePage before reaching open,
			// where the index resource passes a fixed "0".
			t.open(manager.fromPath("timetag"), manager.fromPath("id"), Formatters.normalizeSitePage(manager.fromPath("page")));
			t.refresh();
		});
	}
}
