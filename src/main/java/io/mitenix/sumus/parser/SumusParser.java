/*
 * Turns a definition string into the grammar's root context using the generated lexer and parser.
 * Both share one listener that throws on the first syntax error, and parse converts that exception
 * into a ParseException.
 */
package io.mitenix.sumus.parser;

import io.mitenix.sumus.engine.SumusException;
import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

import java.text.ParseException;

/**
 * Lexes and parses the text form of a ledger definition. The first syntax error stops the parse.
 */
public class SumusParser {
	private final String definition;

	public SumusParser(String definition) {
		this.definition = definition;
	}

	public SumusGrammar.RootContext parse() throws ParseException {
		SumusLexer lexer = new SumusLexer(CharStreams.fromString(definition));
		SumusGrammar grammar = new SumusGrammar(new CommonTokenStream(lexer));
		// The default listeners are removed first, so errors are not printed to the console and
		// are only reported by throwing.
		lexer.removeErrorListeners();
		grammar.removeErrorListeners();
		lexer.addErrorListener(ErrorListener);
		grammar.addErrorListener(ErrorListener);
		try {
			return grammar.root();
		} catch (SumusException e) {
			// The line stored on the exception is dropped, and the error offset is always 0.
			throw new ParseException(e.getMessage(), 0);
		}
	}

	private static final BaseErrorListener ErrorListener = new BaseErrorListener() {
		@Override
		public void syntaxError(Recognizer<?, ?> recognizer, Object symbol, int line, int position, String message, RecognitionException e) {
			SumusException exception = new SumusException(message);
			exception.line(line);
			throw exception;
		}
	};
}
