/*
 * Wraps a single MicroSite component in a template with the fixed id "siteTemplate"; init creates
 * the site once and remove unregisters it.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.MicroSite;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.MicroSiteNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;

public abstract class AbstractSiteTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public Site site;

	public AbstractSiteTemplate(B box) {
		super(box);
		id("siteTemplate");
	}

	@Override
	public void init() {
		super.init();
		// The site is created only while the field is null, so an instance assigned earlier is
		// kept and a repeated init adds no second site.
		if (site == null) site = register(new Site(box()).<Site>id("a_1407840922").owner(this));
	}

	@Override
	public void remove() {
		super.remove();
		if (site != null) site.unregister();
	}

	public class Site extends MicroSite<MicroSiteNotifier, B> {

		public Site(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
		}

		@Override
		public void unregister() {
			super.unregister();
		}


	}

}
