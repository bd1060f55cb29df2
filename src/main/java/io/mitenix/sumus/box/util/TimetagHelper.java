/*
 * Maps a timetag's scale to the UI time scale and checks whether a timetag is usable.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.model.TimeScale;

public class TimetagHelper {

    public static TimeScale scaleFrom(Timetag timetag) {
        Scale scale = timetag.scale();
        if (scale == Scale.Year) return TimeScale.Year;
        if (scale == Scale.Month) return TimeScale.Month;
        if (scale == Scale.Day) return TimeScale.Day;
        if (scale == Scale.Hour) return TimeScale.Hour;
        if (scale == Scale.Minute) return TimeScale.Minute;
        else return null;
    }

	public static boolean isValid(Timetag timetag) {
		try {
			timetag.datetime().toLocalDate();
			// Valid only when the datetime converts without error and the raw value has more than
			// three characters; a null timetag or any thrown error gives false.
			return timetag.value().length() > 3;
		} catch (Throwable e) {
			return false;
		}
	}
}
