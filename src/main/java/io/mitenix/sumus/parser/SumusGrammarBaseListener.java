/*
 * Gives every callback of SumusGrammarListener an empty body, so a subclass overrides only the
 * rule events it cares about and ignores the rest. A tree walker drives these methods: for each
 * rule node it fires the enter callback, walks the children, then fires the exit callback, and
 * leaves arrive as terminal or error nodes. No state is kept here; any collected results live in
 * the subclass.
 */
package io.mitenix.sumus.parser;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class SumusGrammarBaseListener implements SumusGrammarListener {
	@Override public void enterRoot(SumusGrammar.RootContext ctx) { }
	@Override public void exitRoot(SumusGrammar.RootContext ctx) { }
	@Override public void enterSection(SumusGrammar.SectionContext ctx) { }
	@Override public void exitSection(SumusGrammar.SectionContext ctx) { }
	@Override public void enterBody(SumusGrammar.BodyContext ctx) { }
	@Override public void exitBody(SumusGrammar.BodyContext ctx) { }
	@Override public void enterDeclaration(SumusGrammar.DeclarationContext ctx) { }
	@Override public void exitDeclaration(SumusGrammar.DeclarationContext ctx) { }
	@Override public void enterName(SumusGrammar.NameContext ctx) { }
	@Override public void exitName(SumusGrammar.NameContext ctx) { }
	@Override public void enterParameters(SumusGrammar.ParametersContext ctx) { }
	@Override public void exitParameters(SumusGrammar.ParametersContext ctx) { }
	@Override public void enterParameter(SumusGrammar.ParameterContext ctx) { }
	@Override public void exitParameter(SumusGrammar.ParameterContext ctx) { }
	@Override public void enterValue(SumusGrammar.ValueContext ctx) { }
	@Override public void exitValue(SumusGrammar.ValueContext ctx) { }
	@Override public void enterIntegerValue(SumusGrammar.IntegerValueContext ctx) { }
	@Override public void exitIntegerValue(SumusGrammar.IntegerValueContext ctx) { }
	@Override public void enterDoubleValue(SumusGrammar.DoubleValueContext ctx) { }
	@Override public void exitDoubleValue(SumusGrammar.DoubleValueContext ctx) { }
	@Override public void enterInterval(SumusGrammar.IntervalContext ctx) { }
	@Override public void exitInterval(SumusGrammar.IntervalContext ctx) { }
	@Override public void enterRange(SumusGrammar.RangeContext ctx) { }
	@Override public void exitRange(SumusGrammar.RangeContext ctx) { }

	/**
	 * ANTLR's ParseTreeWalker calls enterEveryRule just before a rule's own enter method and
	 * exitEveryRule just after its exit method, so overriding these sees each rule node once on
	 * either side.
	 */
	@Override public void enterEveryRule(ParserRuleContext ctx) { }
	@Override public void exitEveryRule(ParserRuleContext ctx) { }
	/**
	 * Called for each token leaf; nodes that are error nodes go to visitErrorNode instead.
	 */
	@Override public void visitTerminal(TerminalNode node) { }
	/**
	 * Receives the nodes that parser error recovery places in the tree, so a subclass can detect
	 * malformed input here.
	 */
	@Override public void visitErrorNode(ErrorNode node) { }
}
