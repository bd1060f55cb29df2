// Stand-in for the template engine: renders a plain Java object with the first rule of ruleSet()
// whose conditions hold. type() matches the simple name of the object's class or of a superclass,
// attribute() a field (of any visibility, by name ignoring case) that is set: not null, not "" and
// not an empty collection or array. trigger() holds while rendering an object reached through a
// mark with that option. A mark prints a field: a scalar through the formatter its option names,
// any other object through the same rules, each element of a collection or array when multiple.
package io.mitenix.itrules;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class Template {
	private final Map<String, Formatter> formatters = new HashMap<>();
	private RuleSet ruleSet;

	public abstract RuleSet ruleSet();

	public Template add(String name, Formatter formatter) {
		formatters.put(name, formatter);
		return this;
	}

	public String render(Object object) {
		return render(object, null);
	}

	protected Rule rule() {
		return new Rule();
	}

	protected Rule.Condition type(String type) {
		return frame -> frame.types().contains(type);
	}

	protected Rule.Condition attribute(String name) {
		return frame -> isSet(frame.value(name));
	}

	protected Rule.Condition trigger(String name) {
		return frame -> name.equalsIgnoreCase(frame.trigger);
	}

	protected Rule.Output literal(String text) {
		return (template, frame) -> text;
	}

	protected Mark mark(String name, String... option) {
		return new Mark(name, option.length > 0 ? option[0] : null);
	}

	String render(Object object, String trigger) {
		if (object == null) return "";
		if (ruleSet == null) ruleSet = ruleSet();
		Frame frame = new Frame(object, trigger);
		for (Rule rule : ruleSet.rules)
			if (rule.matches(frame)) return rule.outputs.stream().map(o -> o.write(this, frame)).collect(Collectors.joining());
		return "";
	}

	private static boolean isSet(Object value) {
		if (value == null || "".equals(value)) return false;
		if (value instanceof Collection<?> collection) return !collection.isEmpty();
		return !value.getClass().isArray() || Array.getLength(value) > 0;
	}

	private static boolean isScalar(Object value) {
		return value instanceof CharSequence || value instanceof Number || value instanceof Boolean ||
				value instanceof Character || value instanceof Enum<?> || value instanceof TemporalAccessor;
	}

	public static class Mark implements Rule.Output {
		private final String name;
		private final String option;
		private String separator = "";

		Mark(String name, String option) {
			this.name = name;
			this.option = option;
		}

		public Mark multiple(String separator) {
			this.separator = separator;
			return this;
		}

		public String write(Template template, Frame frame) {
			Object value = frame.value(name);
			if (value == null) return "";
			return elements(value).stream().map(v -> write(template, v)).collect(Collectors.joining(separator));
		}

		private String write(Template template, Object value) {
			if (value == null) return "";
			if (!isScalar(value)) return template.render(value, option);
			Formatter formatter = option != null ? template.formatters.get(option) : null;
			return String.valueOf(formatter != null ? formatter.format(value) : value);
		}

		private static List<Object> elements(Object value) {
			List<Object> elements = new ArrayList<>();
			if (value instanceof Collection<?> collection) elements.addAll(collection);
			else if (value.getClass().isArray()) for (int i = 0; i < Array.getLength(value); i++) elements.add(Array.get(value, i));
			else elements.add(value);
			return elements;
		}
	}

	public static class Frame {
		private final Object object;
		private final String trigger;

		Frame(Object object, String trigger) {
			this.object = object;
			this.trigger = trigger;
		}

		List<String> types() {
			List<String> types = new ArrayList<>();
			for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) types.add(c.getSimpleName());
			return types;
		}

		Object value(String name) {
			for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !field.getName().equalsIgnoreCase(name)) continue;
					try {
						field.setAccessible(true);
						return field.get(object);
					} catch (ReflectiveOperationException | RuntimeException e) {
						return null;
					}
				}
			return null;
		}
	}
}
