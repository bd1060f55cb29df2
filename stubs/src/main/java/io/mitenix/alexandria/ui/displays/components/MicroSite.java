// Stand-in for the display framework's microsite: a site kept in a zip file, shown one page at a
// time. Page 0 is index.html and page n is n.html; its other entries are downloads, passed through
// the content adapter.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.MicroSiteNotifier;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.alexandria.zip.Zip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipFile;

public class MicroSite<DN extends MicroSiteNotifier, B extends Box> extends Component<DN, B> {
	private File site;
	private int page = 0;
	private ContentAdapter contentAdapter;

	public MicroSite(B box) {
		super(box);
	}

	public MicroSite<DN, B> site(File site) {
		this.site = site;
		return this;
	}

	public MicroSite<DN, B> page(int page) {
		this.page = page;
		return this;
	}

	public MicroSite<DN, B> contentAdapter(ContentAdapter adapter) {
		this.contentAdapter = adapter;
		return this;
	}

	public List<String> pages() {
		return entries().stream().filter(e -> e.endsWith(".html")).toList();
	}

	public List<String> files() {
		return entries().stream().filter(e -> !e.endsWith(".html")).toList();
	}

	public UIFile download(String entry) {
		try (ZipFile zip = new ZipFile(site)) {
			byte[] content = zip.getInputStream(zip.getEntry(entry)).readAllBytes();
			String label = new File(entry).getName();
			InputStream stream = new ByteArrayInputStream(content);
			InputStream adapted = contentAdapter != null ? contentAdapter.adapt(stream) : stream;
			String filename = contentAdapter != null ? contentAdapter.filename(label) : label;
			return new UIFile() {
				@Override
				public String label() {
					return filename;
				}

				@Override
				public InputStream content() {
					return adapted;
				}
			};
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Object execute(String operation, String value) {
		return operation.equals("download") && files().contains(value) ? download(value) : null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		if (site == null || !site.exists()) {
			out.append("<p>Site not found</p>");
			return;
		}
		String entry = page == 0 ? "index.html" : page + ".html";
		try {
			if (pages().contains(entry)) out.append(new Zip(site).read(entry));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		out.append("<ul class=\"files\">");
		files().forEach(f -> {
			out.append("<li>");
			form(out, "download", f, contentAdapter != null ? contentAdapter.filename(new File(f).getName()) : f, true);
			out.append("</li>");
		});
		out.append("</ul>");
	}

	private List<String> entries() {
		try {
			return site != null && site.exists() ? new Zip(site).entries() : List.of();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public interface ContentAdapter {
		String filename(String filename);

		InputStream adapt(InputStream stream);
	}
}
