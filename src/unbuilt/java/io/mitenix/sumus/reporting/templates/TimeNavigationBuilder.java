/*
 * Renders a date-navigation bar: a label showing the date in the given scale, between previous and
 * next buttons whose onclick calls the page's selectPeriod with a timetag. build gets the
 * neighbouring dates from previous and next. Both first snap the date to the start of its scale
 * period and step one period. For week, month, quarter and year they then take that period's end
 * date, so navigation lands on a period end rather than keeping the original day offset.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.model.Scale;

import java.time.LocalDate;

public class TimeNavigationBuilder {

	/**
	 * The label uses the scale's own format, but both button targets are encoded at Day scale, so
	 * selectPeriod receives a single day whatever the current scale.
	 */
	public String build(LocalDate date, Scale scale){
		LocalDate previousDate = previous(date, scale);
		LocalDate nextDate = next(date, scale);
		return "<nav style=\"display: flex; align-items: center;\">" +
				"<button class=\"navigate-previous-icon\" title=\""+ FormatHelper.translationMark("Previous")+"\" onclick=\"javascript:selectPeriod('" + Timetag.of(previousDate, io.mitenix.alexandria.Scale.Day) + "')\"></button>" +
				"<p class=\"MuiTypography-root date\">" + scale.format(date)+ "</p>"+
				"<button class=\"navigate-next-icon\" title=\"" + FormatHelper.translationMark("Next") + "\" onclick=\"javascript:selectPeriod('" + Timetag.of(nextDate, io.mitenix.alexandria.Scale.Day) + "')\"></button>" +
				"</nav>";
	}


	/**
	 * Any scale other than the four tested falls to the last branch, which moves one day from the
	 * scale start and takes no end date.
	 */
	private LocalDate next(LocalDate date, Scale scale) {
		LocalDate scaleStart = scale.startDate(date);
		if (scale == Scale.Week) return scale.endDate(scaleStart.plusWeeks(1));
		if (scale == Scale.Month) return scale.endDate(scaleStart.plusMonths(1));
		if (scale == Scale.Quarter) return scale.endDate(scaleStart.plusMonths(3));
		if (scale == Scale.Year) return scale.endDate(scaleStart.plusYears(1));
		else return scaleStart.plusDays(1);
	}

	private LocalDate previous(LocalDate date, Scale scale) {
		LocalDate scaleStart = scale.startDate(date);
		if (scale == Scale.Week) return scale.endDate(scaleStart.minusWeeks(1));
		if (scale == Scale.Month) return scale.endDate(scaleStart.minusMonths(1));
		if (scale == Scale.Quarter) return scale.endDate(scaleStart.minusMonths(3));
		if (scale == Scale.Year) return scale.endDate(scaleStart.minusYears(1));
		else return scaleStart.minusDays(1);
	}

}
