/*
 * An indicator of Composite type computed from a formula string. Its label wraps the formula, so
 * formula "a/b" gives the label "calculate(a/b)".
 */
package io.mitenix.sumus.engine.model;

public class CompositeIndicatorDefinition extends IndicatorDefinition {
    private final String formula;

    public CompositeIndicatorDefinition(String name, String formula, String unit, Scale scale, Integer decimals) {
        super(Type.Composite, name, unit, scale, decimals);
        this.formula = formula;
    }

    public String formula() {
        return formula;
    }

    @Override
    public String label() {
        return "calculate(" + formula + ")";
    }
}
