// Stand-in for the display framework's request manager: the request's parameters, its session
// and its answer.
package io.mitenix.alexandria.ui.spark;

import io.mitenix.alexandria.ui.services.push.UISession;

import spark.Request;
import spark.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UISparkManager {
	private static final Map<String, UISession> sessions = new ConcurrentHashMap<>();
	private final Request request;
	private final Response response;

	public UISparkManager(Request request, Response response) {
		this.request = request;
		this.response = response;
	}

	public String fromPath(String name) {
		return request.params(name);
	}

	public String fromQuery(String name) {
		return request.queryParams(name);
	}

	public UISession session() {
		UISession session = sessions.computeIfAbsent(request.session(true).id(), UISession::new);
		String language = request.headers("Accept-Language");
		if (language != null && !language.isEmpty()) session.browser().language(language.split("[,;-]")[0].trim());
		return session;
	}

	public String body() {
		return response.body();
	}

	public boolean wroteFile() {
		return request.attribute("file") != null;
	}

	public void write(String html) {
		response.type("text/html; charset=utf-8");
		response.body(html);
	}

	public void write(UIFile file) {
		request.attribute("file", true);
		response.type("application/octet-stream");
		response.header("Content-Disposition", "attachment; filename=\"" + file.label() + "\"");
		try (InputStream content = file.content(); OutputStream out = response.raw().getOutputStream()) {
			content.transferTo(out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void redirect(String path) {
		response.redirect(path);
		response.body("");
	}

	public void notFound(String message) {
		response.status(404);
		write(message);
	}
}
