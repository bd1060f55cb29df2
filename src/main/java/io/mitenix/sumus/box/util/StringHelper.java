package io.mitenix.sumus.box.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
	private static final String MainNode = "_All";
	/**
	 * A word the report builder marked for translation: "::word::", with no colon in the word.
	 * Group 1 is "=" when the mark is an attribute's value left unquoted by the minifier.
	 */
	private static final Pattern TranslationMark = Pattern.compile("(=?)::([^:\\r\\n]+)::");
	/**
	 * A link to a node of the report, as the navigation and tables write it, with the onclick
	 * value quoted or, once minified, not: group 2 is the node, group 3 the link's text.
	 */
	private static final Pattern NodeLink = Pattern.compile("<a onclick=(\"?)javascript:openNode\\('((?:[^'\\\\]|\\\\.)*)'\\)\\1>(.*?)</a>", Pattern.DOTALL);

	/**
	 * Text as one URL path segment: its UTF-8 bytes in URL-safe Base64.
	 */
	public static String encode(String value) {
		return Base64.getUrlEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String value) {
		return new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
	}

	/**
	 * A report page as its user sees it. Links to nodes outside the root node's branch (the root
	 * and the nodes whose names start with "root.") become plain text, unless the user is an
	 * admin or the root is the main node (or none); then every "::word::" mark becomes the word's
	 * translation, quoted where it is an unquoted attribute value (so that a translation with
	 * spaces stays one value). Null content gives null.
	 */
	public static String translateContent(String content, boolean admin, String rootNode, Function<String, String> translator) {
		if (content == null) return null;
		String result = admin || rootNode == null || rootNode.equals(MainNode) ? content : replace(NodeLink, content, m -> inBranch(unescape(m.group(2)), rootNode) ? m.group() : m.group(3));
		return replace(TranslationMark, result, m -> m.group(1).isEmpty() ? translator.apply(m.group(2)) : "=\"" + translator.apply(m.group(2)).replace("\"", "&quot;") + "\"");
	}

	private static boolean inBranch(String node, String root) {
		return node.equals(root) || node.startsWith(root + ".");
	}

	/**
	 * Undoes the escaping of the node name inside its single-quoted JavaScript literal.
	 */
	private static String unescape(String name) {
		return name.replaceAll("\\\\(.)", "$1");
	}

	private static String replace(Pattern pattern, String content, Function<MatchResult, String> replacement) {
		return pattern.matcher(content).replaceAll(m -> Matcher.quoteReplacement(replacement.apply(m)));
	}
}
