/*
 * Toolbar holds a graph node's toolbar setting, canSearch, and nine typed lists of child layers,
 * one per kind of toolbar entry. Each list is filled by addNode$ and emptied by removeNode$ as
 * child nodes are attached or detached. Each list is exposed read-only, by index and through a
 * predicate filter. Each nested entry class keeps its own properties. Values reach the fields
 * either through load$, which passes raw values through a magritte loader, or through set$, which
 * casts already-typed values. variables$ reads them back as a name-to-list map. The inner Create
 * and Clear classes add and delete child entries through the owning node's graph.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.OperationDownload;
import io.mitenix.sumus.graph.functions.OperationDownloadSelection;
import io.mitenix.sumus.graph.functions.OperationExport;
import io.mitenix.sumus.graph.functions.OperationExportSelection;
import io.mitenix.sumus.graph.functions.OperationTask;
import io.mitenix.sumus.graph.functions.OperationTaskSelection;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.InstantLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The layer keeps the nine child lists in step with its node. componentList$ reports them together
 * with whatever components the superclass already lists.
 */
public class Toolbar extends Layer implements Component, Terminal {

	/**
	 * Defaults to false until load$, set$ or the fluent setter assigns it.
	 */
	protected boolean canSearch;
	/**
	 * Each list of entries keeps the order in which addNode$ saw the nodes. In the shown code only
	 * addNode$ and removeNode$ change these lists.
	 */
	protected List<Operation> operationList = new ArrayList<>();
	protected List<Task> taskList = new ArrayList<>();
	protected List<TaskSelection> taskSelectionList = new ArrayList<>();
	protected List<Download> downloadList = new ArrayList<>();
	protected List<DownloadSelection> downloadSelectionList = new ArrayList<>();
	protected List<Export> exportList = new ArrayList<>();
	protected List<ExportSelection> exportSelectionList = new ArrayList<>();
	protected List<OpenDialog> openDialogList = new ArrayList<>();
	protected List<GroupingSelection> groupingSelectionList = new ArrayList<>();

	public Toolbar(Node node) {
		super(node);
	}

	public boolean canSearch() {
		return this.canSearch;
	}

	public Toolbar canSearch(boolean value) {
		this.canSearch = value;
		return this;
	}

	/**
	 * Returns a read-only view of the live list rather than a snapshot, so later addNode$ or
	 * removeNode$ calls show through it. Any mutation attempted by the caller throws
	 * UnsupportedOperationException.
	 */
	public List<Operation> operationList() {
		return Collections.unmodifiableList(this.operationList);
	}

	/**
	 * The index is not checked here. A negative index, or one at or past the size, throws
	 * IndexOutOfBoundsException from the backing list.
	 */
	public Operation operation(int index) {
		return this.operationList.get(index);
	}

	/**
	 * Builds a new list from the read-only view, so the result is a separate copy that the caller
	 * may modify without touching the toolbar. An empty list comes back when nothing matches.
	 */
	public List<Operation> operationList(Predicate<Operation> predicate) {
		return operationList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<Task> taskList() {
		return Collections.unmodifiableList(this.taskList);
	}

	public Task task(int index) {
		return this.taskList.get(index);
	}

	public List<Task> taskList(Predicate<Task> predicate) {
		return taskList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<TaskSelection> taskSelectionList() {
		return Collections.unmodifiableList(this.taskSelectionList);
	}

	public TaskSelection taskSelection(int index) {
		return this.taskSelectionList.get(index);
	}

	public List<TaskSelection> taskSelectionList(Predicate<TaskSelection> predicate) {
		return taskSelectionList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<Download> downloadList() {
		return Collections.unmodifiableList(this.downloadList);
	}

	public Download download(int index) {
		return this.downloadList.get(index);
	}

	public List<Download> downloadList(Predicate<Download> predicate) {
		return downloadList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<DownloadSelection> downloadSelectionList() {
		return Collections.unmodifiableList(this.downloadSelectionList);
	}

	public DownloadSelection downloadSelection(int index) {
		return this.downloadSelectionList.get(index);
	}

	public List<DownloadSelection> downloadSelectionList(Predicate<DownloadSelection> predicate) {
		return downloadSelectionList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<Export> exportList() {
		return Collections.unmodifiableList(this.exportList);
	}

	public Export export(int index) {
		return this.exportList.get(index);
	}

	public List<Export> exportList(Predicate<Export> predicate) {
		return exportList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<ExportSelection> exportSelectionList() {
		return Collections.unmodifiableList(this.exportSelectionList);
	}

	public ExportSelection exportSelection(int index) {
		return this.exportSelectionList.get(index);
	}

	public List<ExportSelection> exportSelectionList(Predicate<ExportSelection> predicate) {
		return exportSelectionList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<OpenDialog> openDialogList() {
		return Collections.unmodifiableList(this.openDialogList);
	}

	public OpenDialog openDialog(int index) {
		return this.openDialogList.get(index);
	}

	public List<OpenDialog> openDialogList(Predicate<OpenDialog> predicate) {
		return openDialogList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<GroupingSelection> groupingSelectionList() {
		return Collections.unmodifiableList(this.groupingSelectionList);
	}

	public GroupingSelection groupingSelection(int index) {
		return this.groupingSelectionList.get(index);
	}

	public List<GroupingSelection> groupingSelectionList(Predicate<GroupingSelection> predicate) {
		return groupingSelectionList().stream().filter(predicate).collect(Collectors.toList());
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<Node> componentList$() {
		// Starts from the superclass's components. The LinkedHashSet keeps that order first and
		// drops any node that appears again in a later list.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		// Each list is copied before iterating, so the loop reads a fixed snapshot even if the
		// list changes meanwhile. For every entry its core$ node is added: first operations, then
		// tasks, and so on down to grouping selections.
		new ArrayList<>(operationList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(taskList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(taskSelectionList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(downloadList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(downloadSelectionList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(exportList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(exportSelectionList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(openDialogList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(groupingSelectionList).forEach(c -> components.add(c.core$()));
		// Returns a fresh ArrayList, so callers may change the result without altering the set or
		// the toolbar lists. With no children and no superclass components it is simply empty.
		return new ArrayList<>(components);
	}


	/**
	 * Exposes only canSearch, always as a one-element list. For example, a toolbar that allows
	 * search yields the map {canSearch=[true]}.
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("canSearch", new ArrayList<>(Collections.singletonList(this.canSearch)));
		return map;
	}


	@Override
	protected void addNode$(Node node) {
		// The superclass handles the node first; only then is the node sorted into the typed lists
		// below.
		super.addNode$(node);
		// The checks are separate ifs, not an else-if chain. A node for which is() answers true
		// for several of these names is therefore added to each matching list. A node matching
		// none of them is left only to the superclass.
		if (node.is("Toolbar$Operation")) this.operationList.add(node.as(Operation.class));
		if (node.is("Toolbar$Task")) this.taskList.add(node.as(Task.class));
		if (node.is("Toolbar$TaskSelection")) this.taskSelectionList.add(node.as(TaskSelection.class));
		if (node.is("Toolbar$Download")) this.downloadList.add(node.as(Download.class));
		if (node.is("Toolbar$DownloadSelection")) this.downloadSelectionList.add(node.as(DownloadSelection.class));
		if (node.is("Toolbar$Export")) this.exportList.add(node.as(Export.class));
		if (node.is("Toolbar$ExportSelection")) this.exportSelectionList.add(node.as(ExportSelection.class));
		if (node.is("Toolbar$OpenDialog")) this.openDialogList.add(node.as(OpenDialog.class));
		if (node.is("Toolbar$GroupingSelection")) this.groupingSelectionList.add(node.as(GroupingSelection.class));
	}

	@Override
	protected void removeNode$(Node node) {
		// Mirrors addNode$. Each matching list drops the node's view, and a node that was never
		// added just leaves the list unchanged.
		super.removeNode$(node);
		if (node.is("Toolbar$Operation")) this.operationList.remove(node.as(Operation.class));
		if (node.is("Toolbar$Task")) this.taskList.remove(node.as(Task.class));
		if (node.is("Toolbar$TaskSelection")) this.taskSelectionList.remove(node.as(TaskSelection.class));
		if (node.is("Toolbar$Download")) this.downloadList.remove(node.as(Download.class));
		if (node.is("Toolbar$DownloadSelection")) this.downloadSelectionList.remove(node.as(DownloadSelection.class));
		if (node.is("Toolbar$Export")) this.exportList.remove(node.as(Export.class));
		if (node.is("Toolbar$ExportSelection")) this.exportSelectionList.remove(node.as(ExportSelection.class));
		if (node.is("Toolbar$OpenDialog")) this.openDialogList.remove(node.as(OpenDialog.class));
		if (node.is("Toolbar$GroupingSelection")) this.groupingSelectionList.remove(node.as(GroupingSelection.class));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String name, List<?> values) {
		// The name match ignores case, so "CANSEARCH" also sets the field. BooleanLoader converts
		// the raw values, and only the first converted value is kept. An empty list throws
		// IndexOutOfBoundsException.
		super.load$(name, values);
		if (name.equalsIgnoreCase("canSearch")) this.canSearch = (java.lang.Boolean) BooleanLoader.load(values, this).get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, the value is cast directly without a loader, so it must already be a
		// Boolean. A null first value fails when it is unboxed into the primitive field.
		if (name.equalsIgnoreCase("canSearch")) this.canSearch = (java.lang.Boolean) values.get(0);
	}

	/**
	 * Passes a null name to Create, which in turn hands that null name to createNode for every
	 * entry it builds.
	 */
	public Create create() {
		return new Create((String) null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Creates child entries under this toolbar's node. Each method asks the graph for the entry
	 * type's concept, creates a node owned by core$() with the stored name, and then sets the
	 * required properties.
	 */
	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Task task(java.lang.String title, java.lang.String sumusIcon, OperationTask execute) {
			// The new node is created with this toolbar's node as owner. Each property is then
			// written through core$().set as a one-element list, the same shape that set$ reads
			// with values.get(0).
			Task newElement = (Task) core$().graph().concept(Task.class).createNode(name, core$()).as(Task.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "sumusIcon", Collections.singletonList(sumusIcon));
			// For a task, the "execute" value goes through the task's set$. That method wraps the
			// value with FunctionLoader before storing it.
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		public TaskSelection taskSelection(java.lang.String title, java.lang.String sumusIcon, OperationTaskSelection execute) {
			TaskSelection newElement = (TaskSelection) core$().graph().concept(TaskSelection.class).createNode(name, core$()).as(TaskSelection.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "sumusIcon", Collections.singletonList(sumusIcon));
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		/**
		 * Download and DownloadSelection are created with a title and a function only. Their
		 * sumusIcon and options are left at their defaults: a null icon and an empty options list.
		 */
		public Download download(java.lang.String title, OperationDownload execute) {
			Download newElement = (Download) core$().graph().concept(Download.class).createNode(name, core$()).as(Download.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		public DownloadSelection downloadSelection(java.lang.String title, OperationDownloadSelection execute) {
			DownloadSelection newElement = (DownloadSelection) core$().graph().concept(DownloadSelection.class).createNode(name, core$()).as(DownloadSelection.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		/**
		 * Export entries get only a title and a function here. Their from and to instants stay
		 * null until they are set.
		 */
		public Export export(java.lang.String title, OperationExport execute) {
			Export newElement = (Export) core$().graph().concept(Export.class).createNode(name, core$()).as(Export.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		public ExportSelection exportSelection(java.lang.String title, OperationExportSelection execute) {
			ExportSelection newElement = (ExportSelection) core$().graph().concept(ExportSelection.class).createNode(name, core$()).as(ExportSelection.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		/**
		 * OpenDialog requires a path, but width and height are not passed. They stay at the int
		 * default of 0 until set.
		 */
		public OpenDialog openDialog(java.lang.String title, java.lang.String sumusIcon, java.lang.String path) {
			OpenDialog newElement = (OpenDialog) core$().graph().concept(OpenDialog.class).createNode(name, core$()).as(OpenDialog.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			newElement.core$().set(newElement, "sumusIcon", Collections.singletonList(sumusIcon));
			newElement.core$().set(newElement, "path", Collections.singletonList(path));
			return newElement;
		}

		/**
		 * A grouping selection only carries a title, since its class adds no properties of its
		 * own.
		 */
		public GroupingSelection groupingSelection(java.lang.String title) {
			GroupingSelection newElement = (GroupingSelection) core$().graph().concept(GroupingSelection.class).createNode(name, core$()).as(GroupingSelection.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			return newElement;
		}
	}
	

	public Clear clear() {
		return new Clear();
	}

	/**
	 * Each method deletes every entry of one type that the filter accepts. A filter that always
	 * returns true clears the whole type, and one that never matches deletes nothing.
	 */
	public class Clear {

		public void task(java.util.function.Predicate<Task> filter) {
			// The read-only view is copied into a new list first, so the stream runs over a fixed
			// snapshot. It is not disturbed if a deletion changes taskList while the stream is
			// still running. The other Clear methods follow the same pattern.
			new ArrayList<>(taskList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void taskSelection(java.util.function.Predicate<TaskSelection> filter) {
			new ArrayList<>(taskSelectionList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void download(java.util.function.Predicate<Download> filter) {
			new ArrayList<>(downloadList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void downloadSelection(java.util.function.Predicate<DownloadSelection> filter) {
			new ArrayList<>(downloadSelectionList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void export(java.util.function.Predicate<Export> filter) {
			new ArrayList<>(exportList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void exportSelection(java.util.function.Predicate<ExportSelection> filter) {
			new ArrayList<>(exportSelectionList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void openDialog(java.util.function.Predicate<OpenDialog> filter) {
			new ArrayList<>(openDialogList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void groupingSelection(java.util.function.Predicate<GroupingSelection> filter) {
			new ArrayList<>(groupingSelectionList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

	}
	


	/**
	 * Base of every toolbar entry, holding the title and sumusIcon strings shared by all nine
	 * entry kinds. Subclasses extend variables$, load$ and set$ by calling super first and then
	 * handling their own names.
	 */
	public static abstract class Operation extends Layer implements Terminal {

		protected java.lang.String title;
		protected java.lang.String sumusIcon;

		public Operation(Node node) {
			super(node);
		}

		public java.lang.String title() {
			return this.title;
		}

		public java.lang.String sumusIcon() {
			return this.sumusIcon;
		}

		public Operation title(java.lang.String value) {
			this.title = value;
			return this;
		}

		public Operation sumusIcon(java.lang.String value) {
			this.sumusIcon = value;
			return this;
		}


		/**
		 * Always returns both keys, in the order title then sumusIcon. A missing value appears as
		 * a one-element list holding null, not as an empty list.
		 */
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("title", new ArrayList<>(Collections.singletonList(this.title)));
			map.put("sumusIcon", new ArrayList<>(Collections.singletonList(this.sumusIcon)));
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			// The else-if chain means a name updates at most one field. Names that match neither
			// title nor sumusIcon are left to the superclass and to any subclass override.
			super.load$(name, values);
			if (name.equalsIgnoreCase("title")) this.title = (java.lang.String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("sumusIcon")) this.sumusIcon = (java.lang.String) StringLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			// Strings are stored as given. The first element must be a String or null, or the cast
			// throws ClassCastException.
			super.set$(name, values);
			if (name.equalsIgnoreCase("title")) this.title = (java.lang.String) values.get(0);
			else if (name.equalsIgnoreCase("sumusIcon")) this.sumusIcon = (java.lang.String) values.get(0);
		}

		/**
		 * The returned Create keeps only the given name, which may be null, and offers no creation
		 * methods.
		 */
		public Create create() {
			return new Create((String) null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public class Create {

			protected final String name;

			public Create(String name) {
				this.name = name;
			}

		}

		/**
		 * Views the node's graph as a SumusGraph. Every entry class repeats this override with the
		 * same body.
		 */
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}

	/**
	 * Entry that runs a function against an element with an option string and a username. Its
	 * refresh value is one of the constants None or Catalog.
	 */
	public static class Task extends Operation implements Terminal {

		protected Refresh refresh;
		protected OperationTask execute;

		public enum Refresh {
			None, Catalog
		}	

		public Task(Node node) {
			super(node);
		}

		public Refresh refresh() {
			return this.refresh;
		}

		/**
		 * Delegates straight to the stored function. If no function has been set or loaded,
		 * this.execute is null and the call throws NullPointerException.
		 */
		public void execute(io.mitenix.sumus.graph.Element element, String option, String username) {
			this.execute.execute(element, option, username);
		}

		public Task refresh(Refresh value) {
			this.refresh = value;
			return this;
		}	

		/**
		 * The fluent setter still routes the value through FunctionLoader, so it stores the
		 * loader's result, not necessarily the same object that was passed in.
		 */
		public Task execute(OperationTask value) {
			this.execute = (OperationTask) FunctionLoader.load(value, this, OperationTask.class);
			return this;
		}	


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("refresh", new ArrayList<>(Collections.singletonList(this.refresh)));
			// An unset function is reported as an empty list, not a list holding null, while
			// refresh is always a one-element list. A fresh Task therefore yields {title=[null],
			// sumusIcon=[null], refresh=[null], execute=[]}.
			map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// WordLoader turns the raw value into a Refresh constant, and FunctionLoader turns it
			// into an OperationTask. Only the first result of either is kept.
			if (name.equalsIgnoreCase("refresh")) this.refresh = (Refresh) WordLoader.load(values, Refresh.class, this).get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationTask) FunctionLoader.load(values, this, OperationTask.class).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// refresh must already be a Refresh constant for the cast to succeed. execute, in
			// contrast, is passed through FunctionLoader even on this path.
			if (name.equalsIgnoreCase("refresh")) this.refresh = (io.mitenix.sumus.graph.Toolbar.Task.Refresh) values.get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationTask) FunctionLoader.load(values.get(0), this, OperationTask.class);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Works like Task, but its function also receives a list of records. Its own Refresh enum adds
	 * a Selection constant beside None and Catalog.
	 */
	public static class TaskSelection extends Operation implements Terminal {

		protected Refresh refresh;
		protected OperationTaskSelection execute;

		public enum Refresh {
			None, Catalog, Selection
		}	

		public TaskSelection(Node node) {
			super(node);
		}

		public Refresh refresh() {
			return this.refresh;
		}

		/**
		 * The selection list is passed to the function as is. Whether it may be empty or null
		 * depends only on the stored function.
		 */
		public void execute(io.mitenix.sumus.graph.Element element, String option, List<io.mitenix.sumus.graph.Record> selection, String username) {
			this.execute.execute(element, option, selection, username);
		}

		public TaskSelection refresh(Refresh value) {
			this.refresh = value;
			return this;
		}	

		/**
		 * Like Task's setter, this stores whatever FunctionLoader returns for the given value.
		 */
		public TaskSelection execute(OperationTaskSelection value) {
			this.execute = (OperationTaskSelection) FunctionLoader.load(value, this, OperationTaskSelection.class);
			return this;
		}	


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("refresh", new ArrayList<>(Collections.singletonList(this.refresh)));
			map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// refresh resolves against TaskSelection.Refresh, not Task.Refresh. So a word is
			// accepted only if it names one of this enum's three constants.
			if (name.equalsIgnoreCase("refresh")) this.refresh = (Refresh) WordLoader.load(values, Refresh.class, this).get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationTaskSelection) FunctionLoader.load(values, this, OperationTaskSelection.class).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("refresh")) this.refresh = (io.mitenix.sumus.graph.Toolbar.TaskSelection.Refresh) values.get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationTaskSelection) FunctionLoader.load(values.get(0), this, OperationTaskSelection.class);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Entry whose function produces a Resource from an element and an option. It also carries a
	 * list of option strings.
	 */
	public static class Download extends Operation implements Terminal {

		/**
		 * Starts empty, so options() returns an empty list until load$ or set$ assigns one.
		 */
		protected List<java.lang.String> options = new ArrayList<>();
		protected OperationDownload execute;
		public Download(Node node) {
			super(node);
		}

		/**
		 * Unlike the toolbar's lists, this returns the stored list itself. Any change made through
		 * it changes the entry's options directly.
		 */
		public List<java.lang.String> options() {
			return this.options;
		}

		public java.lang.String options(int index) {
			return this.options.get(index);
		}

		public List<java.lang.String> options(Predicate<java.lang.String> predicate) {
			return options().stream().filter(predicate).collect(Collectors.toList());
		}

		/**
		 * Returns whatever Resource the stored function's download call produces. It throws
		 * NullPointerException if no function is set.
		 */
		public Resource execute(io.mitenix.sumus.graph.Element element, String option) {
			return this.execute.download(element, option);
		}

		public Download execute(OperationDownload value) {
			this.execute = (OperationDownload) FunctionLoader.load(value, this, OperationDownload.class);
			return this;
		}


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			// The options list itself is put into the map rather than a copy, so the map entry and
			// the field share one list.
			map.put("options", this.options);
			map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// The whole converted list from StringLoader replaces the field, keeping every value,
			// not just the first.
			if (name.equalsIgnoreCase("options")) this.options = StringLoader.load(values, this);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationDownload) FunctionLoader.load(values, this, OperationDownload.class).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Copies the given values into a new ArrayList, so later changes to the caller's list
			// do not reach the entry. Every element is assumed to be a String, and no element
			// check is made.
			if (name.equalsIgnoreCase("options")) this.options = new ArrayList<>((List<java.lang.String>) values);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationDownload) FunctionLoader.load(values.get(0), this, OperationDownload.class);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Same structure as Download, except that its function also takes the selected records. Its
	 * options list behaves the same way.
	 */
	public static class DownloadSelection extends Operation implements Terminal {

		protected List<java.lang.String> options = new ArrayList<>();
		protected OperationDownloadSelection execute;
		public DownloadSelection(Node node) {
			super(node);
		}

		public List<java.lang.String> options() {
			return this.options;
		}

		public java.lang.String options(int index) {
			return this.options.get(index);
		}

		public List<java.lang.String> options(Predicate<java.lang.String> predicate) {
			return options().stream().filter(predicate).collect(Collectors.toList());
		}

		/**
		 * The element, option and selection are handed to the function unchanged, and its Resource
		 * is returned as is.
		 */
		public Resource execute(io.mitenix.sumus.graph.Element element, String option, List<io.mitenix.sumus.graph.Record> selection) {
			return this.execute.download(element, option, selection);
		}

		public DownloadSelection execute(OperationDownloadSelection value) {
			this.execute = (OperationDownloadSelection) FunctionLoader.load(value, this, OperationDownloadSelection.class);
			return this;
		}


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("options", this.options);
			map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("options")) this.options = StringLoader.load(values, this);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationDownloadSelection) FunctionLoader.load(values, this, OperationDownloadSelection.class).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// As in Download, the values are copied into a new list that then replaces the
			// previous options entirely.
			if (name.equalsIgnoreCase("options")) this.options = new ArrayList<>((List<java.lang.String>) values);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationDownloadSelection) FunctionLoader.load(values.get(0), this, OperationDownloadSelection.class);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Entry whose function exports an element over a time range and returns a Resource. It also
	 * keeps from and to instants as stored properties.
	 */
	public static class Export extends Operation implements Terminal {

		protected java.time.Instant from;
		protected java.time.Instant to;
		protected OperationExport execute;
		public Export(Node node) {
			super(node);
		}

		public java.time.Instant from() {
			return this.from;
		}

		public java.time.Instant to() {
			return this.to;
		}

		/**
		 * The range passed to the function comes from the parameters, not from the stored from and
		 * to fields. A caller that wants the stored range must pass from() and to() itself.
		 */
		public Resource execute(io.mitenix.sumus.graph.Element element, java.time.Instant from, java.time.Instant to) {
			return this.execute.export(element, from, to);
		}

		public Export from(java.time.Instant value) {
			this.from = value;
			return this;
		}	

		public Export to(java.time.Instant value) {
			this.to = value;
			return this;
		}	

		public Export execute(OperationExport value) {
			this.execute = (OperationExport) FunctionLoader.load(value, this, OperationExport.class);
			return this;
		}	


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			// from and to are always one-element lists, holding null when unset. execute follows
			// the empty-list rule used by the other entries.
			map.put("from", new ArrayList<>(Collections.singletonList(this.from)));
			map.put("to", new ArrayList<>(Collections.singletonList(this.to)));
			map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// InstantLoader converts each bound separately, and only its first value is kept. The
			// else-if chain lets one call set from, to or execute, but never more than one of
			// them.
			if (name.equalsIgnoreCase("from")) this.from = (Instant) InstantLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("to")) this.to = (Instant) InstantLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationExport) FunctionLoader.load(values, this, OperationExport.class).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// The values must already be Instant objects here, since set$ casts them without any
			// parsing.
			if (name.equalsIgnoreCase("from")) this.from = (java.time.Instant) values.get(0);
			else if (name.equalsIgnoreCase("to")) this.to = (java.time.Instant) values.get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationExport) FunctionLoader.load(values.get(0), this, OperationExport.class);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Combines Export's time range with a record selection. Otherwise it matches Export field for
	 * field.
	 */
	public static class ExportSelection extends Operation implements Terminal {

		protected java.time.Instant from;
		protected java.time.Instant to;
		protected OperationExportSelection execute;
		public ExportSelection(Node node) {
			super(node);
		}

		public java.time.Instant from() {
			return this.from;
		}

		public java.time.Instant to() {
			return this.to;
		}

		/**
		 * As in Export, the range and selection passed to the function are the call's parameters,
		 * not the entry's stored values.
		 */
		public Resource execute(io.mitenix.sumus.graph.Element element, java.time.Instant from, java.time.Instant to, List<io.mitenix.sumus.graph.Record> selection) {
			return this.execute.export(element, from, to, selection);
		}

		public ExportSelection from(java.time.Instant value) {
			this.from = value;
			return this;
		}	

		public ExportSelection to(java.time.Instant value) {
			this.to = value;
			return this;
		}	

		public ExportSelection execute(OperationExportSelection value) {
			this.execute = (OperationExportSelection) FunctionLoader.load(value, this, OperationExportSelection.class);
			return this;
		}	


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("from", new ArrayList<>(Collections.singletonList(this.from)));
			map.put("to", new ArrayList<>(Collections.singletonList(this.to)));
			map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// The loading rules are the same as in Export: first value only, and one field per
			// call.
			if (name.equalsIgnoreCase("from")) this.from = (Instant) InstantLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("to")) this.to = (Instant) InstantLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationExportSelection) FunctionLoader.load(values, this, OperationExportSelection.class).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("from")) this.from = (java.time.Instant) values.get(0);
			else if (name.equalsIgnoreCase("to")) this.to = (java.time.Instant) values.get(0);
			else if (name.equalsIgnoreCase("execute")) this.execute = (OperationExportSelection) FunctionLoader.load(values.get(0), this, OperationExportSelection.class);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Entry with a path and a width and height in ints. Unlike the other entries it has no
	 * function to execute.
	 */
	public static class OpenDialog extends Operation implements Terminal {

		/**
		 * width and height are primitives, so they default to 0, never null.
		 */
		protected int width;
		protected int height;
		protected java.lang.String path;
		public OpenDialog(Node node) {
			super(node);
		}

		public int width() {
			return this.width;
		}

		public int height() {
			return this.height;
		}

		public java.lang.String path() {
			return this.path;
		}

		public OpenDialog width(int value) {
			this.width = value;
			return this;
		}	

		public OpenDialog height(int value) {
			this.height = value;
			return this;
		}	

		public OpenDialog path(java.lang.String value) {
			this.path = value;
			return this;
		}	


		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			// The ints are boxed into one-element lists. An untouched dialog reports width=[0] and
			// height=[0], while path is [null].
			map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
			map.put("height", new ArrayList<>(Collections.singletonList(this.height)));
			map.put("path", new ArrayList<>(Collections.singletonList(this.path)));
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// IntegerLoader converts the raw value and the first result is unboxed into the field.
			// An empty values list throws IndexOutOfBoundsException.
			if (name.equalsIgnoreCase("width")) this.width = (java.lang.Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (java.lang.Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("path")) this.path = (java.lang.String) StringLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// The cast to Integer followed by unboxing means a null first value throws
			// NullPointerException, and a non-Integer value throws ClassCastException.
			if (name.equalsIgnoreCase("width")) this.width = (java.lang.Integer) values.get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (java.lang.Integer) values.get(0);
			else if (name.equalsIgnoreCase("path")) this.path = (java.lang.String) values.get(0);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}
	/**
	 * Entry that carries only the title and sumusIcon inherited from Operation. Its overrides just
	 * defer to the superclass.
	 */
	public static class GroupingSelection extends Operation implements Terminal {

		public GroupingSelection(Node node) {
			super(node);
		}


		@Override
		protected Map<String, List<?>> variables$() {
			// Copies the inherited map of title and sumusIcon without adding anything, so two keys
			// are always returned.
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
		}


		@Override
		public SumusGraph graph() {
			return ((SumusGraph) core$().graph().as(SumusGraph.class));
		}

	}


	/**
	 * Gives the toolbar the same SumusGraph view of its node's graph that each entry class
	 * provides.
	 */
	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
