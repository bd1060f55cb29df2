// Stand-in for the template engine's rule: it applies to an object when all its conditions hold,
// and then writes its outputs one after another.
package io.mitenix.itrules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Rule {
	final List<Condition> conditions = new ArrayList<>();
	final List<Output> outputs = new ArrayList<>();

	public Rule condition(Condition... conditions) {
		this.conditions.addAll(Arrays.asList(conditions));
		return this;
	}

	public Rule output(Output output) {
		outputs.add(output);
		return this;
	}

	boolean matches(Template.Frame frame) {
		return conditions.stream().allMatch(c -> c.holds(frame));
	}

	public interface Condition {
		boolean holds(Template.Frame frame);
	}

	public interface Output {
		String write(Template template, Template.Frame frame);
	}
}
