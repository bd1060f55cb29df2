/*
 * Exposes a menu item collection node that also carries a record view collection layer, and passes
 * record source and container access through to that layer. sync$ stores the layer reference, so
 * every accessor here needs an earlier sync$ with that layer, or it meets a null field.
 */
package io.mitenix.sumus.graph.menuitemcollection;

import io.mitenix.sumus.graph.AbstractMenuItemCollection;
import io.mitenix.sumus.graph.Container;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.RecordViewCollection;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuItemCollectionRecordViewCollection extends AbstractMenuItemCollection implements Terminal {

	protected RecordViewCollection _recordViewCollection;

	public MenuItemCollectionRecordViewCollection(Node node) {
		super(node);
	}

	public List<Record> source() {
		return _recordViewCollection.source();
	}

	public Container withContainer() {
		return _recordViewCollection.withContainer();
	}

	/**
	 * Writes the container on the synced record layer, then returns this wrapper rather than the
	 * layer, so chained calls stay on the menu item collection.
	 */
	public MenuItemCollectionRecordViewCollection withContainer(Container value) {
		_recordViewCollection.withContainer(value);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Copies the base variables into a new LinkedHashMap, which keeps their order. The copy
		// adds no entries of its own.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String s, List<?> value) {
		super.load$(s, value);
	}

	@Override
	protected void set$(String s, List<?> value) {
		super.set$(s, value);
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Runs the base sync first, then keeps the layer only if it is a RecordViewCollection.
		// Other layer types leave the field unchanged.
		if(layer instanceof RecordViewCollection) _recordViewCollection = (RecordViewCollection) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph)(core$().graph().as(SumusGraph.class));
	}

}
