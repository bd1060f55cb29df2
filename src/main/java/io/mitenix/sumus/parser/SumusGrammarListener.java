/*
 * Declares an enter and an exit callback for each grammar rule, which a tree walker invokes around
 * each matching node's children. Together with the inherited every-rule and terminal callbacks
 * they form the full event set of one walk.
 */
package io.mitenix.sumus.parser;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface SumusGrammarListener extends ParseTreeListener {
	void enterRoot(SumusGrammar.RootContext ctx);
	void exitRoot(SumusGrammar.RootContext ctx);
	void enterSection(SumusGrammar.SectionContext ctx);
	void exitSection(SumusGrammar.SectionContext ctx);
	void enterBody(SumusGrammar.BodyContext ctx);
	void exitBody(SumusGrammar.BodyContext ctx);
	void enterDeclaration(SumusGrammar.DeclarationContext ctx);
	void exitDeclaration(SumusGrammar.DeclarationContext ctx);
	void enterName(SumusGrammar.NameContext ctx);
	void exitName(SumusGrammar.NameContext ctx);
	void enterParameters(SumusGrammar.ParametersContext ctx);
	void exitParameters(SumusGrammar.ParametersContext ctx);
	void enterParameter(SumusGrammar.ParameterContext ctx);
	void exitParameter(SumusGrammar.ParameterContext ctx);
	void enterValue(SumusGrammar.ValueContext ctx);
	void exitValue(SumusGrammar.ValueContext ctx);
	void enterIntegerValue(SumusGrammar.IntegerValueContext ctx);
	void exitIntegerValue(SumusGrammar.IntegerValueContext ctx);
	void enterDoubleValue(SumusGrammar.DoubleValueContext ctx);
	void exitDoubleValue(SumusGrammar.DoubleValueContext ctx);
	void enterInterval(SumusGrammar.IntervalContext ctx);
	void exitInterval(SumusGrammar.IntervalContext ctx);
	/**
	 * Each exit call comes after all callbacks for the node's children, so anything gathered below
	 * is complete by then.
	 */
	void enterRange(SumusGrammar.RangeContext ctx);
	void exitRange(SumusGrammar.RangeContext ctx);
}
