/*
 * Runs a list of sentences over a timeline to build a new one. Manual.run creates an Execution
 * that holds the input and a Timeline.Builder over the same instants. Each sentence runs against
 * that shared builder in the order it was added, and the closed builder is the result. A sentence
 * wraps either a Method, which takes the whole input timeline and puts its result into the
 * builder, or an Operator, which transforms one series read through the builder and stores it
 * under a new name.
 */
package io.mitenix.sumus.time;

import io.mitenix.sumus.time.filters.Denoise;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Program {

    Timeline run(Timeline timeline);

    class Manual implements Program {
        private final List<Sentence> sentences;

        public Manual() {
            this.sentences = new ArrayList<>();
        }

        public Manual add(Sentence sentence) {
            sentences.add(sentence);
            // Returns this so add calls can be chained.
            return this;
        }

        @Override
        public Timeline run(Timeline timeline) {
            return new Execution(timeline).execute();
        }

        private class Execution {
            private final Timeline input;
            private final Timeline.Builder builder;

            Execution(Timeline timeline) {
                this.input = timeline;
                this.builder = new Timeline.Builder(input.instants);
            }

            Timeline execute() {
                // Every sentence writes into the same builder, and the order of add calls is the
                // order of execution.
                sentences.forEach(sentence -> sentence.execute(input, builder));
                return builder.close();
            }
        }

        public interface Instruction {
        }

        public interface Method extends Instruction {
            Timeline execute(Timeline timeline);
        }

        public interface Operator extends Instruction {
            TimeSeries execute(TimeSeries series);
        }

        public static class Sentence {
            public final Instruction instruction;
            private String source;
            private String target;

            private Sentence(Instruction instruction) {
                this.instruction = instruction;
            }

            public static Sentence calculate(Operator operator) {
                return new Sentence(operator);
            }

            public static Sentence include(Method method) {
                return new Sentence(method);
            }

            public void execute(Timeline input, Timeline.Builder builder) {
                if (instruction instanceof Operator) execute(builder, (Operator) instruction);
                // Both checks run, so an instruction implementing both interfaces executes first
                // as an operator, then as a method.
                if (instruction instanceof Method) execute(input, builder, (Method) instruction);
            }

            private void execute(Timeline timeline, Timeline.Builder builder, Method method) {
                // Methods get the input timeline itself, not the builder.
                Timeline result = method.execute(timeline);
                builder.put(result);
            }

            private void execute(Timeline.Builder builder, Operator operator) {
                Magnitude source = builder.get(this.source);
                // The target takes the name given to as() and the source's model, so unit, format
                // and reduction carry over; of() and as() must be set before run.
                Magnitude target = new Magnitude(this.target, source.model);
                TimeSeries result = operator.execute(builder.series(source));
                builder.put(target, result);
            }

            public Sentence of(String source) {
                this.source = source;
                return this;
            }

            public Sentence as(String target) {
                this.target = target;
                return this;
            }
        }

        public static Operator inverse() {
            return TimeSeries::inverse;
        }

        public static Operator negate() {
            return TimeSeries::negate;
        }

        public static Operator square() {
            return TimeSeries::square;
        }

        public static Operator differential() {
            return TimeSeries::differential;
        }

        public static Operator rateOfGrowth() {
            return TimeSeries::rateOfGrowth;
        }

        public static Operator log() {
            return TimeSeries::log;
        }

        public static Operator movingAverage(int observations) {
            return t -> t.movingAverage(observations);
        }

        /**
         * Chosen over the int overload only for a double argument, e.g. 0.3 rather than 3.
         */
        public static Operator movingAverage(double factor) {
            return t -> t.movingAverage(factor);
        }

        public static Operator denoise(Denoise.Mode mode) {
            return t -> t.denoise(mode);
        }

        public static Operator normalize() {
            return TimeSeries::normalize;
        }

        public static Operator normalize(double min, double max) {
            return t -> t.normalize(min, max);
        }

        public static Operator standardize() {
            return TimeSeries::standardize;
        }

        public static Method all() {
            // Passes the input timeline through unchanged, so the builder receives all of it.
            return timeline -> timeline;
        }

        public static Method total(Function<Magnitude, Magnitude> function) {
            return timeline -> timeline.compose(function);
        }

        public static Method total() {
            // Every magnitude maps to "total", whose model has no attributes and so reduces with
            // Sum. Since Magnitude equality is by label, all mapped magnitudes are equal.
            return timeline -> timeline.compose(m -> new Magnitude("total"));
        }
    }
}
