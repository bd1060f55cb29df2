/*
 * Wraps a graph node's Mold.Block layer so that callers can read and change the block through this
 * layer. Most accessors and setters forward to the _block field, which sync$ fills once the node's
 * Mold.Block layer is synced, so those calls must come after that sync or they hit a null field.
 * The nested Create class makes new child nodes of Mold.Block concepts owned by this node and sets
 * each node's required variables by name. The nested Clear class deletes the matching children of
 * one kind at a time. graph() exposes the owning graph as a SumusGraph.
 */
package io.mitenix.sumus.graph.expanded.mold;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.BreadcrumbsTree;
import io.mitenix.sumus.graph.functions.CatalogStampColor;
import io.mitenix.sumus.graph.functions.CatalogStampDoubleValue;
import io.mitenix.sumus.graph.functions.CatalogStampDownload;
import io.mitenix.sumus.graph.functions.CatalogStampExport;
import io.mitenix.sumus.graph.functions.CatalogStampPageUrl;
import io.mitenix.sumus.graph.functions.CatalogStampRecordLinks;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.sumus.graph.functions.CatalogStampTask;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A terminal layer whose state lives in the wrapped Mold.Block; it keeps no layout, size, style or
 * child data of its own.
 */
public class ExpandedBlock extends Layer implements Terminal {
	/**
	 * Null until sync$ receives a Mold.Block layer; every forwarding method dereferences it, so
	 * they throw NullPointerException if called before that sync.
	 */
	protected Mold.Block _block;

	/**
	 * Only binds the layer to its node; _block is not set here but later by sync$.
	 */
	public ExpandedBlock(Node node) {
		super(node);
	}

	/**
	 * Forwards to the wrapped block; what the returned list holds is decided by Mold.Block.
	 */
	public List<Mold.Block.Layout> layout() {
		return this._block.layout();
	}

	public int width() {
		return this._block.width();
	}

	public int height() {
		return this._block.height();
	}

	/**
	 * The hidden decision is made by the wrapped block for the given owner record; this layer adds
	 * no check of its own.
	 */
	public boolean hidden(Record owner) {
		return this._block.hidden(owner);
	}

	public boolean hiddenIfMobile() {
		return this._block.hiddenIfMobile();
	}

	public String style() {
		return this._block.style();
	}

	/**
	 * Writes the width into the wrapped block and returns this layer, so setters chain, e.g.
	 * width(3).height(2) leaves the block at 3 wide and 2 high.
	 */
	public ExpandedBlock width(int width) {
		this._block.width(width);
		return this;
	}

	/**
	 * Same chaining pattern as width(int); the value goes straight to the block unchanged.
	 */
	public ExpandedBlock height(int height) {
		this._block.height(height);
		return this;
	}

	/**
	 * Forwards the flag; hiddenIfMobile() then reads it back from the same block.
	 */
	public ExpandedBlock hiddenIfMobile(boolean hiddenIfMobile) {
		this._block.hiddenIfMobile(hiddenIfMobile);
		return this;
	}

	/**
	 * Stores the style string on the block as given, with no validation here.
	 */
	public ExpandedBlock style(String style) {
		this._block.style(style);
		return this;
	}

	/**
	 * Child blocks as reported by the wrapped block; Clear.block works from a copy of this list.
	 */
	public List<Mold.Block> blockList() {
		return this._block.blockList();
	}

	/**
	 * Indexed form of blockList(); an index outside 0 to size minus one throws
	 * IndexOutOfBoundsException, e.g. index 2 on a two-element list.
	 */
	public Mold.Block blockList(int index) {
		return this._block.blockList().get(index);
	}

	public List<Mold.Block.Stamp> stampList() {
		return this._block.stampList();
	}

	/**
	 * Stamps can be read here, but neither Create nor Clear has a stamp method in this class.
	 */
	public Mold.Block.Stamp stampList(int index) {
		return this._block.stampList().get(index);
	}

	public List<Mold.Block.Picture> pictureList() {
		return this._block.pictureList();
	}

	public Mold.Block.Picture pictureList(int index) {
		return this._block.pictureList().get(index);
	}

	public List<Mold.Block.Icon> iconList() {
		return this._block.iconList();
	}

	/**
	 * Same indexed pattern; the list is fetched anew from the block on each call.
	 */
	public Mold.Block.Icon iconList(int index) {
		return this._block.iconList().get(index);
	}

	public List<Mold.Block.SumusIcon> sumusIconList() {
		return this._block.sumusIconList();
	}

	/**
	 * Fetches the whole list from the block and then takes one element, so repeated indexed calls
	 * each go through the block.
	 */
	public Mold.Block.SumusIcon sumusIconList(int index) {
		return this._block.sumusIconList().get(index);
	}

	public List<Mold.Block.Base64Icon> base64IconList() {
		return this._block.base64IconList();
	}

	public Mold.Block.Base64Icon base64IconList(int index) {
		return this._block.base64IconList().get(index);
	}

	public List<Mold.Block.ResourceIcon> resourceIconList() {
		return this._block.resourceIconList();
	}

	public Mold.Block.ResourceIcon resourceIconList(int index) {
		return this._block.resourceIconList().get(index);
	}

	/**
	 * Highlights are made by Create.highlight with both a value and a color variable.
	 */
	public List<Mold.Block.Highlight> highlightList() {
		return this._block.highlightList();
	}

	public Mold.Block.Highlight highlightList(int index) {
		return this._block.highlightList().get(index);
	}

	public List<Mold.Block.Title> titleList() {
		return this._block.titleList();
	}

	public Mold.Block.Title titleList(int index) {
		return this._block.titleList().get(index);
	}

	public List<Mold.Block.Description> descriptionList() {
		return this._block.descriptionList();
	}

	public Mold.Block.Description descriptionList(int index) {
		return this._block.descriptionList().get(index);
	}

	public List<Mold.Block.Rating> ratingList() {
		return this._block.ratingList();
	}

	public Mold.Block.Rating ratingList(int index) {
		return this._block.ratingList().get(index);
	}

	/**
	 * Generic operations; the more specific operation kinds below have lists of their own.
	 */
	public List<Mold.Block.Operation> operationList() {
		return this._block.operationList();
	}

	public Mold.Block.Operation operationList(int index) {
		return this._block.operationList().get(index);
	}

	/**
	 * Also fed by Create.openDialogOperation, which sets a path variable on each new node.
	 */
	public List<Mold.Block.OpenDialogOperation> openDialogOperationList() {
		return this._block.openDialogOperationList();
	}

	public Mold.Block.OpenDialogOperation openDialogOperationList(int index) {
		return this._block.openDialogOperationList().get(index);
	}

	public List<Mold.Block.DownloadOperation> downloadOperationList() {
		return this._block.downloadOperationList();
	}

	public Mold.Block.DownloadOperation downloadOperationList(int index) {
		return this._block.downloadOperationList().get(index);
	}

	public List<Mold.Block.ExportOperation> exportOperationList() {
		return this._block.exportOperationList();
	}

	public Mold.Block.ExportOperation exportOperationList(int index) {
		return this._block.exportOperationList().get(index);
	}

	/**
	 * Task operations carry a task variable set by Create.taskOperation.
	 */
	public List<Mold.Block.TaskOperation> taskOperationList() {
		return this._block.taskOperationList();
	}

	public Mold.Block.TaskOperation taskOperationList(int index) {
		return this._block.taskOperationList().get(index);
	}

	/**
	 * Locations hold a wkt variable set by Create.location.
	 */
	public List<Mold.Block.Location> locationList() {
		return this._block.locationList();
	}

	public Mold.Block.Location locationList(int index) {
		return this._block.locationList().get(index);
	}

	public List<Mold.Block.Breadcrumbs> breadcrumbsList() {
		return this._block.breadcrumbsList();
	}

	public Mold.Block.Breadcrumbs breadcrumbsList(int index) {
		return this._block.breadcrumbsList().get(index);
	}

	public List<Mold.Block.RecordLinks> recordLinksList() {
		return this._block.recordLinksList();
	}

	public Mold.Block.RecordLinks recordLinksList(int index) {
		return this._block.recordLinksList().get(index);
	}

	public List<Mold.Block.CatalogLink> catalogLinkList() {
		return this._block.catalogLinkList();
	}

	public Mold.Block.CatalogLink catalogLinkList(int index) {
		return this._block.catalogLinkList().get(index);
	}

	/**
	 * Display nodes are created by Create.display with no variables set.
	 */
	public List<Mold.Block.Display> displayList() {
		return this._block.displayList();
	}

	public Mold.Block.Display displayList(int index) {
		return this._block.displayList().get(index);
	}

	/**
	 * Pages in general; internal and external pages each have their own list below.
	 */
	public List<Mold.Block.Page> pageList() {
		return this._block.pageList();
	}

	public Mold.Block.Page pageList(int index) {
		return this._block.pageList().get(index);
	}

	public List<Mold.Block.InternalPage> internalPageList() {
		return this._block.internalPageList();
	}

	public Mold.Block.InternalPage internalPageList(int index) {
		return this._block.internalPageList().get(index);
	}

	public List<Mold.Block.ExternalPage> externalPageList() {
		return this._block.externalPageList();
	}

	public Mold.Block.ExternalPage externalPageList(int index) {
		return this._block.externalPageList().get(index);
	}

	/**
	 * Snippets hold a code variable set by Create.snippet.
	 */
	public List<Mold.Block.Snippet> snippetList() {
		return this._block.snippetList();
	}

	public Mold.Block.Snippet snippetList(int index) {
		return this._block.snippetList().get(index);
	}

	/**
	 * Embedded catalogs hold a catalog variable, the same name used by catalog links.
	 */
	public List<Mold.Block.EmbeddedCatalog> embeddedCatalogList() {
		return this._block.embeddedCatalogList();
	}

	public Mold.Block.EmbeddedCatalog embeddedCatalogList(int index) {
		return this._block.embeddedCatalogList().get(index);
	}

	/**
	 * Feeding the parent's components through a LinkedHashSet drops repeated nodes and keeps
	 * first-seen order, e.g. [a, b, a] becomes [a, b]; the result is a new list each call.
	 */
	@Override
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	/**
	 * Returns a fresh empty map on each call, so this layer reports no variables of its own; block
	 * values are reached through _block.
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	/**
	 * Adds nothing to loading; variable values are handled entirely by Layer.
	 */
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	/**
	 * Adds nothing to setting; Layer handles the named values.
	 */
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	/**
	 * The parent sync runs first, then only a Mold.Block layer is kept in _block; any other layer
	 * type leaves the field as it was.
	 */
	@Override
	protected void sync$(Layer variable) {
		super.sync$(variable);
		if (variable instanceof Mold.Block) this._block = (Mold.Block) variable;
	}

	/**
	 * Passes a null name to each node the factory builds; how a null name is treated is up to
	 * createNode.
	 */
	public Create create() {
		return new Create(null);
	}

	/**
	 * Each node made through the returned factory is created with this name.
	 */
	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Each factory method creates a node of one Mold.Block concept under this layer's core, views
	 * it as that type, then stores each argument as a one-element list under a variable name given
	 * as a string; those names are not checked by the compiler against the concept.
	 */
	public class Create {
		/**
		 * Shared by every node this factory creates, so one Create with a name gives the same name
		 * to each call.
		 */
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		/**
		 * The unqualified core$() resolves to the enclosing ExpandedBlock, the same core passed as
		 * owner, so the concept lookup and the ownership use one graph.
		 */
		public Mold.Block block() {
			// No variables are set, so the new block starts with whatever defaults its concept
			// gives.
			Mold.Block newElement = core$().graph().concept(Mold.Block.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.class);
			return newElement;
		}

		public Mold.Block.Picture picture(URL defaultPicture) {
			Mold.Block.Picture newElement = core$().graph().concept(Mold.Block.Picture.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Picture.class);
			// Collections.singletonList yields an immutable one-element list, the list shape set
			// expects for a single value.
			newElement.core$().set(newElement, "defaultPicture", Collections.singletonList(defaultPicture));
			return newElement;
		}

		/**
		 * Sets a variable named icon, the same name Base64Icon uses; only the concept class tells
		 * the two apart.
		 */
		public Mold.Block.SumusIcon sumusIcon(CatalogStampTextValue icon) {
			Mold.Block.SumusIcon newElement = core$().graph().concept(Mold.Block.SumusIcon.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.SumusIcon.class);
			newElement.core$().set(newElement, "icon", Collections.singletonList(icon));
			return newElement;
		}

		public Mold.Block.Base64Icon base64Icon(CatalogStampTextValue icon) {
			Mold.Block.Base64Icon newElement = core$().graph().concept(Mold.Block.Base64Icon.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Base64Icon.class);
			newElement.core$().set(newElement, "icon", Collections.singletonList(icon));
			return newElement;
		}

		/**
		 * Unlike the two text-valued icon kinds, this one takes a resource value for its icon
		 * variable.
		 */
		public Mold.Block.ResourceIcon resourceIcon(CatalogStampResourceValue icon) {
			Mold.Block.ResourceIcon newElement = core$().graph().concept(Mold.Block.ResourceIcon.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.ResourceIcon.class);
			newElement.core$().set(newElement, "icon", Collections.singletonList(icon));
			return newElement;
		}

		/**
		 * Sets two variables in order, value then color, each wrapped in its own one-element list.
		 */
		public Mold.Block.Highlight highlight(CatalogStampTextValue value, CatalogStampColor color) {
			Mold.Block.Highlight newElement = core$().graph().concept(Mold.Block.Highlight.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Highlight.class);
			newElement.core$().set(newElement, "value", Collections.singletonList(value));
			newElement.core$().set(newElement, "color", Collections.singletonList(color));
			return newElement;
		}

		public Mold.Block.Title title(CatalogStampTextValue title) {
			Mold.Block.Title newElement = core$().graph().concept(Mold.Block.Title.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Title.class);
			newElement.core$().set(newElement, "title", Collections.singletonList(title));
			return newElement;
		}

		public Mold.Block.Description description(CatalogStampTextValue description) {
			Mold.Block.Description newElement = core$().graph().concept(Mold.Block.Description.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Description.class);
			newElement.core$().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}

		/**
		 * The rating is given as a double-valued stamp, not a fixed number.
		 */
		public Mold.Block.Rating rating(CatalogStampDoubleValue rating) {
			Mold.Block.Rating newElement = core$().graph().concept(Mold.Block.Rating.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Rating.class);
			newElement.core$().set(newElement, "rating", Collections.singletonList(rating));
			return newElement;
		}

		/**
		 * Uses the path variable name, as internalPage does, with the same ItemExternalPath type.
		 */
		public Mold.Block.OpenDialogOperation openDialogOperation(ItemExternalPath path) {
			Mold.Block.OpenDialogOperation newElement = core$().graph().concept(Mold.Block.OpenDialogOperation.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.OpenDialogOperation.class);
			newElement.core$().set(newElement, "path", Collections.singletonList(path));
			return newElement;
		}

		/**
		 * Stores the download function under execute; exportOperation uses the same variable name
		 * for its own function type.
		 */
		public Mold.Block.DownloadOperation downloadOperation(CatalogStampDownload execute) {
			Mold.Block.DownloadOperation newElement = core$().graph().concept(Mold.Block.DownloadOperation.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.DownloadOperation.class);
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		public Mold.Block.ExportOperation exportOperation(CatalogStampExport execute) {
			Mold.Block.ExportOperation newElement = core$().graph().concept(Mold.Block.ExportOperation.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.ExportOperation.class);
			newElement.core$().set(newElement, "execute", Collections.singletonList(execute));
			return newElement;
		}

		/**
		 * The task stamp is stored under task, not execute as in the download and export cases.
		 */
		public Mold.Block.TaskOperation taskOperation(CatalogStampTask task) {
			Mold.Block.TaskOperation newElement = core$().graph().concept(Mold.Block.TaskOperation.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.TaskOperation.class);
			newElement.core$().set(newElement, "task", Collections.singletonList(task));
			return newElement;
		}

		/**
		 * The location value goes into the wkt variable as a text stamp.
		 */
		public Mold.Block.Location location(CatalogStampTextValue wkt) {
			Mold.Block.Location newElement = core$().graph().concept(Mold.Block.Location.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Location.class);
			newElement.core$().set(newElement, "wkt", Collections.singletonList(wkt));
			return newElement;
		}

		/**
		 * Stores the breadcrumbs tree function under tree.
		 */
		public Mold.Block.Breadcrumbs breadcrumbs(BreadcrumbsTree tree) {
			Mold.Block.Breadcrumbs newElement = core$().graph().concept(Mold.Block.Breadcrumbs.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Breadcrumbs.class);
			newElement.core$().set(newElement, "tree", Collections.singletonList(tree));
			return newElement;
		}

		/**
		 * Stores the record links function under links.
		 */
		public Mold.Block.RecordLinks recordLinks(CatalogStampRecordLinks links) {
			Mold.Block.RecordLinks newElement = core$().graph().concept(Mold.Block.RecordLinks.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.RecordLinks.class);
			newElement.core$().set(newElement, "links", Collections.singletonList(links));
			return newElement;
		}

		/**
		 * Stores a direct Catalog reference, not a stamp function, under catalog.
		 */
		public Mold.Block.CatalogLink catalogLink(Catalog catalog) {
			Mold.Block.CatalogLink newElement = core$().graph().concept(Mold.Block.CatalogLink.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.CatalogLink.class);
			newElement.core$().set(newElement, "catalog", Collections.singletonList(catalog));
			return newElement;
		}

		/**
		 * Like block(), this takes no arguments and sets no variables.
		 */
		public Mold.Block.Display display() {
			Mold.Block.Display newElement = core$().graph().concept(Mold.Block.Display.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Display.class);
			return newElement;
		}

		public Mold.Block.InternalPage internalPage(ItemExternalPath path) {
			Mold.Block.InternalPage newElement = core$().graph().concept(Mold.Block.InternalPage.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.InternalPage.class);
			newElement.core$().set(newElement, "path", Collections.singletonList(path));
			return newElement;
		}

		/**
		 * External pages take a page-URL stamp under url, while internal pages take a path.
		 */
		public Mold.Block.ExternalPage externalPage(CatalogStampPageUrl url) {
			Mold.Block.ExternalPage newElement = core$().graph().concept(Mold.Block.ExternalPage.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.ExternalPage.class);
			newElement.core$().set(newElement, "url", Collections.singletonList(url));
			return newElement;
		}

		/**
		 * The snippet's code is a text stamp stored under code.
		 */
		public Mold.Block.Snippet snippet(CatalogStampTextValue code) {
			Mold.Block.Snippet newElement = core$().graph().concept(Mold.Block.Snippet.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.Snippet.class);
			newElement.core$().set(newElement, "code", Collections.singletonList(code));
			return newElement;
		}

		/**
		 * Same variable name and argument type as catalogLink; only the concept differs.
		 */
		public Mold.Block.EmbeddedCatalog embeddedCatalog(Catalog catalog) {
			Mold.Block.EmbeddedCatalog newElement = core$().graph().concept(Mold.Block.EmbeddedCatalog.class).createNode(this.name, ExpandedBlock.this.core$()).as(Mold.Block.EmbeddedCatalog.class);
			newElement.core$().set(newElement, "catalog", Collections.singletonList(catalog));
			return newElement;
		}
	}

	/**
	 * A new Clear is made on each call; it holds no state, so it can be kept or discarded freely.
	 */
	public Clear clear() {
		return new Clear();
	}

	/**
	 * Each method copies the current list into a new ArrayList and streams that copy, so the
	 * delete$ calls do not change the sequence being walked; a predicate that always returns true
	 * deletes every child of that kind.
	 */
	public class Clear {
		public void block(Predicate<Mold.Block> condition) {
			// With three child blocks where the predicate matches the first and third, those two
			// get delete$ and the second stays.
			new ArrayList<>(ExpandedBlock.this.blockList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		/**
		 * Same copy, filter and delete steps, applied to pictures.
		 */
		public void picture(Predicate<Mold.Block.Picture> condition) {
			new ArrayList<>(ExpandedBlock.this.pictureList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void sumusIcon(Predicate<Mold.Block.SumusIcon> condition) {
			new ArrayList<>(ExpandedBlock.this.sumusIconList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void base64Icon(Predicate<Mold.Block.Base64Icon> condition) {
			new ArrayList<>(ExpandedBlock.this.base64IconList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void resourceIcon(Predicate<Mold.Block.ResourceIcon> condition) {
			new ArrayList<>(ExpandedBlock.this.resourceIconList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		/**
		 * Highlights matching the predicate are deleted along with both of their variables.
		 */
		public void highlight(Predicate<Mold.Block.Highlight> condition) {
			new ArrayList<>(ExpandedBlock.this.highlightList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void title(Predicate<Mold.Block.Title> condition) {
			new ArrayList<>(ExpandedBlock.this.titleList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void description(Predicate<Mold.Block.Description> condition) {
			new ArrayList<>(ExpandedBlock.this.descriptionList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void rating(Predicate<Mold.Block.Rating> condition) {
			new ArrayList<>(ExpandedBlock.this.ratingList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		/**
		 * Only open-dialog operations are touched; the generic operation list has no clear method
		 * here.
		 */
		public void openDialogOperation(Predicate<Mold.Block.OpenDialogOperation> condition) {
			new ArrayList<>(ExpandedBlock.this.openDialogOperationList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void downloadOperation(Predicate<Mold.Block.DownloadOperation> condition) {
			new ArrayList<>(ExpandedBlock.this.downloadOperationList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void exportOperation(Predicate<Mold.Block.ExportOperation> condition) {
			new ArrayList<>(ExpandedBlock.this.exportOperationList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void taskOperation(Predicate<Mold.Block.TaskOperation> condition) {
			new ArrayList<>(ExpandedBlock.this.taskOperationList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		/**
		 * Location nodes matching the predicate are deleted via Layer::delete$.
		 */
		public void location(Predicate<Mold.Block.Location> condition) {
			new ArrayList<>(ExpandedBlock.this.locationList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void breadcrumbs(Predicate<Mold.Block.Breadcrumbs> condition) {
			new ArrayList<>(ExpandedBlock.this.breadcrumbsList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void recordLinks(Predicate<Mold.Block.RecordLinks> condition) {
			new ArrayList<>(ExpandedBlock.this.recordLinksList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void catalogLink(Predicate<Mold.Block.CatalogLink> condition) {
			new ArrayList<>(ExpandedBlock.this.catalogLinkList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		/**
		 * Display nodes use the same snapshot-then-delete steps.
		 */
		public void display(Predicate<Mold.Block.Display> condition) {
			new ArrayList<>(ExpandedBlock.this.displayList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void internalPage(Predicate<Mold.Block.InternalPage> condition) {
			new ArrayList<>(ExpandedBlock.this.internalPageList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void externalPage(Predicate<Mold.Block.ExternalPage> condition) {
			new ArrayList<>(ExpandedBlock.this.externalPageList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void snippet(Predicate<Mold.Block.Snippet> condition) {
			new ArrayList<>(ExpandedBlock.this.snippetList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		/**
		 * Embedded catalogs are deleted as nodes; the Catalog they point to is only referenced,
		 * not passed to delete$.
		 */
		public void embeddedCatalog(Predicate<Mold.Block.EmbeddedCatalog> condition) {
			new ArrayList<>(ExpandedBlock.this.embeddedCatalogList()).stream().filter(condition).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
	}

	/**
	 * Views the core's graph as SumusGraph through as(), giving callers access to that graph type
	 * from this layer.
	 */
	public io.mitenix.sumus.graph.SumusGraph graph() {
		return this.core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
