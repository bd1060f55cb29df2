/*
 * Holds three function objects that compute a label, an icon and a bubble count from a source
 * Element and a Record, so each value is worked out per call instead of being stored. The fluent
 * setters and set$ pass each function through FunctionLoader with this layer, and load$ uses the
 * loader's list form, so whatever is stored is what the loader returns. variables$ reports each
 * function by name, and the base layer sees every load$ and set$ call first.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ItemBubble;
import io.mitenix.sumus.graph.functions.ItemIcon;
import io.mitenix.sumus.graph.functions.ItemLabel;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMenuItemCollection extends Layer implements Terminal {
    protected ItemLabel label;
    protected ItemIcon icon;
    protected ItemBubble bubble;

    public AbstractMenuItemCollection(Node node) {
        super(node);
    }

    /**
     * Delegates straight to the stored function; calling it before a label function is set throws
     * NullPointerException, and the same holds for icon and bubble.
     */
    public String label(Element source, Record record) {
        return this.label.label(source, record);
    }

    public String icon(Element source, Record record) {
        return this.icon.icon(source, record);
    }

    public int bubble(Element source, Record record) {
        return this.bubble.bubble(source, record);
    }

    public AbstractMenuItemCollection label(ItemLabel label) {
        // The stored value is the loader's result for this layer, not necessarily the argument
        // object itself.
        this.label = (ItemLabel) FunctionLoader.load(label, this, ItemLabel.class);
        return this;
    }

    public AbstractMenuItemCollection icon(ItemIcon icon) {
        this.icon = (ItemIcon) FunctionLoader.load(icon, this, ItemIcon.class);
        return this;
    }

    public AbstractMenuItemCollection bubble(ItemBubble bubble) {
        this.bubble = (ItemBubble) FunctionLoader.load(bubble, this, ItemBubble.class);
        return this;
    }

    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>();
        // An unset function is reported as an empty list rather than a list holding null, so
        // callers can test emptiness instead of checking for a null element.
        map.put("label", this.label != null ? new ArrayList<>(Collections.singletonList(this.label)) : Collections.emptyList());
        map.put("icon", this.icon != null ? new ArrayList<>(Collections.singletonList(this.icon)) : Collections.emptyList());
        map.put("bubble", this.bubble != null ? new ArrayList<>(Collections.singletonList(this.bubble)) : Collections.emptyList());
        return map;
    }

    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // load$ hands the whole list to the loader and keeps element 0; an empty result throws
        // IndexOutOfBoundsException.
        if (name.equalsIgnoreCase("label"))
            this.label = (ItemLabel) FunctionLoader.load(values, this, ItemLabel.class).get(0);
        else if (name.equalsIgnoreCase("icon"))
            this.icon = (ItemIcon) FunctionLoader.load(values, this, ItemIcon.class).get(0);
        else if (name.equalsIgnoreCase("bubble"))
            this.bubble = (ItemBubble) FunctionLoader.load(values, this, ItemBubble.class).get(0);
    }

    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // set$ loads only the first raw value through the single-value loader form, matching what
        // the fluent setters do.
        if (name.equalsIgnoreCase("label"))
            this.label = (ItemLabel) FunctionLoader.load(values.get(0), this, ItemLabel.class);
        else if (name.equalsIgnoreCase("icon"))
            this.icon = (ItemIcon) FunctionLoader.load(values.get(0), this, ItemIcon.class);
        else if (name.equalsIgnoreCase("bubble"))
            this.bubble = (ItemBubble) FunctionLoader.load(values.get(0), this, ItemBubble.class);
    }

    public Create create() {
        return new Create(null);
    }

    public Create create(String name) {
        return new Create(name);
    }

    /**
     * Carries only the optional node name; create() with no argument passes null.
     */
    public class Create {
        protected final String name;

        public Create(String name) {
            this.name = name;
        }
    }

    /**
     * Views the node's graph as SumusGraph, so the cast depends on that graph supporting this
     * view.
     */
    public SumusGraph graph() {
        return ((SumusGraph) this.core$().graph().as(SumusGraph.class));

    }
}
