// Stand-in for the template engine's rule set: the rules of a template, tried in the order added.
package io.mitenix.itrules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuleSet {
	final List<Rule> rules = new ArrayList<>();

	public RuleSet add(Rule... rules) {
		this.rules.addAll(Arrays.asList(rules));
		return this;
	}
}
