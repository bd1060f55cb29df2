/*
 * Extends a shape stamp with one per-record function, a title text, which title(Record) computes
 * from a Record. Label, layout, height and internalValue are forwarded to the
 * Catalog.Mold.Block.Stamp layer that sync$ captures. The title function passes through
 * FunctionLoader before it is stored, whichever of the setter, load$ or set$ supplies it. create()
 * and create(String) build an inner Create bound to this stamp, with a null name when none is
 * given.
 */
package io.mitenix.sumus.graph.icon.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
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

public class IconStamp extends ShapeStamp implements Terminal {
    protected CatalogStampTextValue title;


    /**
     * Set only by sync$. It stays null until a Catalog.Mold.Block.Stamp layer is synced, so
     * label(), layout(), height() and internalValue fail before that.
     */
    protected Catalog.Mold.Block.Stamp _stamp;


    public IconStamp(Node node) {
        super(node);
    }


    /**
     * Evaluates the title function on the record. The title function must have been set first,
     * because it is used without a null check.
     */
    public String title(Record directory) {
        return this.title.value(directory);
    }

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

    public IconStamp title(CatalogStampTextValue value) {
        this.title = FunctionLoader.load(value, this, CatalogStampTextValue.class);
        return this;
    }

    @Override
    public IconStamp label(String value) {
        this._stamp.label(value);
        return this;
    }

    @Override
    public IconStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
        this._stamp.layout(value);
        return this;
    }

    @Override
    public IconStamp height(int value) {
        this._stamp.height(value);
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        // Appends title after the parent's entries. An unset title becomes an immutable empty list
        // rather than a list holding null.
        map.put("title", this.title != null ? new ArrayList<>(Collections.singletonList(this.title)) : Collections.emptyList());
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        if (name.equalsIgnoreCase("title")) {
            // load$ hands the whole list to FunctionLoader and keeps element 0, while set$ below
            // loads only values.get(0).
            this.title = FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
        }
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        if (name.equalsIgnoreCase("title")) {
            this.title = FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
        }
    }

    @Override
    protected void sync$(Layer layer) {
        super.sync$(layer);
        if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
    }


    @Override
    public Create create() {
        // Passes a null name to Create, which hands it on unchanged to ShapeStamp.Create.
        return new Create(null);
    }

    @Override
    public Create create(String name) {
        return new Create(name);
    }


    @Override
    public SumusGraph graph() {
        return (SumusGraph) core$().graph().as(SumusGraph.class);
    }


    /**
     * A non-static inner class, so each Create holds a reference to the IconStamp that made it. It
     * adds nothing to ShapeStamp.Create.
     */
    public class Create extends ShapeStamp.Create {

        public Create(String name) {
            super(name);
        }
    }
}
