/*
 * Implements each rule visit by delegating to visitChildren, so a subclass overrides only the
 * rules it computes and the others just pass through to their children.
 */
package io.mitenix.sumus.parser;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

public class SumusGrammarBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements SumusGrammarVisitor<T> {
	/**
	 * visitChildren visits each child in order and by default keeps only the last child's result,
	 * starting from null, so an unoverridden rule returns its last child's value, or null with no
	 * children.
	 */
	@Override public T visitRoot(SumusGrammar.RootContext ctx) { return visitChildren(ctx); }
	@Override public T visitSection(SumusGrammar.SectionContext ctx) { return visitChildren(ctx); }
	@Override public T visitBody(SumusGrammar.BodyContext ctx) { return visitChildren(ctx); }
	@Override public T visitDeclaration(SumusGrammar.DeclarationContext ctx) { return visitChildren(ctx); }
	@Override public T visitName(SumusGrammar.NameContext ctx) { return visitChildren(ctx); }
	@Override public T visitParameters(SumusGrammar.ParametersContext ctx) { return visitChildren(ctx); }
	@Override public T visitParameter(SumusGrammar.ParameterContext ctx) { return visitChildren(ctx); }
	@Override public T visitValue(SumusGrammar.ValueContext ctx) { return visitChildren(ctx); }
	@Override public T visitIntegerValue(SumusGrammar.IntegerValueContext ctx) { return visitChildren(ctx); }
	@Override public T visitDoubleValue(SumusGrammar.DoubleValueContext ctx) { return visitChildren(ctx); }
	@Override public T visitInterval(SumusGrammar.IntervalContext ctx) { return visitChildren(ctx); }
	@Override public T visitRange(SumusGrammar.RangeContext ctx) { return visitChildren(ctx); }
}
