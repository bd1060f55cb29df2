// Stand-in for the display framework's action that opens a site: it shows the site's address.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier;

public class OpenSite<DN extends OpenSiteNotifier, B extends Box> extends Actionable<DN, B> {
	private String site;
	private boolean launched = false;

	public OpenSite(B box) {
		super(box);
	}

	protected OpenSite<DN, B> _site(String site) {
		this.site = site;
		return this;
	}

	public String site() {
		return site;
	}

	public OpenSite<DN, B> site(String site) {
		this.site = site;
		return this;
	}

	public void launch() {
		launched = true;
	}

	@Override
	protected String operation() {
		return "launch";
	}

	@Override
	public Object execute(String operation, String value) {
		if (operation.equals("launch")) launch();
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		if (launched && site != null) out.append("<a href=\"").append(escape(site)).append("\">").append(escape(title() != null ? translate(title()) : site)).append("</a>");
		else super.renderContent(out);
	}
}
