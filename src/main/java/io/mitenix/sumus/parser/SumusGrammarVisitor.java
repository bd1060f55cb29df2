/*
 * Declares one visit method per grammar rule, each returning a value of the caller's type T;
 * unlike a listener, a visitor itself decides whether and in which order to descend into children.
 */
package io.mitenix.sumus.parser;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface SumusGrammarVisitor<T> extends ParseTreeVisitor<T> {
	T visitRoot(SumusGrammar.RootContext ctx);
	T visitSection(SumusGrammar.SectionContext ctx);
	T visitBody(SumusGrammar.BodyContext ctx);
	T visitDeclaration(SumusGrammar.DeclarationContext ctx);
	T visitName(SumusGrammar.NameContext ctx);
	T visitParameters(SumusGrammar.ParametersContext ctx);
	T visitParameter(SumusGrammar.ParameterContext ctx);
	T visitValue(SumusGrammar.ValueContext ctx);
	T visitIntegerValue(SumusGrammar.IntegerValueContext ctx);
	T visitDoubleValue(SumusGrammar.DoubleValueContext ctx);
	T visitInterval(SumusGrammar.IntervalContext ctx);
	T visitRange(SumusGrammar.RangeContext ctx);
}
