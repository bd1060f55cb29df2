/*
 * Maps model attributes to engine attribute definitions, choosing the definition type from the
 * attribute's kind and passing along its name. The ledger overload drops attributes of unmatched
 * kinds from its result.
 */
package io.mitenix.sumus.box.serializers.ledger;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.model.Attribute;
import io.mitenix.sumus.model.Ledger;

import java.util.Collection;
import java.util.Objects;

public class AttributeSerializer {

	public Collection<? extends AttributeDefinition> serialize(Ledger ledger) {
		return ledger.attributeList().stream().map(this::serialize).filter(Objects::nonNull).toList();
	}

	public AttributeDefinition serialize(Attribute attribute) {
		// Kinds are tested in this fixed order, so an attribute reporting more than one kind gets
		// the first matching definition.
		if (attribute.isCategory()) return new AttributeDefinition.Category(attribute.name$());
		else if (attribute.isInt())  return new AttributeDefinition.Int(attribute.name$());
		else if (attribute.isReal())  return new AttributeDefinition.Real(attribute.name$());
		else if (attribute.isDate())  return new AttributeDefinition.Date(attribute.name$());
		else if (attribute.isTime_())  return new AttributeDefinition.Time(attribute.name$());
		else if (attribute.isLabel())  return new AttributeDefinition.Label(attribute.name$());
		else if (attribute.isURL())  return new AttributeDefinition.Url(attribute.name$(), attribute.asURL().basePath());
		else if (attribute.isKey()) {
			Ledger baseLedger = attribute.asKey().join();
			// A key whose joined ledger is null still yields a Key definition, with a null ledger
			// id.
			return new AttributeDefinition.Key(attribute.name$(), baseLedger != null ? baseLedger.id() : null);
		}
		// Unmatched kinds return null; the ledger overload filters these out, but a direct caller
		// receives the null.
		return null;
	}
}
