/*
 * Describes a named measure: a label, which may be hierarchical with '.' or multi-dimensional with
 * '|', plus a Model of key=value attributes. The attributes fix bounds, unit, symbol, how values
 * are reduced, distribution assumptions and text format. A definition such as
 * "temp:unit=C:operator=avg" is split on ':' into label and attributes, and toString writes the
 * same form back with the attributes sorted. Identity rests on the label alone. A model update
 * copies the attributes into a new Model, which re-derives every field.
 */
package io.mitenix.sumus.time;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;

public class Magnitude implements CharSequence {

    public final String label;
    public final Model model;

    public Magnitude(String definition) {
        this(definition.split(":"));
    }

    public Magnitude(String[] definition) {
        // The label element is passed to Model.of too; it is skipped there unless it contains '='.
        this(definition[0], Model.of(definition));
    }

    public Magnitude(String label, Model model) {
        this.label = label;
        this.model = model;
    }

    public Magnitude dimension(int index) {
        String[] split = this.label.split("\\|");
        // E.g. "region|product" gives "product" for index 1 and "Total" for 2 or -1.
        String label = index >= 0 && index < split.length ? split[index] : "Total";
        return new Magnitude(label, model);
    }

    public Magnitude level(int index) {
        // Multi-dimensional labels have no levels, so they come back unchanged.
        if (label.contains("|")) return this;
        int position = find(index);
        // For "a.b.c", level 1 gives "a" and level 2 gives "a.b"; level 0 finds position 0 and
        // level 3 finds -1, and both return this.
        return position > 0 ? new Magnitude(label.substring(0, position), model) : this;
    }

    // position of the index-th '.' in the label, or -1 if there are fewer
    private int find(int index) {
        int position;
        // An index of 0 or less skips the loop and returns 0, which level treats as no match.
        for (position = 0; index > 0 && position >= 0; position = label.indexOf('.', position + 1), index--) ;
        return position;
    }

    @Override
    public int length() {
        return label.length();
    }

    @Override
    public char charAt(int index) {
        return label.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return label.subSequence(start, end);
    }

    public double reduce(double[] values) {
        return model.operator.reduce(values);
    }

    public double reduce(DoubleStream values) {
        return model.operator.reduce(values);
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check means an instance of a subclass never equals a plain Magnitude.
        return o != null && getClass() == o.getClass() && equals((Magnitude) o);
    }

    private boolean equals(Magnitude magnitude) {
        // Only the label is compared, so two magnitudes with the same label and different models
        // are equal, in line with hashCode.
        return this == magnitude || Objects.equals(label, magnitude.label);
    }

    @Override
    public String toString() {
        String model = this.model.toString();
        // Without attributes the text is the bare label, so passing toString() to the String
        // constructor rebuilds an equal magnitude.
        return model.isEmpty() ? label : label + ":" + model;
    }

    public static double[] NaN(int size) {
        double[] values = new double[size];
        Arrays.fill(values, Double.NaN);
        return values;
    }

    public double min() {
        return model.min;
    }

    public double max() {
        return model.max;
    }

    public String unit() {
        return model.unit;
    }

    public String symbol() {
        return model.symbol;
    }

    public Model.Operator operator() {
        return model.operator;
    }

    public Model.DistributionModel distributionModel() {
        return model.distributionModel;
    }

    public Model.DistributionTail distributionTail() {
        return model.distributionTail;
    }

    public String format(double value) {
        return model.format(value);
    }

    public static class Model {
        /**
         * Shared model with no attributes: NaN bounds, empty unit and symbol, Sum operator, Normal
         * distribution, Both tails and the default format.
         */
        public static Model Default = new Model(Map.of());

        private final Map<String, String> attributes;
        public final double max;
        public final double min;
        public final String unit, symbol;
        public final DistributionModel distributionModel;
        public final DistributionTail distributionTail;
        public final Format format;
        public final Operator operator;

        public static Model of(String definition) {
            return of(definition.split(":"));
        }

        /**
         * "a=b" stores a to b, "a=" stores a to "", and "a=b=c" keeps only b. Entries without '='
         * are skipped, and a repeated key keeps its last value.
         */
        public static Model of(String[] attributes) {
            Map<String, String> result = new HashMap<>();
            for (String attribute : attributes) {
                if (attribute.indexOf('=') < 0) continue;
                String[] data = attribute.split("=");
                result.put(data[0], data.length > 1 ? data[1] : "");
            }
            return new Model(result);
        }

        public Model(Map<String, String> attributes) {
            // The map is kept as given; every derived field below is read from it once, here.
            this.attributes = attributes;
            this.max = getDouble("max");
            this.min = getDouble("min");
            this.unit = attributes.getOrDefault("unit", "");
            this.symbol = attributes.getOrDefault("symbol", "");
            this.operator = Operator.of(attributes.getOrDefault("operator", "sum"));
            // A missing key hands null to these of methods, which map it to their defaults.
            this.distributionModel = DistributionModel.of(attributes.get("distribution"));
            this.distributionTail = DistributionTail.of(attributes.get("tail"));
            this.format = Format.of(attributes.get("format"));
        }

        private double getDouble(String attribute) {
            // An absent key gives NaN; a present value that isn't a number, including "" from
            // "max=", throws NumberFormatException.
            return attributes.containsKey(attribute) ? Double.parseDouble(attributes.get(attribute)) : Double.NaN;
        }

        public Set<String> attributes() {
            return attributes.keySet();
        }

        public String attribute(String name) {
            return attributes.getOrDefault(name, "");
        }

        @Override
        public boolean equals(Object o) {
            // Models compare by their attribute maps only, so two models parsed from the same text
            // are equal.
            return o != null && getClass() == o.getClass() && (this == o || Objects.equals(attributes, ((Model) o).attributes));
        }

        @Override
        public int hashCode() {
            return Objects.hash(attributes);
        }

        @Override
        public String toString() {
            // Sorting the keys gives stable text, e.g. "operator=avg:unit=C", whatever the HashMap
            // order.
            return attributes().stream().sorted().map(this::toString).collect(Collectors.joining(":"));
        }

        private String toString(String attribute) {
            return attribute + "=" + attribute(attribute);
        }

        public Model max(int value) {
            // Each shortcut overlays one attribute through updateWith, so it returns a new model
            // and this one keeps its values.
            return updateWith(Map.of("max", String.valueOf(value)));
        }

        public Model min(int value) {
            return updateWith(Map.of("min", String.valueOf(value)));
        }


        public Model unit(String value) {
            return updateWith(Map.of("unit", value));
        }

        public Model symbol(String value) {
            return updateWith(Map.of("symbol", value));
        }

        public Model operator(String value) {
            return updateWith(Map.of("operator", value));
        }

        public Model distribution(String value) {
            return updateWith(Map.of("distribution", value));
        }

        public Model updateWith(String definition) {
            // Parses a ':'-separated definition and overlays its attributes, e.g. "max=10:unit=ms"
            // on a model with max=5 yields max=10 and adds the unit.
            return updateWith(of(definition.split(":")).attributes);
        }

        public Model updateWith(Map<String, String> data) {
            // Copying leaves this model untouched and also works when the current map is
            // immutable, as in Default; keys in data win.
            HashMap<String, String> attributes = new HashMap<>(this.attributes);
            attributes.putAll(data);
            return new Model(attributes);
        }

        public String format(double value) {
            return format.format(value);
        }

        public enum Operator {
            Sum(Operator::sum),
            Average(Operator::average),
            MostFrequent(Operator::mostFrequent),
            Count(Operator::count),
            Max(Operator::max),
            Min(Operator::min),
            First(Operator::first),
            Last(Operator::last);

            private final Function<DoubleStream, Double> function;

            Operator(Function<DoubleStream, Double> function) {
                this.function = function;
            }

            public static Operator of(String type) {
                // Matching ignores case; any name not listed, "sum" included, gives Sum.
                switch (type.toLowerCase()) {
                    case "avg":
                    case "average":
                        return Average;
                    case "mostfrequent":
                        return MostFrequent;
                    case "first":
                        return First;
                    case "last":
                        return Last;
                    case "max":
                        return Max;
                    case "min":
                        return Min;
                    case "count":
                        return Count;
                    default:
                        return Sum;
                }
            }

            public double reduce(double[] values) {
                // A stream can be consumed only once, so each call wraps the array in a fresh
                // stream.
                return function.apply(DoubleStream.of(values));
            }

            public double reduce(DoubleStream values) {
                return function.apply(values);
            }

            public static double count(DoubleStream stream) {
                // Unlike the other operators, an empty stream gives 0 here, not NaN.
                return stream.count();
            }

            public static double sum(DoubleStream stream) {
                int[] count = new int[1];
                // The peek counts the elements, so an empty stream gives NaN instead of the 0 that
                // DoubleStream.sum returns.
                double sum = stream.peek(d -> count[0]++).sum();
                return count[0] > 0 ? sum : Double.NaN;
            }

            public static double average(DoubleStream stream) {
                return stream.average().orElse(Double.NaN);
            }

            private static Double max(DoubleStream stream) {
                return stream.max().orElse(Double.NaN);
            }

            private static Double min(DoubleStream stream) {
                return stream.min().orElse(Double.NaN);
            }

            private static Double mostFrequent(DoubleStream stream) {
                // Counts the occurrences of each value and returns the value with the highest
                // count. Among tied counts the winner depends on the grouping map's iteration
                // order, not on input position.
                return stream
                        .boxed()
                        .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
                        .entrySet()
                        .stream()
                        .max(Map.Entry.comparingByValue())
                        .map(Map.Entry::getKey)
                        .orElse(Double.NaN);
            }

            private static Double first(DoubleStream stream) {
                return stream.findFirst().orElse(Double.NaN);
            }

            private static Double last(DoubleStream stream) {
                // Keeps the later element at each step, leaving the final one.
                return stream.reduce((first, second) -> second).orElse(Double.NaN);
            }

            @Override
            public String toString() {
                return name();
            }
        }

        public enum DistributionModel {
            Normal, Poisson, Unknown;

            public static DistributionModel of(String value) {
                // Null, or any text other than poisson or unknown in any case, gives Normal.
                if (value != null)
                    switch (value.toUpperCase()) {
                        case "POISSON":
                            return Poisson;
                        case "UNKNOWN":
                            return Unknown;
                    }
                return Normal;
            }
        }

        public enum DistributionTail {
            Down, Up, Both;

            public static DistributionTail of(String value) {
                // Null, or any text other than down or up in any case, gives Both.
                if (value != null)
                    switch (value.toUpperCase()) {
                        case "DOWN":
                            return Down;
                        case "UP":
                            return Up;
                    }
                return Both;
            }
        }
    }
}
