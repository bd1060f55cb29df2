/*
 * Stores range boundaries as tab-separated lines and rebuilds them as named reactive functions
 * that turn a timetag into an ISO date string. serialize writes one line per date or relative
 * boundary: the type, the reactive ID and comma-separated arguments. deserialize reads those lines
 * back from files and pairs each ID with a function built from its arguments.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.serializers.SyntaxHelper;
import io.mitenix.sumus.model.RangeBoundary;
import io.mitenix.sumus.model.rules.Month;
import io.mitenix.sumus.reporting.ReactiveFunction;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ReactiveHelper {

	enum FunctionType {Date, Relative}

	public static String serialize(List<RangeBoundary.BoundaryType> types) {
		// Boundaries that are neither date nor relative serialize to null and are dropped, so the
		// output can have fewer lines than the input.
		return types.stream().map(ReactiveHelper::serialize).filter(Objects::nonNull).collect(Collectors.joining("\n"));
	}

	public static String serialize(RangeBoundary.BoundaryType type) {
		RangeBoundary base = type.asRangeBoundary();
		if (base.isDate()) return serialize(base.asDate());
		else if (base.isRelative()) return serialize(base.asRelative());
		else return null;
	}

	private static String serialize(RangeBoundary.Date date) {
		List<String> args = List.of("" + date.day(), "" + date.month(), "" + date.year());
		return serialize(FunctionType.Date, SyntaxHelper.reactiveID(date), args);
	}

	private static String serialize(RangeBoundary.Relative relative) {
		List<String> args = List.of("" + relative.amount(), "" + relative.scale());
		return serialize(FunctionType.Relative, SyntaxHelper.reactiveID(relative), args);
	}

	private static String serialize(FunctionType type, String id, List<String> args) {
		// FunctionType.valueOf reads back the enum name written in the first field. The arguments
		// must hold no commas or tabs, because deserialize splits on them.
		return "%s\t%s\t%s".formatted(type, id, String.join(",", args));
	}

	public static List<ReactiveFunction> deserialize(List<File> files) {
		return files.stream().flatMap(f -> deserialize(f).stream()).toList();
	}

	public static List<ReactiveFunction> deserialize(File file) {
		try (Stream<String> lines = Files.lines(file.toPath())) {
			// An exception from any line, such as an unknown type name in FunctionType.valueOf,
			// reaches the catch below and discards every function in the file. Lines whose
			// arguments merely fail to parse are dropped one at a time.
			return lines.map(l -> l.split("\t")).map(ReactiveHelper::deserialize).filter(Objects::nonNull).toList();
		} catch (Throwable e) {
			Logger.warn("Error deserializing reactive functions from " + file.getAbsolutePath());
			return Collections.emptyList();
		}
	}

	private static ReactiveFunction deserialize(String[] tsv) {
		// A line with fewer than three tab-separated fields is skipped; extra fields are ignored.
		if (tsv.length < 3) return null;
		FunctionType type = FunctionType.valueOf(tsv[0]);
		String[] args = tsv[2].split(",");
		Function<Timetag, String> function = reactiveFunction(type, args);
		if (function == null) return null;
		return new ReactiveFunction() {
			@Override
			public String name() {
				return tsv[1];
			}

			@Override
			public String function(Timetag timetag) {
				return function.apply(timetag);
			}
		};
	}

	private static Function<Timetag, String> reactiveFunction(FunctionType type, String[] args) {
		try {
			if (type == FunctionType.Date) return reactiveFunction(Integer.parseInt(args[0]), Month.valueOf(args[1]), RangeBoundary.Date.Year.valueOf(args[2]));
			else if (type == FunctionType.Relative) return reactiveFunction(Integer.parseInt(args[0]), RangeBoundary.Relative.Scale.valueOf(args[1]));
			else return null;
		} catch (Throwable e) {
			// A bad number, an unknown enum name or too few arguments makes the line yield no
			// function.
			return null;
		}
	}

	private static Function<Timetag, String> reactiveFunction(int day, Month month, RangeBoundary.Date.Year yearType) {
		return t -> {
			LocalDate tt = t.datetime().toLocalDate();
			// Day and month are first set in a leap year, so 29 February exists, then moved to the
			// year chosen from the timetag. withYear turns 29 February into the 28th in a non-leap
			// year, and the result is ISO yyyy-MM-dd.
			LocalDate date = LocalDate.of(2000, month.getValue(), day);
			switch (yearType) {
				case CurrentYear -> date = date.withYear(tt.getYear());
				case NextYear -> date = date.withYear(tt.getYear() + 1);
				case PreviousYear -> date = date.withYear(tt.getYear() - 1);
			}
			return String.valueOf(date);
		};
	}

	private static Function<Timetag, String> reactiveFunction(int amount, RangeBoundary.Relative.Scale scale) {
		return t -> {
			LocalDate date = t.datetime().toLocalDate();
			switch (scale) {
				// amount can be negative, and plusMonths clamps to the month's last day, so -1
				// Month from 2024-03-31 gives 2024-02-29.
				case Day -> date = date.plusDays(amount);
				case Month -> date = date.plusMonths(amount);
				case Week -> date = date.plusWeeks(amount);
				case Year -> date = date.plusYears(amount);
			}
			return String.valueOf(date);
		};
	}

}
