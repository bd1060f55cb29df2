/*
 * Toolbar operation that runs a task over a selection of records. It keeps its own refresh mode
 * and an OperationTaskSelection function, while title and icon are delegated to the
 * Toolbar.Operation layer stored by sync$. load$ converts raw model values, set$ takes typed ones,
 * and variables$ reports refresh and execute back. execute passes the selected element, option,
 * record list and user to the loaded function.
 */
package io.mitenix.sumus.graph.taskselection.toolbar;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationTaskSelection;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskSelectionOperation extends Layer implements Terminal {
	protected Refresh refresh;
	protected OperationTaskSelection execute;
	/**
	 * Null until sync$ gets a Toolbar.Operation; title and sumusIcon, both the getters and the
	 * setters, depend on it.
	 */
	protected Toolbar.Operation _operation;

	/**
	 * Adds Selection to the None and Catalog choices that TaskOperation offers; load$ reads these
	 * from words through WordLoader.
	 */
	public static enum Refresh {
		None,
		Catalog,
		Selection
	}

	public TaskSelectionOperation(Node node) {
		super(node);
	}

	public Refresh refresh() {
		return this.refresh;
	}

	public void execute(Element selectedElement, String option, List<Record> selection, String user) {
		this.execute.execute(selectedElement, option, selection, user);
	}

	public String title() {
		return this._operation.title();
	}

	public String sumusIcon() {
		return this._operation.sumusIcon();
	}

	public TaskSelectionOperation refresh(Refresh value) {
		this.refresh = value;
		return this;
	}
	public TaskSelectionOperation execute(OperationTaskSelection value) {
		// Stores the function only after FunctionLoader binds it to this layer, the same path
		// load$ and set$ use.
		this.execute = FunctionLoader.load(value, this, OperationTaskSelection.class);
		return this;
	}
	public TaskSelectionOperation title(String value) {
		this._operation.title(value);
		return this;
	}
	public TaskSelectionOperation sumusIcon(String value) {
		this._operation.sumusIcon(value);
		return this;
	}

	protected Map<String,List<?>> variables$() {
		Map<String,List<?>> map = new LinkedHashMap<>();
		// The map starts empty rather than from the parent's. refresh is wrapped even when null,
		// so it always yields one entry, whereas an unset execute gives an empty list.
		map.put("refresh", new ArrayList<>(Collections.singletonList(refresh)));
		map.put("execute", execute != null ? new ArrayList<>(Collections.singletonList(execute)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String property, List<?> values) {
		super.load$(property, values);
		if(property.equalsIgnoreCase("refresh")) refresh = (Refresh) WordLoader.load(values, Refresh.class, this).get(0);
		else if(property.equalsIgnoreCase("execute")) execute = (OperationTaskSelection) FunctionLoader.load(values, this, OperationTaskSelection.class).get(0);
	}

	@Override
	protected void set$(String property, List<?> values) {
		super.set$(property, values);
		if(property.equalsIgnoreCase("refresh")) refresh = (Refresh) values.get(0);
		else if(property.equalsIgnoreCase("execute")) execute = (OperationTaskSelection) FunctionLoader.load(values.get(0), this, OperationTaskSelection.class);
	}

	@Override
	protected void sync$(Layer representation) {
		super.sync$(representation);
		if(representation instanceof Toolbar.Operation) _operation = (Toolbar.Operation) representation;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
