/*
 * Maps a type word, a name and optional parameters to a typed attribute definition. create looks
 * the word up in a builder table keyed by subclass simple name. Each nested subclass fixes its
 * Type either from its own class name or explicitly. The Type enum groups those kinds into
 * integer, real, numeric and ordinal families, and the instance tests delegate to it.
 */
package io.mitenix.sumus.model;

import io.mitenix.sumus.util.Formatters;
import io.mitenix.sumus.util.Json;

import java.util.HashMap;
import java.util.Map;

public abstract class AttributeDefinition {
	/**
	 * Fallback for type words with no entry, so create returns null instead of throwing.
	 */
	private static final AttributeBuilder nullBuilder = (n, p) -> null;

	/**
	 * Filled once at class load and only read by create afterwards; keys are class simple names
	 * such as "Int8", so a subclass without an entry here cannot be built through create.
	 */
	private static final Map<String, AttributeBuilder> builders = new HashMap<String, AttributeBuilder>() {
		{
			put(Category.class.getSimpleName(), (n, p) -> new Category(n));
			put(Int.class.getSimpleName(), (n, p) -> new Int(n));
			put(Int8.class.getSimpleName(), (n, p) -> new Int8(n));
			put(Int16.class.getSimpleName(), (n, p) -> new Int16(n));
			put(Int32.class.getSimpleName(), (n, p) -> new Int32(n));
			put(Int64.class.getSimpleName(), (n, p) -> new Int64(n));
			put(Real.class.getSimpleName(), (n, p) -> new Real(n));
			put(Real32.class.getSimpleName(), (n, p) -> new Real32(n));
			put(Real64.class.getSimpleName(), (n, p) -> new Real64(n));
			put(Label.class.getSimpleName(), (n, p) -> new Label(n));
			put(Date.class.getSimpleName(), (n, p) -> new Date(n));
			put(Time.class.getSimpleName(), (n, p) -> new Time(n));
			// Takes the first parameter as the ledger join and ignores any others; with no
			// parameters it gets an empty string rather than null.
			put(Key.class.getSimpleName(), (n, p) -> new Key(n, p.length == 0 ? "" : p[0]));
			put(Url.class.getSimpleName(), (n, p) -> {
				// Exactly one parameter, the path, is required; zero or two parameters make create
				// return null.
				if (p.length != 1) return null;
				return new Url(n, p[0]);
			});
		}
	};

	public enum Type {
		int8, int16, int32, int64, real32, real64, label, category, date, time, key, url;

		public boolean isNumeric() {
			return isInteger() || isReal();
		}

		public boolean isReal() {
			return this == real32 || this == real64;
		}

		public boolean isInteger() {
			return this == int8 || this == int16 || this == int32 || this == int64;
		}

		public boolean isDate() {
			return this == date;
		}

		public boolean isTime() {
			return this == time;
		}

		/**
		 * Covers numbers and date but not time, so a time attribute reports isOrdinal false.
		 */
		public boolean isOrdinal() {
			return isNumeric() || this == date;
		}
	}

	private interface AttributeBuilder {
		AttributeDefinition build(String name, String... parameters);
	}

	public static AttributeDefinition create(String type, String name, String... parameters) {
		// The word goes through Formatters.firstUpperCase before lookup, so "int8" can match the
		// "Int8" key.
		return builders.getOrDefault(Formatters.firstUpperCase(type), nullBuilder).build(name, parameters);
	}

	private final String name;
	private final Type type;

	public AttributeDefinition(String name) {
		this.name = name;
		// Lowercases the runtime class name, e.g. Int8 gives "int8" and thus Type.int8; a name
		// that is not a Type constant makes Type.valueOf throw IllegalArgumentException.
		type = Type.valueOf(this.getClass().getSimpleName().toLowerCase());
	}

	public AttributeDefinition(String name, Type type) {
		this.name = name;
		this.type = type;
	}

	public Type type() {
		return type;
	}

	public boolean isNumeric() {
		return type.isNumeric();
	}

	public boolean isOrdinal() {
		return type.isOrdinal();
	}

	public String name() {
		return name;
	}

	public static class Int8 extends AttributeDefinition {
		public Int8(String name) {
			super(name);
		}
	}

	public static class Int16 extends AttributeDefinition {
		public Int16(String name) {
			super(name);
		}
	}

	public static class Int32 extends AttributeDefinition {
		public Int32(String name) {
			super(name);
		}
	}

	public static class Int64 extends AttributeDefinition {
		public Int64(String name) {
			// Passes int64 explicitly so the subclass Int, whose lowercased name "int" is no Type
			// constant, still gets a valid type.
			super(name, Type.int64);
		}
	}

	public static class Int extends Int64 {
		public Int(String name) {
			super(name);
		}
	}

	public static class Real32 extends AttributeDefinition {
		public Real32(String name) {
			super(name);
		}
	}

	public static class Real64 extends AttributeDefinition {
		public Real64(String name) {
			// Same as Int64: Real gets real64 through here, since "real" is no Type constant.
			super(name, Type.real64);
		}
	}

	public static class Real extends Real64 {
		public Real(String name) {
			super(name);
		}
	}

	public static class Date extends AttributeDefinition {
		public Date(String name) {
			super(name);
		}
	}

	public static class Time extends AttributeDefinition {
		public Time(String name) {
			super(name);
		}
	}

	public static class Category extends AttributeDefinition {
		public Category(String name) {
			super(name);
		}
	}

	public static class Label extends AttributeDefinition {
		public Label(String name) {
			super(name);
		}
	}

	public static class Key extends AttributeDefinition {
		private final String ledgerJoin;

		public Key(String name, String ledgerJoin) {
			super(name);
			this.ledgerJoin = ledgerJoin;
		}

		public String ledgerJoin() {
			return ledgerJoin;
		}
	}

	public static class Url extends AttributeDefinition {
		private final String path;

		public Url(String name, String path) {
			super(name);
			this.path = path;
		}

		public String path() {
			return path;
		}
	}

	@Override
	public String toString() {
		return Json.toJsonPretty(this);
	}

	public boolean isReal() {
		return this.type().isReal();
	}
}
