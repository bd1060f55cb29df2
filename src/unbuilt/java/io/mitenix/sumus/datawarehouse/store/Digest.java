/*
 * Declares a record tied to a cube and a timestamp that holds named int, float and string
 * variables, which can be set or added to by name, plus its dimension ids in several forms and a
 * save call.
 */
package io.mitenix.sumus.datawarehouse.store;

import io.mitenix.sumus.TimeStamp;
import io.mitenix.sumus.graph.Cube;

import java.util.List;

public interface Digest {

	Cube cube();

	List<String> dimensionIds(String dimensionName);

	String dimensionIds();

	List<String> dimensionIdsSplit();

	String ref();

	int intOf(String variableName);

	float floatOf(String variableName);

	void set(String variableName, String value);

	void set(String variableName, int value);

	void set(String variableName, float value);

	void add(String variableName, String value);

	void add(String variableName, int value);

	void add(String variableName, float value);

	TimeStamp ts();

	void save();
}
