/*
 * Shows a stored microsite at a chosen page and converts its downloadable TSV files to Excel as
 * they are fetched. open must run before refresh, which reads the site name and page it stores.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.office.ExcelReportBuilder;
import io.mitenix.alexandria.ui.displays.components.MicroSite;
import io.mitenix.sumus.box.SumusBox;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Instant;

import org.apache.commons.io.FileUtils;

public class SiteTemplate extends AbstractSiteTemplate<SumusBox> {

	private Timetag timetag;
	private String siteName;
	private int page = 0;

	public SiteTemplate(SumusBox box) {
		super(box);
	}

	public void open(String timetag, String site, String page) {
		this.timetag = new Timetag(timetag);
		this.siteName = site;
		// page must be a decimal integer string, or parseInt throws NumberFormatException.
		this.page = Integer.parseInt(page);
	}

	@Override
	public void refresh() {
		super.refresh();
		site.site(load(timetag, siteName));
		site.page(page);
		site.contentAdapter(new MicroSite.ContentAdapter() {

			@Override
			public String filename(String filename) {
				// Only the name changes, e.g. data.tsv is offered as data.xlsx.
				return filename.replace(".tsv", ".xlsx");
			}

			@Override
			public InputStream adapt(InputStream stream) {
				File tempFile = null;
				try {
					// The stream is spooled to a temp file named from the current instant with
					// colons removed, since the Excel builder reads from a file.
					tempFile = new File(box().archetype().tmp().root(), Instant.now().toString().replace(":", "") + ".tsv");
					FileUtils.copyInputStreamToFile(stream, tempFile);
					File template = box().archetype().configuration().getTemplate("microsite.xlsx");
					return ExcelReportBuilder.create().template(template).build(tempFile);
				} catch (IOException e) {
					// If copying or conversion fails, the error is raised instead of handing back
					// a stream that is no longer readable.
					throw new UncheckedIOException(e);
				} finally {
					// The temp file is deleted whether conversion succeeds or fails.
					if(tempFile != null) tempFile.delete();
				}
			}
		});
		site.refresh();
	}

	private File load(Timetag timetag, String web) {
		return box().archetype().microsites().getSite(web);
	}

}
