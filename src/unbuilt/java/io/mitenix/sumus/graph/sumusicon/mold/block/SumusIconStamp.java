/*
 * Adds a per-record icon to an icon stamp, and reads and writes label, layout, height and internal
 * value on the Mold.Block.Stamp layer that sync$ hands it. The icon is a CatalogStampTextValue
 * function bound to this instance by FunctionLoader. It arrives through the fluent icon setter, or
 * when the framework calls load$ or set$ with the "icon" variable, and variables$ reports it back
 * under the same key. The delegating members need sync$ to have run with a Mold.Block.Stamp first,
 * because until then _stamp is null.
 */
package io.mitenix.sumus.graph.sumusicon.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.icon.mold.block.IconStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SumusIconStamp extends IconStamp implements Terminal {
    /**
     * Null until loaded, so icon(Record) throws NullPointerException before any icon has been set
     * or loaded.
     */
    protected CatalogStampTextValue icon;
    protected Mold.Block.Stamp _stamp;

    public SumusIconStamp(Node node) {
        super(node);
    }

    public String icon(Record record) {
        // The text is computed afresh for each record by the bound function, not cached here.
        return this.icon.value(record);
    }

    @Override
    public String label() {
        return this._stamp.label();
    }

    @Override
    public Object internalValue(Record record, String username) {
        return this._stamp.internalValue(record, username);
    }

    @Override
    public Mold.Block.Stamp.Layout layout() {
        return this._stamp.layout();
    }

    @Override
    public int height() {
        return this._stamp.height();
    }

    public SumusIconStamp icon(CatalogStampTextValue value) {
        this.icon = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
        return this;
    }

    @Override
    public SumusIconStamp label(String value) {
        this._stamp.label(value);
        return this;
    }

    @Override
    public SumusIconStamp layout(Mold.Block.Stamp.Layout value) {
        this._stamp.layout(value);
        return this;
    }

    @Override
    public SumusIconStamp height(int value) {
        this._stamp.height(value);
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        // Adds "icon" after the parent's entries, as a one-element list when set or an empty list
        // when not, so the key is always present.
        map.put("icon", this.icon != null ? new ArrayList<>(Collections.singletonList(this.icon)) : Collections.emptyList());
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // The name match ignores case, so "Icon" also loads here; the loader must return at least
        // one function, since only get(0) is kept.
        if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
    }

    @Override
    protected void set$(final String name, final List<?> values) {
        super.set$(name, values);
        // Unlike load$, only the first raw value is handed to the loader, and it is loaded on its
        // own.
        if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
    }

    @Override
    protected void sync$(Layer layer) {
        super.sync$(layer);
        // Layers of any other type leave _stamp as it was.
        if (layer instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) layer;
    }

    @Override
    public SumusGraph graph() {
        // Views the shared graph as SumusGraph through the framework's as call.
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }
}
