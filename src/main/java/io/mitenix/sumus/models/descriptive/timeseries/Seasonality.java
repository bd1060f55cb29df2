/*
 * Declares an empty class with no fields or methods.
 */
package io.mitenix.sumus.models.descriptive.timeseries;

public class Seasonality {

}
