/*
 * Turns graph records into CatalogItem schemas for the client, with one stamp entry for each stamp
 * the provider lists. For each record it derives a name from the record id, a time bucket for
 * events, and a label taken from a title stamp. For each stamp it adds the rendered string values
 * and shape-specific properties. Picture, icon and location URLs are resolved against
 * baseAssetUrl.
 */
package io.mitenix.sumus.box.displays.builders;

import com.google.gson.Gson;

import io.mitenix.konos.server.activity.Asset;
import io.mitenix.sumus.box.displays.CatalogViewDisplayProvider;
import io.mitenix.sumus.box.schemas.CatalogItem;
import io.mitenix.sumus.box.schemas.CatalogItemStamp;
import io.mitenix.sumus.box.schemas.Property;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Event;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampHyperlinks;
import io.mitenix.sumus.graph.functions.Tree;
import io.mitenix.sumus.graph.rules.TimeScale;

import java.net.URL;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class CatalogItemBuilder {

	public static CatalogItem build(Record record, CatalogViewDisplayProvider provider, URL baseAssetUrl) {
		// The name is the Base64 of the id's bytes in the default charset; for example, the id "a"
		// gives "YQ==".
		return new CatalogItem()
				.name(new String(Base64.getEncoder().encode(record.core$().id().getBytes())))
				.group(group(record, provider.scale()))
				.label(label(record, provider))
				.catalogItemStampList(catalogItemStampList(record, provider, baseAssetUrl));
	}

	public static List<CatalogItem> buildList(List<Record> recordList, CatalogViewDisplayProvider provider, URL baseAssetUrl) {
		return recordList.stream().map(record -> CatalogItemBuilder.build(record, provider, baseAssetUrl)).collect(Collectors.toList());
	}

	private static String label(Record record, CatalogViewDisplayProvider provider) {
		// Uses the value of a title stamp when the provider has one (findAny picks any of
		// several), cast to String; otherwise it falls back to the record's name.
		return provider.stamps().stream().filter(Catalog.Mold.Block.Stamp::isTitle).findAny().
				map(stamp -> (String) stamp.internalValue(record, provider.user())).orElseGet(record::name$);
	}

	private static Instant group(Record record, TimeScale scale) {
		// Only events get a group; for any other record this is null. An event's creation instant
		// is normalised to the provider's time scale.
		if (!record.i$(Event.class)) return null;
		return scale.normalise(record.a$(Event.class).created());
	}

	private static List<CatalogItemStamp> catalogItemStampList(Record record, CatalogViewDisplayProvider provider, URL baseAssetUrl) {
		return provider.stamps().stream().map(stamp -> catalogItemStamp(record, provider, baseAssetUrl, stamp)).collect(Collectors.toList());
	}

	private static CatalogItemStamp catalogItemStamp(Record record, CatalogViewDisplayProvider provider, URL baseAssetUrl, Catalog.Mold.Block.Stamp stamp) {
		return new CatalogItemStamp()
				.name(stamp.name$())
				.values(valuesOf(stamp, record, provider, baseAssetUrl))
				.propertyList(propertiesOf(stamp, record, baseAssetUrl));
	}

	private static List<String> valuesOf(Catalog.Mold.Block.Stamp stamp, Record record, CatalogViewDisplayProvider provider, URL baseAssetUrl) {
		final Object value = stamp.internalValue(record, provider.user());
		// A list value yields one string per element. An empty list on a picture stamp is replaced
		// by the default picture, so the client still gets one entry.
		if (value instanceof List) {
			List<?> values = (List) value;
			if (values.isEmpty() && stamp.isPicture())
				values = Collections.singletonList(stamp.asPicture().defaultPicture());
			return values.stream().map(v -> valueOf(stamp, v, baseAssetUrl)).collect(Collectors.toList());
		}
		// A single value, even a null one, gives a one-element list; null renders as the empty
		// string.
		return Collections.singletonList(valueOf(stamp, value, baseAssetUrl));
	}

	private static String valueOf(Catalog.Mold.Block.Stamp stamp, Object value, URL baseAssetUrl) {
		// Breadcrumb trees and hyperlink sets are sent as JSON text produced by Gson.
		if (stamp.isBreadcrumbs()) {
			Tree tree = (Tree) value;
			return new Gson().toJson(tree);
		}
		if (stamp.isHyperlinks()) {
			final CatalogStampHyperlinks.Hyperlinks links = (CatalogStampHyperlinks.Hyperlinks) value;
			return new Gson().toJson(links);
		}
		if (stamp.isPicture()) {
			// A missing picture falls back to the stamp's default; if that is also null, the
			// result is the empty string.
			if (value == null) value = stamp.asPicture().defaultPicture();
			return value != null ? Asset.toResource(baseAssetUrl, (URL) value).toUrl().toString() : "";
		}
		if (stamp.isResourceIcon())
			return value != null ? Asset.toResource(baseAssetUrl, (URL) value).toUrl().toString() : "";
		return value != null ? String.valueOf(value) : "";
	}

	private static List<Property> propertiesOf(Catalog.Mold.Block.Stamp stamp, Record record, URL baseAssetUrl) {
		List<Property> result = new ArrayList<>();
		if (stamp.isShape()) {
			String style = stamp.asShape().style(record);
			// The style property is added only when the style is non-empty, so the client never
			// receives a blank style.
			if (style != null && !style.isEmpty()) result.add(propertyOf("style", style));
		}
		// Properties are appended in a fixed order: style, color, title, icon, then the icon
		// title.
		if (stamp.isHighlight()) result.add(propertyOf("color", stamp.asHighlight().color(record)));
		if (stamp.isHyperlinks()) result.add(propertyOf("title", stamp.asHyperlinks().title(record)));
		if (stamp.isLocation()) {
			final URL icon = stamp.asLocation().icon(record);
			if (icon != null) {
				result.add(propertyOf("icon", Asset.toResource(baseAssetUrl, icon).toUrl().toString()));
			}
		}
		if (stamp.isIcon()) result.add(propertyOf("title", stamp.asIcon().title(record)));
		return result;
	}

	private static Property propertyOf(String name, String value) {
		return new Property().name(name).value(value);
	}

}
