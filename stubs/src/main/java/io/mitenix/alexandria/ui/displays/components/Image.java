// Stand-in for the display framework's image.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

public class Image<DN extends ImageNotifier, B extends Box> extends Component<DN, B> {
	private URL value;
	private String mimeType;

	public Image(B box) {
		super(box);
	}

	protected Image<DN, B> _value(URL value) {
		this.value = value;
		return this;
	}

	public URL value() {
		return value;
	}

	public Image<DN, B> value(URL value, String mimeType, String filename) {
		this.value = value;
		this.mimeType = mimeType;
		return this;
	}

	/**
	 * An image given with its type is sent within the page.
	 */
	@Override
	protected void renderContent(StringBuilder out) {
		if (value == null) return;
		out.append("<img alt=\"\" src=\"").append(mimeType != null ? "data:" + mimeType + ";base64," + content() : escape(value.toString())).append("\">");
	}

	private String content() {
		try (InputStream stream = value.openStream()) {
			return Base64.getEncoder().encodeToString(stream.readAllBytes());
		} catch (IOException e) {
			return "";
		}
	}
}
