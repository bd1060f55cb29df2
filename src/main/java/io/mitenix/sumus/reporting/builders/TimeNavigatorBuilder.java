/*
 * Builds the rendered time navigator for a timetag. The date is formatted at the requested Scale,
 * and the neighbouring periods are computed from that same Scale. Those neighbours are wrapped in
 * Timetags that keep the original timetag's own scale, and the TimeNavigator schema is passed to
 * Renderer.render. The two scales are read separately, so they need not match.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.builders.schemas.TimeNavigator;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.model.Scale;

import java.time.LocalDate;

public class TimeNavigatorBuilder {

	public String build(Timetag timetag, Scale scale) {
		LocalDate date = timetag.datetime().toLocalDate();
		TimeNavigator chart = new TimeNavigator(scale.format(date), new Timetag(previous(date,scale), timetag.scale()), new Timetag(next(date,scale), timetag.scale()));
		return Renderer.render(chart);
	}

	/**
	 * Week, Month, Quarter and Year step forward one whole period from the scale start and return
	 * that period's end date via Scale.endDate. Every other scale returns the day after the start.
	 */
	private LocalDate next(LocalDate date, Scale scale) {
		LocalDate scaleStart = scale.startDate(date);
		if(scale == Scale.Week)
			return scale.endDate(scaleStart.plusWeeks(1));
		else if(scale == Scale.Month)
			return scale.endDate(scaleStart.plusMonths(1));
		else if(scale == Scale.Quarter)
			return scale.endDate(scaleStart.plusMonths(3));
		else if(scale == Scale.Year)
			return scale.endDate(scaleStart.plusYears(1));
		else
			return scaleStart.plusDays(1);
	}

	/**
	 * Mirrors next: for a Month scale the start is moved back one month and that month's end date
	 * is returned. Other non-period scales give the day before the start.
	 */
	private LocalDate previous(LocalDate date, Scale scale) {
		LocalDate scaleStart = scale.startDate(date);
		if(scale == Scale.Week)
			return scale.endDate(scaleStart.minusWeeks(1));
		else if(scale == Scale.Month)
			return scale.endDate(scaleStart.minusMonths(1));
		else if(scale == Scale.Quarter)
			return scale.endDate(scaleStart.minusMonths(3));
		else if(scale == Scale.Year)
			return scale.endDate(scaleStart.minusYears(1));
		else
			return scaleStart.minusDays(1);
	}
}
