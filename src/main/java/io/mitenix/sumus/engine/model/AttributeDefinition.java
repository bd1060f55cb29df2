/*
 * Describes one ledger attribute by name and type, with a subclass for each kind. create turns a
 * type name and its string parameters into an instance through a table of builders keyed by class
 * simple name. Most subclasses derive their type enum constant from their own class name. Int and
 * Real are aliases that inherit int64 and real64.
 */
package io.mitenix.sumus.engine.model;

import io.mitenix.sumus.engine.helpers.Formatters;
import io.mitenix.sumus.engine.helpers.Json;

import java.util.HashMap;
import java.util.Map;

public abstract class AttributeDefinition {

    /**
     * Used for unknown type names, so create returns null for them instead of throwing.
     */
    private final static AttributeBuilder nullBuilder = (n, p) -> null;
    /**
     * Keys are class simple names; create passes the type text through Formatters.firstUpperCase
     * before the lookup, so it must then match a name such as Int32.
     */
    private final static Map<String, AttributeBuilder> builders = new HashMap<String, AttributeBuilder>() {{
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
        // The join parameter is optional; without it the key gets an empty join name, which the
        // columnar decorator treats as no master.
        put(Key.class.getSimpleName(), (n, p) -> new Key(n, p.length == 0 ? "" : p[0]));
        // A url needs exactly one parameter, its path; any other count makes create return null.
        put(Url.class.getSimpleName(), (n, p) -> p.length != 1 ? null : new Url(n, p[0]));
    }};

    public static AttributeDefinition create(String type, String name, String... parameters) {
        return builders.getOrDefault(Formatters.firstUpperCase(type), nullBuilder).build(name, parameters);
    }

    private interface AttributeBuilder {
        AttributeDefinition build(String name, String... parameters);
    }

    private final String name;
    private final Type type;

    public AttributeDefinition(String name) {
        this.name = name;
        // Example: class Int32 gives "int32", which is Type.int32. A subclass whose lower-cased
        // name is not an enum constant would make valueOf throw. Int and Real avoid this because
        // their parents pass the type explicitly.
        this.type = Type.valueOf(this.getClass().getSimpleName().toLowerCase());
    }

    public AttributeDefinition(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public Type type() {
        return this.type;
    }

    public boolean isNumeric() {
        return type.isNumeric();
    }

    public boolean isOrdinal() {
        return type.isOrdinal();
    }

    public String name() {
        return this.name;
    }

    public boolean isReal() {
        return type().isReal();
    }

    public static enum Type {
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
         * Dates count as ordinal along with all numeric types; time, label, category, key and url
         * do not.
         */
        public boolean isOrdinal() {
            return isNumeric() || this == date;
        }
    }

    public static class Category extends AttributeDefinition {
        public Category(String name) {
            super(name);
        }
    }

    /**
     * Alias of Int64; its type is int64 because the parent constructor sets it explicitly.
     */
    public static class Int extends Int64 {
        public Int(String name) {
            super(name);
        }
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
            super(name, Type.int64);
        }
    }

    /**
     * Alias of Real64; its type is real64 for the same reason as Int.
     */
    public static class Real extends Real64 {
        public Real(String name) {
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
            super(name, Type.real64);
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

    public static class Label extends AttributeDefinition {
        public Label(String name) {
            super(name);
        }
    }

    public static class Key extends AttributeDefinition {
        /**
         * Name of the master ledger this key joins; empty when the key joins nothing.
         */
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
        // Serializes this definition, including subclass fields such as ledgerJoin or path, as
        // pretty JSON.
        return Json.toJsonPretty(this);
    }
}
