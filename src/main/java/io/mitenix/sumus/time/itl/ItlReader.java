package io.mitenix.sumus.time.itl;

import io.mitenix.sumus.time.Magnitude;
import io.mitenix.sumus.time.Timeline;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reads a timeline from tab-separated lines. The first line names the magnitudes after a first
 * cell that is not read, each as a Magnitude definition ("sales:operator=avg"); every other line
 * is an instant in ISO-8601 ("2024-03-01T00:00:00Z"), in ascending order, and one value per
 * magnitude. Empty lines are skipped; an empty or unreadable value is missing.
 */
public class ItlReader {

	public static Timeline read(File file) throws IOException {
		return read(Files.readAllLines(file.toPath()));
	}

	public static Timeline read(List<String> lines) {
		List<String[]> rows = lines.stream().filter(l -> !l.isBlank()).map(l -> l.split("\t", -1)).collect(Collectors.toList());
		if (rows.isEmpty()) return Timeline.empty();
		Magnitude[] magnitudes = Arrays.stream(rows.get(0)).skip(1).map(Magnitude::new).toArray(Magnitude[]::new);
		Timeline.Builder builder = new Timeline.Builder(rows.size() - 1);
		for (String[] row : rows.subList(1, rows.size())) {
			builder.set(Instant.parse(row[0].trim()));
			for (int i = 0; i < magnitudes.length; i++)
				builder.set(magnitudes[i], i + 1 < row.length ? valueOf(row[i + 1]) : Double.NaN);
		}
		return builder.close();
	}

	private static double valueOf(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
