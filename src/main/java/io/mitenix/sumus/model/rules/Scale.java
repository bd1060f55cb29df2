/*
 * Time granularities from Day to Year; accept rejects other enums, including the separate Month
 * enum.
 */
package io.mitenix.sumus.model.rules;

import io.mitenix.tara.language.model.Rule;

public enum Scale implements Rule<Enum> {

    Day,
    Week,
    Month,
    Quarter,
    Year;

    @Override
    public boolean accept(Enum anEnum) {
        return anEnum instanceof Scale;
    }


}
