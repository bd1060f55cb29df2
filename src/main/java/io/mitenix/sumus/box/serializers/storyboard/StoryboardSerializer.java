/*
 * Copies a storyboard's id, label and ledger id into a reporting definition, plus two maps:
 * indicator name to measure label, and dimension attribute name to dimension label.
 */
package io.mitenix.sumus.box.serializers.storyboard;

import io.mitenix.sumus.model.Storyboard;
import io.mitenix.sumus.reporting.model.StoryboardDefinition;

import static java.util.stream.Collectors.toMap;

public class StoryboardSerializer {

	public StoryboardDefinition serialize(Storyboard storyboard) {
		StoryboardDefinition definition = new StoryboardDefinition();
		definition.name = storyboard.id();
		definition.label = storyboard.label();
		definition.ledger = storyboard.ledger().id();
		// A repeated indicator keeps the label of its first measure.
		definition.indicators = storyboard.measureList().stream().collect(toMap(m -> m.indicator().name$(), m -> m.label(), (a,b)->a));
		// Keyed by the ledger dimension's name; a repeated dimension keeps its first label.
		definition.dimensions = storyboard.dimensionList().stream().collect(toMap(d -> d.attribute().name$(), m -> m.label(), (a,b)->a));
		return definition;
	}

}
