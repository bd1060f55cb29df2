/*
 * Extends a shape stamp with two per-record functions, a title text and a set of hyperlinks,
 * computed from a Record by title(Record) and links(Record). Label, layout, height and
 * internalValue are forwarded to the Catalog.Mold.Block.Stamp layer that sync$ captures, so they
 * only work after sync$ has seen such a layer. Each function passes through FunctionLoader with
 * this stamp and its interface class before it is stored, whether it arrives by fluent setter,
 * load$ or set$. variables$ reports both functions alongside the parent's variables.
 */
package io.mitenix.sumus.graph.hyperlinks.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampHyperlinks;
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

public class HyperlinksStamp extends ShapeStamp implements Terminal {
    protected CatalogStampTextValue title;
    protected CatalogStampHyperlinks links;


    /**
     * Captured by sync$ from a synced Catalog.Mold.Block.Stamp layer; null before that.
     */
    protected Catalog.Mold.Block.Stamp _stamp;


    public HyperlinksStamp(Node node) {
        super(node);
    }


    public String title(Record directory) {
        return this.title.value(directory);
    }

    /**
     * Returns the CatalogStampHyperlinks.Hyperlinks that the links function builds for this
     * record. links must be set first, because it is used without a null check.
     */
    public CatalogStampHyperlinks.Hyperlinks links(Record directory) {
        return this.links.value(directory);
    }

    /**
     * From here on, the overridden accessors delegate to the captured stamp layer, and the setters
     * return this for chaining.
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

    public HyperlinksStamp title(CatalogStampTextValue value) {
        this.title = FunctionLoader.load(value, this, CatalogStampTextValue.class);
        return this;
    }

    public HyperlinksStamp links(CatalogStampHyperlinks value) {
        this.links = FunctionLoader.load(value, this, CatalogStampHyperlinks.class);
        return this;
    }

    @Override
    public HyperlinksStamp label(String value) {
        this._stamp.label(value);
        return this;
    }

    @Override
    public HyperlinksStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
        this._stamp.layout(value);
        return this;
    }

    @Override
    public HyperlinksStamp height(int value) {
        this._stamp.height(value);
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        // An unset title or links function becomes an empty list. For example, a stamp with only a
        // title yields title -> [fn] and links -> [].
        map.put("title", this.title != null ? new ArrayList<>(Collections.singletonList(this.title)) : Collections.emptyList());
        map.put("links", this.links != null ? new ArrayList<>(Collections.singletonList(this.links)) : Collections.emptyList());
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        if (name.equalsIgnoreCase("title")) {
            this.title = FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
        } else if (name.equalsIgnoreCase("links")) {
            this.links = FunctionLoader.load(values, this, CatalogStampHyperlinks.class).get(0);
        }
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        if (name.equalsIgnoreCase("title")) {
            // set$ loads only the first value. With an empty values list, get(0) throws
            // IndexOutOfBoundsException.
            this.title = FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
        } else if (name.equalsIgnoreCase("links")) {
            this.links = FunctionLoader.load(values.get(0), this, CatalogStampHyperlinks.class);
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
