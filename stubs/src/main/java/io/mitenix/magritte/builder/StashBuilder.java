// Stand-in for the model-language compiler framework's stash builder: reads model files (.tara)
// written in a small indentation-based form, one stash for each file. A line holds one element,
//   Concept [name] [(parameter = value, …)] [as Facet[(parameter = value, …)] …]
// and the lines indented below it (tabs or spaces) are its components. A value is a "string", a
// number, true or false, or a name (of an element, or of a constant); a parameter takes several
// values separated by commas. "//" starts a comment. The language name, its version and the
// fourth argument are not read: the form is the same for every language.
package io.mitenix.magritte.builder;

import io.mitenix.magritte.io.model.Stash;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StashBuilder {
	private static final Pattern Number = Pattern.compile("-?\\d+(\\.\\d+)?(?![\\w.])");

	private final List<File> files;
	private final PrintStream log;

	public StashBuilder(List<File> files, String language, String version, String argument, PrintStream log) {
		this.files = files;
		this.log = log;
	}

	/**
	 * Every syntax error is written to the log as "file:line: message"; if there is any, build
	 * throws and gives no stash.
	 */
	public Stash[] build() throws IOException {
		List<String> errors = new ArrayList<>();
		List<Stash> stashes = new ArrayList<>();
		for (File file : files) stashes.add(stash(file, errors));
		if (errors.isEmpty()) return stashes.toArray(Stash[]::new);
		errors.forEach(log::println);
		throw new IOException(errors.size() + " syntax error(s) in the model files, the first at " + errors.get(0));
	}

	private static Stash stash(File file, List<String> errors) throws IOException {
		Stash stash = new Stash();
		Deque<Level> levels = new ArrayDeque<>();
		List<String> lines = Files.readAllLines(file.toPath());
		for (int i = 0; i < lines.size(); i++) {
			Parser parser = new Parser(lines.get(i));
			String indent = parser.indent();
			if (parser.atEnd()) continue;
			Stash.Element element = new Stash.Element(file.getPath(), i + 1);
			try {
				// The levels left are the element's ancestors: each indented less than it, by a prefix.
				while (!levels.isEmpty() && !levels.peek().holds(indent)) levels.pop();
				if (levels.isEmpty() && !indent.isEmpty()) throw new SyntaxError("unexpected indentation");
				List<Stash.Element> siblings = levels.isEmpty() ? stash.elements : levels.peek().children(indent);
				parser.element(element);
				siblings.add(element);
			} catch (SyntaxError e) {
				errors.add(file.getPath() + ":" + (i + 1) + ": " + e.getMessage());
			}
			levels.push(new Level(indent, element));
		}
		return stash;
	}

	private static class Level {
		private final String indent;
		private final Stash.Element element;
		private String childIndent;

		Level(String indent, Stash.Element element) {
			this.indent = indent;
			this.element = element;
		}

		boolean holds(String indent) {
			return indent.length() > this.indent.length() && indent.startsWith(this.indent);
		}

		List<Stash.Element> children(String indent) throws SyntaxError {
			if (childIndent == null) childIndent = indent;
			else if (!childIndent.equals(indent)) throw new SyntaxError("indentation does not match the lines above");
			return element.elements;
		}
	}

	private static class Parser {
		private final String line;
		private int at;

		Parser(String line) {
			this.line = line;
		}

		String indent() {
			while (at < line.length() && (line.charAt(at) == ' ' || line.charAt(at) == '\t')) at++;
			return line.substring(0, at);
		}

		boolean atEnd() {
			skipSpaces();
			return at >= line.length();
		}

		void element(Stash.Element element) throws SyntaxError {
			element.concept = word("a concept");
			if (!atEnd() && isWordStart() && !nextIsAs()) element.name = word("a name");
			if (peek('(')) parameters(element);
			if (nextIsAs()) {
				word("as");
				do {
					element.facets.add(word("a facet"));
					if (peek('(')) parameters(element);
				} while (!atEnd());
			}
			if (!atEnd()) throw expected("the end of the line");
		}

		private void parameters(Stash.Element element) throws SyntaxError {
			expect('(');
			if (accept(')')) return;
			do {
				String name = word("a parameter name");
				expect('=');
				if (element.parameters.containsKey(name)) throw new SyntaxError("parameter '" + name + "' is given twice");
				List<Object> values = new ArrayList<>();
				values.add(value());
				while (peek(',') && !parameterFollows()) {
					at++;
					values.add(value());
				}
				element.parameters.put(name, values);
			} while (accept(','));
			expect(')');
		}

		private boolean parameterFollows() {
			int start = at;
			try {
				at++;
				word("");
				return peek('=');
			} catch (SyntaxError e) {
				return false;
			} finally {
				at = start;
			}
		}

		private Object value() throws SyntaxError {
			skipSpaces();
			if (at < line.length() && line.charAt(at) == '"') return string();
			Matcher matcher = Number.matcher(line).region(at, line.length());
			if (matcher.lookingAt()) {
				at = matcher.end();
				return matcher.group(1) != null ? (Object) Double.valueOf(matcher.group()) : (Object) Long.valueOf(matcher.group());
			}
			StringBuilder name = new StringBuilder(word("a value"));
			while (at < line.length() && line.charAt(at) == '.') {
				at++;
				if (!isWordStart()) throw expected("a name after '.'");
				name.append('.').append(word(""));
			}
			if (name.toString().equals("true") || name.toString().equals("false")) return Boolean.valueOf(name.toString());
			return new Stash.Reference(name.toString());
		}

		private String string() throws SyntaxError {
			StringBuilder value = new StringBuilder();
			for (at++; at < line.length(); at++) {
				char c = line.charAt(at);
				if (c == '"') {
					at++;
					return value.toString();
				}
				if (c == '\\' && at + 1 < line.length()) {
					c = line.charAt(++at);
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
				}
				value.append(c);
			}
			throw new SyntaxError("the string has no closing quote");
		}

		private String word(String what) throws SyntaxError {
			skipSpaces();
			if (!isWordStart()) throw expected(what);
			int start = at;
			while (at < line.length() && (Character.isLetterOrDigit(line.charAt(at)) || line.charAt(at) == '_')) at++;
			return line.substring(start, at);
		}

		private boolean isWordStart() {
			return at < line.length() && (Character.isLetter(line.charAt(at)) || line.charAt(at) == '_');
		}

		private boolean nextIsAs() {
			skipSpaces();
			return line.startsWith("as", at) && (at + 2 == line.length() || !Character.isLetterOrDigit(line.charAt(at + 2)) && line.charAt(at + 2) != '_');
		}

		private void expect(char c) throws SyntaxError {
			if (!accept(c)) throw expected("'" + c + "'");
		}

		private boolean accept(char c) {
			if (!peek(c)) return false;
			at++;
			return true;
		}

		private boolean peek(char c) {
			skipSpaces();
			return at < line.length() && line.charAt(at) == c;
		}

		private void skipSpaces() {
			while (at < line.length() && (line.charAt(at) == ' ' || line.charAt(at) == '\t')) at++;
			if (line.startsWith("//", at)) at = line.length();
		}

		private SyntaxError expected(String what) {
			String found = at < line.length() ? "'" + line.substring(at, Math.min(line.length(), at + 12)) + "'" : "the end of the line";
			return new SyntaxError("expected " + what + " but found " + found + " (column " + (at + 1) + ")");
		}
	}

	private static class SyntaxError extends Exception {
		SyntaxError(String message) {
			super(message);
		}
	}
}
