/*
 * Extends a shape stamp with two per-record functions, a text value and a color, each evaluated
 * against a Record when value(Record) or color(Record) is called. Label, layout, height and
 * internalValue are not held here. They are forwarded to the Catalog.Mold.Block.Stamp layer that
 * sync$ picks up, so those accessors depend on sync$ having run. The two functions come in through
 * the fluent setters, load$ or set$, each passed through FunctionLoader with this stamp and the
 * interface class, and go out through variables$.
 */
package io.mitenix.sumus.graph.highlight.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampColor;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HighlightStamp extends ShapeStamp implements Terminal {
    protected CatalogStampTextValue value;
    protected CatalogStampColor color;


    /**
     * Captured by sync$. It stays null if no Catalog.Mold.Block.Stamp layer is synced.
     */
    protected Catalog.Mold.Block.Stamp _stamp;


    public HighlightStamp(Node node) {
        super(node);
    }


    /**
     * Evaluates the stored text function on the record. The value function must have been set
     * first, because it is used without a null check.
     */
    public String value(Record directory) {
        return this.value.value(directory);
    }

    public String color(Record directory) {
        return this.color.color(directory);
    }

    /**
     * The overridden getters and setters from here down read and write the captured stamp layer,
     * so their values are shared with that layer.
     */
    @Override
    public String label() {
        return this._stamp.label();
    }

    @Override
    public Object internalValue(Record directory, User user) {
        return this._stamp.internalValue(directory, user);
    }

    @Override
    public Catalog.Mold.Block.Stamp.Layout layout() {
        return this._stamp.layout();
    }

    @Override
    public int height() {
        return this._stamp.height();
    }

    public HighlightStamp value(CatalogStampTextValue value) {
        this.value = FunctionLoader.load(value, this, CatalogStampTextValue.class);
        return this;
    }

    public HighlightStamp color(CatalogStampColor value) {
        this.color = FunctionLoader.load(value, this, CatalogStampColor.class);
        return this;
    }

    @Override
    public HighlightStamp label(String value) {
        this._stamp.label(value);
        return this;
    }

    @Override
    public HighlightStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
        this._stamp.layout(value);
        return this;
    }

    @Override
    public HighlightStamp height(int value) {
        this._stamp.height(value);
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        // Keeps the parent's entries first, then adds value and color. An unset function maps to
        // an immutable empty list instead of a list holding null; for example, a null color gives
        // color -> [].
        map.put("value", value != null ? new ArrayList<>(Collections.singletonList(this.value)) : Collections.emptyList());
        map.put("color", color != null ? new ArrayList<>(Collections.singletonList(this.color)) : Collections.emptyList());
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        if (name.equalsIgnoreCase("value")) {
            // load$ hands the whole list to FunctionLoader and keeps the first result, whereas
            // set$ below loads only values.get(0).
            this.value = FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
        } else if (name.equalsIgnoreCase("color")) {
            this.color = FunctionLoader.load(values, this, CatalogStampColor.class).get(0);
        }
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        if (name.equalsIgnoreCase("value")) {
            this.value = FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
        } else if (name.equalsIgnoreCase("color")) {
            this.color = FunctionLoader.load(values.get(0), this, CatalogStampColor.class);
        }
    }

    @Override
    protected void sync$(Layer layer) {
        super.sync$(layer);
        if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
    }


    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }


}
