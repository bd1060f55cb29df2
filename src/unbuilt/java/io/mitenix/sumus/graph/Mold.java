/*
 * Models a mold as typed views over graph nodes: a Mold holds Blocks, and each Block holds nested
 * Blocks plus many kinds of Stamp children. Each Stamp carries plain settings and function-valued
 * properties that are evaluated per Record. addNode$ and removeNode$ keep the typed child lists in
 * step with the node tree, and componentList$ merges those lists back into one ordered set of
 * nodes. Values arrive either through load$, which converts raw values with the magritte loaders,
 * or through set$ and the fluent setters, which take typed values; variables$ exports them again
 * as name-to-list maps. Create objects build new child nodes with their required property set, and
 * Clear objects delete the children that a predicate selects.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Root element of a mold. Its only own state is the list of Block children, which the node
 * callbacks below fill and empty, and the Create and Clear helpers that add and delete those
 * children in the graph.
 */
public class Mold extends Element implements Terminal {
	/**
	 * Holds the Block children in the order addNode$ received them. Only addNode$ and removeNode$
	 * change it; callers get read-only or filtered copies through the accessors below.
	 */
	protected List<Block> blockList = new ArrayList<Block>();
    
	public Mold(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

    /**
     * Returns a read-only view, so callers cannot add or remove blocks directly; the view still
     * reflects later additions and removals made through addNode$ and removeNode$.
     */
    public java.util.List<Block> blockList() {
        return Collections.unmodifiableList(blockList);
    }

    /**
     * Indexes the backing list directly, so an index below zero or at or past the block count
     * throws IndexOutOfBoundsException.
     */
    public Block block(int index) {
        return blockList.get(index);
    }

    /**
     * Builds a new list on each call. For example, with three blocks of which only one passes the
     * predicate, the result holds that one block, and changing the result leaves the mold
     * untouched.
     */
    public java.util.List<Block> blockList(Predicate<Block> predicate) {
        return blockList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
    }

    @Override
    protected java.util.List<Node> componentList$() {
        // Starts from the parent's components in a LinkedHashSet, so a node that the parent
        // already lists is not added twice, and the parent's nodes keep their place ahead of the
        // blocks.
        Set<Node> components = new LinkedHashSet<>(super.componentList$());
        // Iterates over a copy of blockList, so a change to the list while the nodes are collected
        // does not disturb this loop; each block contributes its core node, not the Block view.
        new ArrayList<>(blockList).forEach(c -> components.add(c.core$()));
        return new ArrayList<>(components);
    }

    @Override
    protected java.util.Map<String, java.util.List<?>> variables$() {
        // Copies the parent's map instead of returning it, so a caller that edits the result does
        // not change the parent's map; Mold adds no variables of its own.
        Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
        return map;
    }

    @Override
    protected void addNode$(io.mitenix.tara.magritte.Node node) {
        // The parent sees the node before the block list does. The concept-name test means only
        // nodes that are Mold$Block enter blockList; any other child is left to the parent alone.
        super.addNode$(node);
        // node.as(Block.class) gives the Block view of the node; that view object is what is
        // stored and later handed out by block(index) and blockList().
        if(node.is("Mold$Block")) blockList.add(node.as(Block.class));
    }

    @Override
    protected void removeNode$(io.mitenix.tara.magritte.Node node) {
        super.removeNode$(node);
        // List.remove(Object) drops the first stored block equal to the node's Block view; if none
        // matches, the list is left as it was and no error is raised.
        if(node.is("Mold$Block")) blockList.remove(node.as(Block.class));
    }

    @Override
    protected void load$(String name, java.util.List<?> values) {
        // Mold keeps no loadable variables of its own, so every name goes to the parent unchanged;
        // set$ below behaves the same way.
        super.load$(name, values);
    }

    @Override
    protected void set$(String name, java.util.List<?> values) {
        super.set$(name, values);
    }
    /**
     * Both overloads return a fresh factory bound to this mold; create() passes a null name,
     * leaving the choice of the new node's name to createNode.
     */
    public Mold.Create create() {return new Create(null);}
    public Mold.Create create(String name) {return new Create(name);}

    /**
     * Factory for children of this mold. It extends the Element factory so the name given to
     * create(name) reaches the parent constructor.
     */
    public class Create extends io.mitenix.sumus.graph.Element.Create { 

        public Create(String name) {
            super(name);
        }

        public io.mitenix.sumus.graph.Mold.Block block() {
            // Looks up the Block concept in this mold's graph and creates a node of it under this
            // mold's core node, using the name the factory was built with. The list update happens
            // only if the graph calls addNode$; this method itself never touches blockList.
            io.mitenix.sumus.graph.Mold.Block newElement = (io.mitenix.sumus.graph.Mold.Block) Mold.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.class).createNode(name, Mold.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.class);
            return newElement;
        }

    }

    public Mold.Clear clear() {return new Clear();}

    /**
     * Deletes children of this mold that match a predicate; each delete goes through Layer.delete$
     * on the matching block.
     */
    public class Clear { 

        public void block(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block> filter) {
            // Streams over a copy of blockList(), so if delete$ leads to removeNode$ removing the
            // block from blockList, the iteration in progress is not affected. For example, with
            // blocks A, B, C and a filter matching A and C, delete$ runs on A and then C.
            new java.util.ArrayList<>(Mold.this.blockList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
        }

    }
	/**
	 * One block of a mold. It keeps layout and size settings, a hidden-per-Record function and a
	 * style, and it files its child nodes into 26 typed lists, one per kind of nested Block or
	 * Stamp.
	 */
	public static class Block extends io.mitenix.tara.magritte.Layer implements Terminal {
		/**
		 * Layout values kept as a list, so one block can carry several of them at once; load$
		 * fills it from the whole value list and set$ copies the caller's list.
		 */
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Layout> layout = new ArrayList<Layout>();
		/**
		 * Primitive ints, so a block that never had width or height loaded or set reports 0 for
		 * both.
		 */
		protected int width;
		protected int height;
		/**
		 * Function that decides per Record whether the block is hidden; it stays null until load$,
		 * set$ or hidden(value) assigns it.
		 */
		protected io.mitenix.sumus.graph.functions.MoldBlockHidden hidden;
		/**
		 * Defaults to false until loaded or set.
		 */
		protected boolean hiddenIfMobile;
		protected String style;
        
		public Block(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
        /**
         * The ten layout words the block accepts; load$ reads them through WordLoader with this
         * enum as the target type, so the words match these constant names.
         */
        public enum Layout {
            Vertical, Horizontal, Fixed, Flexible, Wrap, Center, Justified, StartJustified, CenterJustified, EndJustified
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller show up in the
         * block and in the map variables$ returns.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Layout> layout() {
            return layout;
        }

        public int width() {
            return width;
        }

        public int height() {
            return height;
        }

        /**
         * Delegates to the hidden function with the given record; if no function was ever loaded
         * or set, the field is null and this call throws NullPointerException.
         */
        public boolean hidden(io.mitenix.sumus.graph.Record record) {
            return hidden.hidden(record);
        }

        public boolean hiddenIfMobile() {
            return hiddenIfMobile;
        }

        public String style() {
            return style;
        }

        /**
         * Fluent setters store the value and return this block, so calls chain, as in
         * block.width(2).height(1).style(s).
         */
        public io.mitenix.sumus.graph.Mold.Block width(int value) {
            this.width = value;
            return this;
        }

        public io.mitenix.sumus.graph.Mold.Block height(int value) {
            this.height = value;
            return this;
        }

        /**
         * Unlike the plain setters, the function passes through FunctionLoader.load with this
         * block as context before it is stored, the same path load$ and set$ use for hidden.
         */
        public io.mitenix.sumus.graph.Mold.Block hidden(io.mitenix.sumus.graph.functions.MoldBlockHidden value) {
            this.hidden = (io.mitenix.sumus.graph.functions.MoldBlockHidden) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.MoldBlockHidden.class);
            return this;
        }

        public io.mitenix.sumus.graph.Mold.Block hiddenIfMobile(boolean value) {
            this.hiddenIfMobile = value;
            return this;
        }

        public io.mitenix.sumus.graph.Mold.Block style(String value) {
            this.style = value;
            return this;
        }
		/**
		 * One list per child kind. A node enters every list whose concept name it matches in
		 * addNode$, so the same child can sit in more than one list.
		 */
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block> blockList = new ArrayList<io.mitenix.sumus.graph.Mold.Block>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Stamp> stampList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Stamp>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Picture> pictureList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Picture>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Icon> iconList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Icon>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.SumusIcon> sumusIconList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.SumusIcon>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Base64Icon> base64IconList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Base64Icon>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.ResourceIcon> resourceIconList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.ResourceIcon>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Highlight> highlightList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Highlight>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Title> titleList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Title>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Description> descriptionList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Description>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Rating> ratingList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Rating>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Operation> operationList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Operation>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation> openDialogOperationList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.DownloadOperation> downloadOperationList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.DownloadOperation>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.ExportOperation> exportOperationList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.ExportOperation>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.TaskOperation> taskOperationList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.TaskOperation>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Location> locationList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Location>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Breadcrumbs> breadcrumbsList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Breadcrumbs>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.RecordLinks> recordLinksList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.RecordLinks>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.CatalogLink> catalogLinkList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.CatalogLink>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Display> displayList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Display>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Page> pageList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Page>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.InternalPage> internalPageList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.InternalPage>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.ExternalPage> externalPageList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.ExternalPage>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.Snippet> snippetList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.Snippet>();
		protected java.util.List<io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog> embeddedCatalogList = new ArrayList<io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog>();

        /**
         * Read-only view of the nested blocks; as with the mold's own list, it tracks later
         * addNode$ and removeNode$ calls.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block> blockList() {
            return Collections.unmodifiableList(blockList);
        }

        /**
         * Direct index into the nested blocks; an out-of-range index throws
         * IndexOutOfBoundsException.
         */
        public io.mitenix.sumus.graph.Mold.Block block(int index) {
            return blockList.get(index);
        }

        /**
         * Filters into a fresh list, leaving the block's own list untouched.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block> blockList(Predicate<io.mitenix.sumus.graph.Mold.Block> predicate) {
            return blockList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        /**
         * Holds the children whose node matched Mold$Block$Stamp; the kind-specific lists below
         * are filled separately by their own concept names.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Stamp> stampList() {
            return Collections.unmodifiableList(stampList);
        }

        /**
         * Index access into stampList; the same bounds rule applies as for block(index).
         */
        public io.mitenix.sumus.graph.Mold.Block.Stamp stamp(int index) {
            return stampList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Stamp> stampList(Predicate<io.mitenix.sumus.graph.Mold.Block.Stamp> predicate) {
            return stampList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Picture> pictureList() {
            return Collections.unmodifiableList(pictureList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Picture picture(int index) {
            return pictureList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Picture> pictureList(Predicate<io.mitenix.sumus.graph.Mold.Block.Picture> predicate) {
            return pictureList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        /**
         * Icon is abstract, so iconList holds children whose node matched Mold$Block$Icon and is
         * filled independently of the three concrete icon lists.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Icon> iconList() {
            return Collections.unmodifiableList(iconList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Icon icon(int index) {
            return iconList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Icon> iconList(Predicate<io.mitenix.sumus.graph.Mold.Block.Icon> predicate) {
            return iconList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.SumusIcon> sumusIconList() {
            return Collections.unmodifiableList(sumusIconList);
        }

        public io.mitenix.sumus.graph.Mold.Block.SumusIcon sumusIcon(int index) {
            return sumusIconList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.SumusIcon> sumusIconList(Predicate<io.mitenix.sumus.graph.Mold.Block.SumusIcon> predicate) {
            return sumusIconList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Base64Icon> base64IconList() {
            return Collections.unmodifiableList(base64IconList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Base64Icon base64Icon(int index) {
            return base64IconList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Base64Icon> base64IconList(Predicate<io.mitenix.sumus.graph.Mold.Block.Base64Icon> predicate) {
            return base64IconList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.ResourceIcon> resourceIconList() {
            return Collections.unmodifiableList(resourceIconList);
        }

        public io.mitenix.sumus.graph.Mold.Block.ResourceIcon resourceIcon(int index) {
            return resourceIconList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.ResourceIcon> resourceIconList(Predicate<io.mitenix.sumus.graph.Mold.Block.ResourceIcon> predicate) {
            return resourceIconList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Highlight> highlightList() {
            return Collections.unmodifiableList(highlightList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Highlight highlight(int index) {
            return highlightList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Highlight> highlightList(Predicate<io.mitenix.sumus.graph.Mold.Block.Highlight> predicate) {
            return highlightList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Title> titleList() {
            return Collections.unmodifiableList(titleList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Title title(int index) {
            return titleList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Title> titleList(Predicate<io.mitenix.sumus.graph.Mold.Block.Title> predicate) {
            return titleList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Description> descriptionList() {
            return Collections.unmodifiableList(descriptionList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Description description(int index) {
            return descriptionList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Description> descriptionList(Predicate<io.mitenix.sumus.graph.Mold.Block.Description> predicate) {
            return descriptionList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Rating> ratingList() {
            return Collections.unmodifiableList(ratingList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Rating rating(int index) {
            return ratingList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Rating> ratingList(Predicate<io.mitenix.sumus.graph.Mold.Block.Rating> predicate) {
            return ratingList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        /**
         * Operation is abstract; operationList is filled from nodes matching Mold$Block$Operation,
         * apart from the lists of the concrete operation kinds.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Operation> operationList() {
            return Collections.unmodifiableList(operationList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Operation operation(int index) {
            return operationList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Operation> operationList(Predicate<io.mitenix.sumus.graph.Mold.Block.Operation> predicate) {
            return operationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation> openDialogOperationList() {
            return Collections.unmodifiableList(openDialogOperationList);
        }

        public io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation openDialogOperation(int index) {
            return openDialogOperationList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation> openDialogOperationList(Predicate<io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation> predicate) {
            return openDialogOperationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.DownloadOperation> downloadOperationList() {
            return Collections.unmodifiableList(downloadOperationList);
        }

        public io.mitenix.sumus.graph.Mold.Block.DownloadOperation downloadOperation(int index) {
            return downloadOperationList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.DownloadOperation> downloadOperationList(Predicate<io.mitenix.sumus.graph.Mold.Block.DownloadOperation> predicate) {
            return downloadOperationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.ExportOperation> exportOperationList() {
            return Collections.unmodifiableList(exportOperationList);
        }

        public io.mitenix.sumus.graph.Mold.Block.ExportOperation exportOperation(int index) {
            return exportOperationList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.ExportOperation> exportOperationList(Predicate<io.mitenix.sumus.graph.Mold.Block.ExportOperation> predicate) {
            return exportOperationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.TaskOperation> taskOperationList() {
            return Collections.unmodifiableList(taskOperationList);
        }

        public io.mitenix.sumus.graph.Mold.Block.TaskOperation taskOperation(int index) {
            return taskOperationList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.TaskOperation> taskOperationList(Predicate<io.mitenix.sumus.graph.Mold.Block.TaskOperation> predicate) {
            return taskOperationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Location> locationList() {
            return Collections.unmodifiableList(locationList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Location location(int index) {
            return locationList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Location> locationList(Predicate<io.mitenix.sumus.graph.Mold.Block.Location> predicate) {
            return locationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Breadcrumbs> breadcrumbsList() {
            return Collections.unmodifiableList(breadcrumbsList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Breadcrumbs breadcrumbs(int index) {
            return breadcrumbsList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Breadcrumbs> breadcrumbsList(Predicate<io.mitenix.sumus.graph.Mold.Block.Breadcrumbs> predicate) {
            return breadcrumbsList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.RecordLinks> recordLinksList() {
            return Collections.unmodifiableList(recordLinksList);
        }

        public io.mitenix.sumus.graph.Mold.Block.RecordLinks recordLinks(int index) {
            return recordLinksList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.RecordLinks> recordLinksList(Predicate<io.mitenix.sumus.graph.Mold.Block.RecordLinks> predicate) {
            return recordLinksList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.CatalogLink> catalogLinkList() {
            return Collections.unmodifiableList(catalogLinkList);
        }

        public io.mitenix.sumus.graph.Mold.Block.CatalogLink catalogLink(int index) {
            return catalogLinkList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.CatalogLink> catalogLinkList(Predicate<io.mitenix.sumus.graph.Mold.Block.CatalogLink> predicate) {
            return catalogLinkList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Display> displayList() {
            return Collections.unmodifiableList(displayList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Display display(int index) {
            return displayList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Display> displayList(Predicate<io.mitenix.sumus.graph.Mold.Block.Display> predicate) {
            return displayList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        /**
         * Page is abstract; pageList gathers nodes matching Mold$Block$Page, separately from the
         * internal and external page lists.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Page> pageList() {
            return Collections.unmodifiableList(pageList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Page page(int index) {
            return pageList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Page> pageList(Predicate<io.mitenix.sumus.graph.Mold.Block.Page> predicate) {
            return pageList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.InternalPage> internalPageList() {
            return Collections.unmodifiableList(internalPageList);
        }

        public io.mitenix.sumus.graph.Mold.Block.InternalPage internalPage(int index) {
            return internalPageList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.InternalPage> internalPageList(Predicate<io.mitenix.sumus.graph.Mold.Block.InternalPage> predicate) {
            return internalPageList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.ExternalPage> externalPageList() {
            return Collections.unmodifiableList(externalPageList);
        }

        public io.mitenix.sumus.graph.Mold.Block.ExternalPage externalPage(int index) {
            return externalPageList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.ExternalPage> externalPageList(Predicate<io.mitenix.sumus.graph.Mold.Block.ExternalPage> predicate) {
            return externalPageList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Snippet> snippetList() {
            return Collections.unmodifiableList(snippetList);
        }

        public io.mitenix.sumus.graph.Mold.Block.Snippet snippet(int index) {
            return snippetList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.Snippet> snippetList(Predicate<io.mitenix.sumus.graph.Mold.Block.Snippet> predicate) {
            return snippetList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }
        /**
         * Last child accessor group; like the others it returns a read-only view, an index lookup
         * or a filtered copy.
         */
        public java.util.List<io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog> embeddedCatalogList() {
            return Collections.unmodifiableList(embeddedCatalogList);
        }

        public io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog embeddedCatalog(int index) {
            return embeddedCatalogList.get(index);
        }

        public java.util.List<io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog> embeddedCatalogList(Predicate<io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog> predicate) {
            return embeddedCatalogList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }

        /**
         * Returns the ExpandedBlock layer if a$ finds one on this node; otherwise it adds that
         * facet to the core node and returns the new layer. So the first call may change the node,
         * and later calls return the layer it added.
         */
        public io.mitenix.sumus.graph.expanded.mold.ExpandedBlock asExpanded() {
            io.mitenix.tara.magritte.Layer as = a$(io.mitenix.sumus.graph.expanded.mold.ExpandedBlock.class);
            return as != null ? (io.mitenix.sumus.graph.expanded.mold.ExpandedBlock) as : (io.mitenix.sumus.graph.expanded.mold.ExpandedBlock) core$().addFacet(io.mitenix.sumus.graph.expanded.mold.ExpandedBlock.class);
        }

        /**
         * Asks the core node whether it already carries the ExpandedBlock facet; unlike
         * asExpanded, this never adds it.
         */
        public boolean isExpanded() {
            return core$().is(io.mitenix.sumus.graph.expanded.mold.ExpandedBlock.class);
        }

        @Override
        protected java.util.List<Node> componentList$() {
            // Merges the parent's components with the core nodes of every child list into a
            // LinkedHashSet. A node held in two lists, say stampList and titleList, therefore
            // appears once, at the place of its first list.
            Set<Node> components = new LinkedHashSet<>(super.componentList$());
            // Each list is copied before iteration, so the collection is not disturbed if a list
            // changes while components are gathered.
            new ArrayList<>(blockList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(stampList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(pictureList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(iconList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(sumusIconList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(base64IconList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(resourceIconList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(highlightList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(titleList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(descriptionList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(ratingList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(operationList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(openDialogOperationList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(downloadOperationList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(exportOperationList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(taskOperationList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(locationList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(breadcrumbsList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(recordLinksList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(catalogLinkList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(displayList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(pageList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(internalPageList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(externalPageList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(snippetList).forEach(c -> components.add(c.core$()));
            new ArrayList<>(embeddedCatalogList).forEach(c -> components.add(c.core$()));
            // Returns a fresh list in set order: parent components first, then nested blocks,
            // stamps and so on down to embedded catalogs.
            return new ArrayList<>(components);
        }

        @Override
        protected java.util.Map<String, java.util.List<?>> variables$() {
            // Starts an empty map rather than copying the parent's, so only these six block
            // variables are exported, in this order.
            Map<String, java.util.List<?>> map = new LinkedHashMap<>();
            // The live layout list goes into the map, so a caller that edits that entry edits the
            // block's layout.
            map.put("layout", layout);
            // Scalars are wrapped as one-element lists; a block that was never sized exports width
            // as [0].
            map.put("width", new java.util.ArrayList<>(java.util.Collections.singletonList(width)));
            map.put("height", new java.util.ArrayList<>(java.util.Collections.singletonList(height)));
            // A missing function is exported as an empty list, not as a list holding null, so a
            // reader can tell "unset" by size zero.
            map.put("hidden", hidden != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(hidden)) : java.util.Collections.emptyList());
            map.put("hiddenIfMobile", new java.util.ArrayList<>(java.util.Collections.singletonList(hiddenIfMobile)));
            // style is wrapped even when null, giving a one-element list that holds null, unlike
            // hidden above.
            map.put("style", new java.util.ArrayList<>(java.util.Collections.singletonList(style)));
            return map;
        }

        @Override
        protected void addNode$(io.mitenix.tara.magritte.Node node) {
            // The parent is told first; then each kind is tested on its own.
            super.addNode$(node);
            // These are separate if statements, not else-if, so a node for which is() holds for
            // several of these names is added to each matching list. For example, a node that is
            // both Mold$Block$Stamp and Mold$Block$Title goes into stampList and titleList.
            if(node.is("Mold$Block")) blockList.add(node.as(io.mitenix.sumus.graph.Mold.Block.class));
            if(node.is("Mold$Block$Stamp")) stampList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Stamp.class));
            if(node.is("Mold$Block$Picture")) pictureList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Picture.class));
            if(node.is("Mold$Block$Icon")) iconList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Icon.class));
            if(node.is("Mold$Block$SumusIcon")) sumusIconList.add(node.as(io.mitenix.sumus.graph.Mold.Block.SumusIcon.class));
            if(node.is("Mold$Block$Base64Icon")) base64IconList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Base64Icon.class));
            if(node.is("Mold$Block$ResourceIcon")) resourceIconList.add(node.as(io.mitenix.sumus.graph.Mold.Block.ResourceIcon.class));
            if(node.is("Mold$Block$Highlight")) highlightList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Highlight.class));
            if(node.is("Mold$Block$Title")) titleList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Title.class));
            if(node.is("Mold$Block$Description")) descriptionList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Description.class));
            if(node.is("Mold$Block$Rating")) ratingList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Rating.class));
            if(node.is("Mold$Block$Operation")) operationList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Operation.class));
            if(node.is("Mold$Block$OpenDialogOperation")) openDialogOperationList.add(node.as(io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation.class));
            if(node.is("Mold$Block$DownloadOperation")) downloadOperationList.add(node.as(io.mitenix.sumus.graph.Mold.Block.DownloadOperation.class));
            if(node.is("Mold$Block$ExportOperation")) exportOperationList.add(node.as(io.mitenix.sumus.graph.Mold.Block.ExportOperation.class));
            if(node.is("Mold$Block$TaskOperation")) taskOperationList.add(node.as(io.mitenix.sumus.graph.Mold.Block.TaskOperation.class));
            if(node.is("Mold$Block$Location")) locationList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Location.class));
            if(node.is("Mold$Block$Breadcrumbs")) breadcrumbsList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Breadcrumbs.class));
            if(node.is("Mold$Block$RecordLinks")) recordLinksList.add(node.as(io.mitenix.sumus.graph.Mold.Block.RecordLinks.class));
            if(node.is("Mold$Block$CatalogLink")) catalogLinkList.add(node.as(io.mitenix.sumus.graph.Mold.Block.CatalogLink.class));
            if(node.is("Mold$Block$Display")) displayList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Display.class));
            if(node.is("Mold$Block$Page")) pageList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Page.class));
            if(node.is("Mold$Block$InternalPage")) internalPageList.add(node.as(io.mitenix.sumus.graph.Mold.Block.InternalPage.class));
            if(node.is("Mold$Block$ExternalPage")) externalPageList.add(node.as(io.mitenix.sumus.graph.Mold.Block.ExternalPage.class));
            if(node.is("Mold$Block$Snippet")) snippetList.add(node.as(io.mitenix.sumus.graph.Mold.Block.Snippet.class));
            if(node.is("Mold$Block$EmbeddedCatalog")) embeddedCatalogList.add(node.as(io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog.class));
        }

        @Override
        protected void removeNode$(io.mitenix.tara.magritte.Node node) {
            super.removeNode$(node);
            // Mirrors addNode$ test for test, so a node is taken out of every list it was put
            // into; List.remove does nothing if the view is not in that list.
            if(node.is("Mold$Block")) blockList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.class));
            if(node.is("Mold$Block$Stamp")) stampList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Stamp.class));
            if(node.is("Mold$Block$Picture")) pictureList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Picture.class));
            if(node.is("Mold$Block$Icon")) iconList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Icon.class));
            if(node.is("Mold$Block$SumusIcon")) sumusIconList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.SumusIcon.class));
            if(node.is("Mold$Block$Base64Icon")) base64IconList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Base64Icon.class));
            if(node.is("Mold$Block$ResourceIcon")) resourceIconList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.ResourceIcon.class));
            if(node.is("Mold$Block$Highlight")) highlightList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Highlight.class));
            if(node.is("Mold$Block$Title")) titleList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Title.class));
            if(node.is("Mold$Block$Description")) descriptionList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Description.class));
            if(node.is("Mold$Block$Rating")) ratingList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Rating.class));
            if(node.is("Mold$Block$Operation")) operationList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Operation.class));
            if(node.is("Mold$Block$OpenDialogOperation")) openDialogOperationList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation.class));
            if(node.is("Mold$Block$DownloadOperation")) downloadOperationList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.DownloadOperation.class));
            if(node.is("Mold$Block$ExportOperation")) exportOperationList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.ExportOperation.class));
            if(node.is("Mold$Block$TaskOperation")) taskOperationList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.TaskOperation.class));
            if(node.is("Mold$Block$Location")) locationList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Location.class));
            if(node.is("Mold$Block$Breadcrumbs")) breadcrumbsList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Breadcrumbs.class));
            if(node.is("Mold$Block$RecordLinks")) recordLinksList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.RecordLinks.class));
            if(node.is("Mold$Block$CatalogLink")) catalogLinkList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.CatalogLink.class));
            if(node.is("Mold$Block$Display")) displayList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Display.class));
            if(node.is("Mold$Block$Page")) pageList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Page.class));
            if(node.is("Mold$Block$InternalPage")) internalPageList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.InternalPage.class));
            if(node.is("Mold$Block$ExternalPage")) externalPageList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.ExternalPage.class));
            if(node.is("Mold$Block$Snippet")) snippetList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.Snippet.class));
            if(node.is("Mold$Block$EmbeddedCatalog")) embeddedCatalogList.remove(node.as(io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog.class));
        }

        @Override
        protected void load$(String name, java.util.List<?> values) {
            // The parent loads first, then the name picks the field; a name that matches none of
            // these six is left to the parent alone.
            super.load$(name, values);
            // Names compare without regard to case, so "Layout" and "layout" both set this field.
            if (name.equalsIgnoreCase("layout")) {
                // Layout keeps the whole converted list, because a block may carry several layout
                // words at once.
                this.layout = io.mitenix.tara.magritte.loaders.WordLoader.load(values, io.mitenix.sumus.graph.Mold.Block.Layout.class, this);
            } else if (name.equalsIgnoreCase("width")) {
                // Only the first converted value is kept; with values ["3", "5"] the width would
                // be 3 and the second value is ignored.
                this.width = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
            } else if (name.equalsIgnoreCase("height")) {
                this.height = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
            } else if (name.equalsIgnoreCase("hidden")) {
                // Takes the first function FunctionLoader produces for this block and casts it to
                // MoldBlockHidden.
                this.hidden = (io.mitenix.sumus.graph.functions.MoldBlockHidden) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.MoldBlockHidden.class).get(0);
            } else if (name.equalsIgnoreCase("hiddenIfMobile")) {
                // Same first-value rule as width, through BooleanLoader.
                this.hiddenIfMobile = io.mitenix.tara.magritte.loaders.BooleanLoader.load(values, this).get(0);
            } else if (name.equalsIgnoreCase("style")) {
                this.style = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
            }
        }

        @Override
        protected void set$(String name, java.util.List<?> values) {
            // set$ expects values that already have the field's type, unlike load$, which converts
            // raw values through loaders.
            super.set$(name, values);
            if (name.equalsIgnoreCase("layout")) {
                // Copies the incoming list, so later changes to the caller's list do not reach the
                // block.
                this.layout = new java.util.ArrayList<>((java.util.List<io.mitenix.sumus.graph.Mold.Block.Layout>) values);
            } else if (name.equalsIgnoreCase("width")) {
                // The Integer is unboxed into the int field; a null value here throws
                // NullPointerException on unboxing.
                this.width = (Integer) values.get(0);
            } else if (name.equalsIgnoreCase("height")) {
                this.height = (Integer) values.get(0);
            } else if (name.equalsIgnoreCase("hidden")) {
                // Even typed function values go through FunctionLoader.load with this block as
                // context, matching the fluent hidden(value) setter.
                this.hidden = (io.mitenix.sumus.graph.functions.MoldBlockHidden) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.MoldBlockHidden.class);
            } else if (name.equalsIgnoreCase("hiddenIfMobile")) {
                this.hiddenIfMobile = (Boolean) values.get(0);
            } else if (name.equalsIgnoreCase("style")) {
                // The first value must be a String or null; any other type throws
                // ClassCastException.
                this.style = (String) values.get(0);
            }
        }


        /**
         * Returns a factory with a null name; create(name) below fixes the name used for every
         * node this factory creates.
         */
        public Create create() {
            return new Create(null);
        }

        public Create create(String name) {
            return new Create(name);
        }

        /**
         * Factory for children of this block. Every method asks the graph for the concept of the
         * wanted class, creates a node under this block's core node with the factory's name, and
         * views it as that class. There is one method for each concrete child kind; the abstract
         * kinds Stamp, Icon, Operation and Page have none.
         */
        public class Create { 
            protected final String name;

            public Create(String name) {
                // The name is final, so each node a given factory creates uses the same name,
                // which may be null.
                this.name = name;
            }

            /**
             * Creates a nested block under this block, not under the mold; whether it then appears
             * in blockList depends on addNode$ being called for it.
             */
            public io.mitenix.sumus.graph.Mold.Block block() {
                io.mitenix.sumus.graph.Mold.Block newElement = (io.mitenix.sumus.graph.Mold.Block) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.class);
                return newElement;
            }

            /**
             * Creates a Picture node and then stores defaultPicture through the node's set, which
             * reaches Picture.set$ and its cast to URL.
             */
            public io.mitenix.sumus.graph.Mold.Block.Picture picture(java.net.URL defaultPicture) {
                io.mitenix.sumus.graph.Mold.Block.Picture newElement = (io.mitenix.sumus.graph.Mold.Block.Picture) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Picture.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Picture.class);
                // The value is wrapped as a one-element list because set$ reads values.get(0).
                newElement.core$().set(newElement, "defaultPicture", java.util.Collections.singletonList(defaultPicture));
                return newElement;
            }

            /**
             * Sets the required icon function right after creating the node; Picture.set$ and
             * SumusIcon.set$ both pass such functions through FunctionLoader.
             */
            public io.mitenix.sumus.graph.Mold.Block.SumusIcon sumusIcon(io.mitenix.sumus.graph.functions.CatalogStampTextValue icon) {
                io.mitenix.sumus.graph.Mold.Block.SumusIcon newElement = (io.mitenix.sumus.graph.Mold.Block.SumusIcon) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.SumusIcon.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.SumusIcon.class);
                newElement.core$().set(newElement, "icon", java.util.Collections.singletonList(icon));
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.Base64Icon base64Icon(io.mitenix.sumus.graph.functions.CatalogStampTextValue icon) {
                io.mitenix.sumus.graph.Mold.Block.Base64Icon newElement = (io.mitenix.sumus.graph.Mold.Block.Base64Icon) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Base64Icon.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Base64Icon.class);
                newElement.core$().set(newElement, "icon", java.util.Collections.singletonList(icon));
                return newElement;
            }

            /**
             * The resource icon takes a function that yields a URL per record, unlike the
             * text-valued functions of the other two icon kinds.
             */
            public io.mitenix.sumus.graph.Mold.Block.ResourceIcon resourceIcon(io.mitenix.sumus.graph.functions.CatalogStampResourceValue icon) {
                io.mitenix.sumus.graph.Mold.Block.ResourceIcon newElement = (io.mitenix.sumus.graph.Mold.Block.ResourceIcon) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.ResourceIcon.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.ResourceIcon.class);
                newElement.core$().set(newElement, "icon", java.util.Collections.singletonList(icon));
                return newElement;
            }

            /**
             * Sets two properties in order, value then color, each as a one-element list read by
             * Highlight.set$.
             */
            public io.mitenix.sumus.graph.Mold.Block.Highlight highlight(io.mitenix.sumus.graph.functions.CatalogStampTextValue value, io.mitenix.sumus.graph.functions.CatalogStampColor color) {
                io.mitenix.sumus.graph.Mold.Block.Highlight newElement = (io.mitenix.sumus.graph.Mold.Block.Highlight) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Highlight.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Highlight.class);
                newElement.core$().set(newElement, "value", java.util.Collections.singletonList(value));
                newElement.core$().set(newElement, "color", java.util.Collections.singletonList(color));
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.Title title(io.mitenix.sumus.graph.functions.CatalogStampTextValue title) {
                io.mitenix.sumus.graph.Mold.Block.Title newElement = (io.mitenix.sumus.graph.Mold.Block.Title) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Title.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Title.class);
                newElement.core$().set(newElement, "title", java.util.Collections.singletonList(title));
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.Description description(io.mitenix.sumus.graph.functions.CatalogStampTextValue description) {
                io.mitenix.sumus.graph.Mold.Block.Description newElement = (io.mitenix.sumus.graph.Mold.Block.Description) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Description.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Description.class);
                newElement.core$().set(newElement, "description", java.util.Collections.singletonList(description));
                return newElement;
            }

            /**
             * The rating function yields a double per record; it is stored under the key "rating",
             * the name Rating.set$ matches.
             */
            public io.mitenix.sumus.graph.Mold.Block.Rating rating(io.mitenix.sumus.graph.functions.CatalogStampDoubleValue rating) {
                io.mitenix.sumus.graph.Mold.Block.Rating newElement = (io.mitenix.sumus.graph.Mold.Block.Rating) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Rating.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Rating.class);
                newElement.core$().set(newElement, "rating", java.util.Collections.singletonList(rating));
                return newElement;
            }

            /**
             * Stores the path function under "path"; OpenDialogOperation.set$ matches that name
             * and loads it as ItemExternalPath.
             */
            public io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation openDialogOperation(io.mitenix.sumus.graph.functions.ItemExternalPath path) {
                io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation newElement = (io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation.class);
                newElement.core$().set(newElement, "path", java.util.Collections.singletonList(path));
                return newElement;
            }

            /**
             * Stores the download function under "execute", the name DownloadOperation.set$
             * matches.
             */
            public io.mitenix.sumus.graph.Mold.Block.DownloadOperation downloadOperation(io.mitenix.sumus.graph.functions.CatalogStampDownload execute) {
                io.mitenix.sumus.graph.Mold.Block.DownloadOperation newElement = (io.mitenix.sumus.graph.Mold.Block.DownloadOperation) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.DownloadOperation.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.DownloadOperation.class);
                newElement.core$().set(newElement, "execute", java.util.Collections.singletonList(execute));
                return newElement;
            }

            /**
             * Also uses the key "execute"; ExportOperation.set$ reads it as CatalogStampExport.
             */
            public io.mitenix.sumus.graph.Mold.Block.ExportOperation exportOperation(io.mitenix.sumus.graph.functions.CatalogStampExport execute) {
                io.mitenix.sumus.graph.Mold.Block.ExportOperation newElement = (io.mitenix.sumus.graph.Mold.Block.ExportOperation) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.ExportOperation.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.ExportOperation.class);
                newElement.core$().set(newElement, "execute", java.util.Collections.singletonList(execute));
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.TaskOperation taskOperation(io.mitenix.sumus.graph.functions.CatalogStampTask task) {
                io.mitenix.sumus.graph.Mold.Block.TaskOperation newElement = (io.mitenix.sumus.graph.Mold.Block.TaskOperation) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.TaskOperation.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.TaskOperation.class);
                newElement.core$().set(newElement, "task", java.util.Collections.singletonList(task));
                return newElement;
            }

            /**
             * Stores the text function under "wkt"; Location.set$ matches that name.
             */
            public io.mitenix.sumus.graph.Mold.Block.Location location(io.mitenix.sumus.graph.functions.CatalogStampTextValue wkt) {
                io.mitenix.sumus.graph.Mold.Block.Location newElement = (io.mitenix.sumus.graph.Mold.Block.Location) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Location.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Location.class);
                newElement.core$().set(newElement, "wkt", java.util.Collections.singletonList(wkt));
                return newElement;
            }

            /**
             * Stores the tree function under "tree", read by Breadcrumbs.set$.
             */
            public io.mitenix.sumus.graph.Mold.Block.Breadcrumbs breadcrumbs(io.mitenix.sumus.graph.functions.BreadcrumbsTree tree) {
                io.mitenix.sumus.graph.Mold.Block.Breadcrumbs newElement = (io.mitenix.sumus.graph.Mold.Block.Breadcrumbs) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Breadcrumbs.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Breadcrumbs.class);
                newElement.core$().set(newElement, "tree", java.util.Collections.singletonList(tree));
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.RecordLinks recordLinks(io.mitenix.sumus.graph.functions.CatalogStampRecordLinks links) {
                io.mitenix.sumus.graph.Mold.Block.RecordLinks newElement = (io.mitenix.sumus.graph.Mold.Block.RecordLinks) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.RecordLinks.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.RecordLinks.class);
                newElement.core$().set(newElement, "links", java.util.Collections.singletonList(links));
                return newElement;
            }

            /**
             * Passes the Catalog object itself; CatalogLink.set$ then reloads the catalog from the
             * graph by that layer's id rather than keeping the object passed in.
             */
            public io.mitenix.sumus.graph.Mold.Block.CatalogLink catalogLink(io.mitenix.sumus.graph.Catalog catalog) {
                io.mitenix.sumus.graph.Mold.Block.CatalogLink newElement = (io.mitenix.sumus.graph.Mold.Block.CatalogLink) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.CatalogLink.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.CatalogLink.class);
                newElement.core$().set(newElement, "catalog", java.util.Collections.singletonList(catalog));
                return newElement;
            }

            /**
             * Display takes no required value, so the new node is returned without any set call.
             */
            public io.mitenix.sumus.graph.Mold.Block.Display display() {
                io.mitenix.sumus.graph.Mold.Block.Display newElement = (io.mitenix.sumus.graph.Mold.Block.Display) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Display.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Display.class);
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.InternalPage internalPage(io.mitenix.sumus.graph.functions.ItemExternalPath path) {
                io.mitenix.sumus.graph.Mold.Block.InternalPage newElement = (io.mitenix.sumus.graph.Mold.Block.InternalPage) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.InternalPage.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.InternalPage.class);
                newElement.core$().set(newElement, "path", java.util.Collections.singletonList(path));
                return newElement;
            }

            /**
             * Stores the URL function under "url", the name ExternalPage.set$ matches.
             */
            public io.mitenix.sumus.graph.Mold.Block.ExternalPage externalPage(io.mitenix.sumus.graph.functions.CatalogStampPageUrl url) {
                io.mitenix.sumus.graph.Mold.Block.ExternalPage newElement = (io.mitenix.sumus.graph.Mold.Block.ExternalPage) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.ExternalPage.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.ExternalPage.class);
                newElement.core$().set(newElement, "url", java.util.Collections.singletonList(url));
                return newElement;
            }

            public io.mitenix.sumus.graph.Mold.Block.Snippet snippet(io.mitenix.sumus.graph.functions.CatalogStampTextValue code) {
                io.mitenix.sumus.graph.Mold.Block.Snippet newElement = (io.mitenix.sumus.graph.Mold.Block.Snippet) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.Snippet.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.Snippet.class);
                newElement.core$().set(newElement, "code", java.util.Collections.singletonList(code));
                return newElement;
            }

            /**
             * Like catalogLink, the catalog is reloaded by id inside EmbeddedCatalog.set$.
             */
            public io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog embeddedCatalog(io.mitenix.sumus.graph.Catalog catalog) {
                io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog newElement = (io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog) Block.this.core$().graph().concept(io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog.class).createNode(name, Block.this.core$()).as(io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog.class);
                newElement.core$().set(newElement, "catalog", java.util.Collections.singletonList(catalog));
                return newElement;
            }

        }

        /**
         * Returns a new remover each time; it keeps no state beyond its enclosing block.
         */
        public Clear clear() {return new Clear();}

        /**
         * Deletes children of this block that a predicate selects. Its methods cover nested blocks
         * and the same concrete kinds as Create, each working on a copy of the matching list.
         */
        public class Clear { 

            public void block(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block> filter) {
                // The copy keeps the iteration steady if delete$ leads to removeNode$ shrinking
                // blockList mid-stream; a filter matching nothing deletes nothing.
                new java.util.ArrayList<>(Block.this.blockList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void picture(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Picture> filter) {
                new java.util.ArrayList<>(Block.this.pictureList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void sumusIcon(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.SumusIcon> filter) {
                new java.util.ArrayList<>(Block.this.sumusIconList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void base64Icon(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Base64Icon> filter) {
                new java.util.ArrayList<>(Block.this.base64IconList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void resourceIcon(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.ResourceIcon> filter) {
                new java.util.ArrayList<>(Block.this.resourceIconList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void highlight(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Highlight> filter) {
                new java.util.ArrayList<>(Block.this.highlightList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void title(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Title> filter) {
                new java.util.ArrayList<>(Block.this.titleList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void description(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Description> filter) {
                new java.util.ArrayList<>(Block.this.descriptionList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void rating(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Rating> filter) {
                new java.util.ArrayList<>(Block.this.ratingList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void openDialogOperation(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation> filter) {
                new java.util.ArrayList<>(Block.this.openDialogOperationList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void downloadOperation(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.DownloadOperation> filter) {
                new java.util.ArrayList<>(Block.this.downloadOperationList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void exportOperation(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.ExportOperation> filter) {
                new java.util.ArrayList<>(Block.this.exportOperationList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void taskOperation(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.TaskOperation> filter) {
                new java.util.ArrayList<>(Block.this.taskOperationList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void location(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Location> filter) {
                new java.util.ArrayList<>(Block.this.locationList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void breadcrumbs(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Breadcrumbs> filter) {
                new java.util.ArrayList<>(Block.this.breadcrumbsList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void recordLinks(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.RecordLinks> filter) {
                new java.util.ArrayList<>(Block.this.recordLinksList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void catalogLink(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.CatalogLink> filter) {
                new java.util.ArrayList<>(Block.this.catalogLinkList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void display(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Display> filter) {
                new java.util.ArrayList<>(Block.this.displayList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void internalPage(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.InternalPage> filter) {
                new java.util.ArrayList<>(Block.this.internalPageList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void externalPage(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.ExternalPage> filter) {
                new java.util.ArrayList<>(Block.this.externalPageList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void snippet(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.Snippet> filter) {
                new java.util.ArrayList<>(Block.this.snippetList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

            public void embeddedCatalog(java.util.function.Predicate<io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog> filter) {
                new java.util.ArrayList<>(Block.this.embeddedCatalogList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
            }

        }
		/**
		 * Abstract base of all block children other than nested blocks. It holds a label,
		 * per-Record value and style functions, a layout word, height, suffix and a default style,
		 * plus the editable-facet methods that every subclass redeclares.
		 */
		public static abstract class Stamp extends io.mitenix.tara.magritte.Layer implements Terminal {
			/**
			 * label, suffix and defaultStyle are plain strings; they stay null until loaded or
			 * set.
			 */
			protected String label;
			/**
			 * Function evaluated per record and user; it stays null until loaded or set.
			 */
			protected io.mitenix.sumus.graph.functions.CatalogStampValue internalValue;
			protected io.mitenix.sumus.graph.Mold.Block.Stamp.Layout layout;
			/**
			 * Primitive int, so an unset height reads as 0.
			 */
			protected int height;
			protected String suffix;
			protected String defaultStyle;
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue style;
            
			public Stamp(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Single layout word for a stamp, unlike Block's list; load$ keeps only one value.
             */
            public enum Layout {
                Fixed, Flexible
            }

            public String label() {
                return label;
            }

            /**
             * Passes both the record and the user name to the function; with no function loaded or
             * set, this throws NullPointerException.
             */
            public Object internalValue(io.mitenix.sumus.graph.Record record, String username) {
                return internalValue.value(record, username);
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp.Layout layout() {
                return layout;
            }

            public int height() {
                return height;
            }

            public String suffix() {
                return suffix;
            }

            public String defaultStyle() {
                return defaultStyle;
            }

            /**
             * Evaluates the style function for one record only; defaultStyle() is a separate fixed
             * string.
             */
            public String style(io.mitenix.sumus.graph.Record record) {
                return style.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp label(String value) {
                this.label = value;
                return this;
            }

            /**
             * Routes the function through FunctionLoader.load with this stamp as context before
             * storing it, matching load$ and set$.
             */
            public io.mitenix.sumus.graph.Mold.Block.Stamp internalValue(io.mitenix.sumus.graph.functions.CatalogStampValue value) {
                this.internalValue = (io.mitenix.sumus.graph.functions.CatalogStampValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp layout(io.mitenix.sumus.graph.Mold.Block.Stamp.Layout value) {
                this.layout = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp height(int value) {
                this.height = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp suffix(String value) {
                this.suffix = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp defaultStyle(String value) {
                this.defaultStyle = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Stamp style(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.style = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            /**
             * Returns whatever a$ yields for EditableStamp. Unlike Block.asExpanded, it never adds
             * the facet; adding one takes asEditable(onSave).
             */
            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            /**
             * Adds the EditableStamp facet to the core node, then stores onSave on the new facet
             * as a one-element list.
             */
            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            /**
             * True only while the core node carries the EditableStamp facet, that is between
             * asEditable(onSave) and removeEditable().
             */
            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            /**
             * Takes the EditableStamp facet off the core node; afterwards isEditable() reports
             * false.
             */
            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                // Builds a fresh map, so subclasses that copy super.variables$() receive these
                // seven entries first, in this order, ahead of their own.
                Map<String, java.util.List<?>> map = new LinkedHashMap<>();
                map.put("label", new java.util.ArrayList<>(java.util.Collections.singletonList(label)));
                // An unset function exports as an empty list, while unset strings such as label
                // export as a one-element list holding null.
                map.put("internalValue", internalValue != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(internalValue)) : java.util.Collections.emptyList());
                map.put("layout", new java.util.ArrayList<>(java.util.Collections.singletonList(layout)));
                map.put("height", new java.util.ArrayList<>(java.util.Collections.singletonList(height)));
                map.put("suffix", new java.util.ArrayList<>(java.util.Collections.singletonList(suffix)));
                map.put("defaultStyle", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultStyle)));
                map.put("style", style != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(style)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                // The parent loads first; the name then selects at most one field, compared
                // without regard to case.
                super.load$(name, values);
                if (name.equalsIgnoreCase("label")) {
                    this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("internalValue")) {
                    this.internalValue = (io.mitenix.sumus.graph.functions.CatalogStampValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampValue.class).get(0);
                } else if (name.equalsIgnoreCase("layout")) {
                    // Takes only the first converted word, so with values ["Fixed", "Flexible"]
                    // the layout becomes Fixed.
                    this.layout = io.mitenix.tara.magritte.loaders.WordLoader.load(values, io.mitenix.sumus.graph.Mold.Block.Stamp.Layout.class, this).get(0);
                } else if (name.equalsIgnoreCase("height")) {
                    // Same first-value rule, through IntegerLoader.
                    this.height = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("suffix")) {
                    this.suffix = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("defaultStyle")) {
                    this.defaultStyle = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("style")) {
                    this.style = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                // Typed path: each value is cast straight to the field's type, except functions,
                // which still pass through FunctionLoader.
                super.set$(name, values);
                if (name.equalsIgnoreCase("label")) {
                    this.label = (String) values.get(0);
                } else if (name.equalsIgnoreCase("internalValue")) {
                    this.internalValue = (io.mitenix.sumus.graph.functions.CatalogStampValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampValue.class);
                } else if (name.equalsIgnoreCase("layout")) {
                    // Must be a Stamp.Layout; a Block.Layout value throws ClassCastException here.
                    this.layout = (io.mitenix.sumus.graph.Mold.Block.Stamp.Layout) values.get(0);
                } else if (name.equalsIgnoreCase("height")) {
                    // Unboxing a null Integer into the int field throws NullPointerException.
                    this.height = (Integer) values.get(0);
                } else if (name.equalsIgnoreCase("suffix")) {
                    this.suffix = (String) values.get(0);
                } else if (name.equalsIgnoreCase("defaultStyle")) {
                    this.defaultStyle = (String) values.get(0);
                } else if (name.equalsIgnoreCase("style")) {
                    this.style = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }


            /**
             * Returns a Stamp.Create, which has no factory methods; Icon, Operation and Page
             * override this to return their own Create subclasses.
             */
            public Create create() {
                return new Create(null);
            }

            public Create create(String name) {
                return new Create(name);
            }

            /**
             * Holds only a name and defines no factory methods; it is the base that the Create
             * classes of Icon, Operation and Page extend.
             */
            public class Create { 
                protected final String name;

                public Create(String name) {
                    this.name = name;
                }

            }

        /**
         * Views the graph of this stamp's core node as a SumusGraph; Picture.defaultPicture uses
         * it to reach the graph's save.
         */
        public io.mitenix.sumus.graph.SumusGraph graph() {
            return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
        }

        }
		/**
		 * Stamp showing pictures per record, with a fixed default picture URL.
		 */
		public static class Picture extends Stamp implements Terminal {
			/**
			 * Function giving a list of picture URLs for a record.
			 */
			protected io.mitenix.sumus.graph.functions.CatalogStampPictureValue picture;
			/**
			 * Set from a resource on load, from a URL on set$, or from the return value of the
			 * graph's save in the two defaultPicture methods.
			 */
			protected java.net.URL defaultPicture;
            
			public Picture(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Returns whatever list the picture function yields for the record; a Picture with no
             * function loaded throws NullPointerException.
             */
            public java.util.List<java.net.URL> picture(io.mitenix.sumus.graph.Record record) {
                return picture.pictures(record);
            }

            public java.net.URL defaultPicture() {
                return defaultPicture;
            }

            public io.mitenix.sumus.graph.Mold.Block.Picture picture(io.mitenix.sumus.graph.functions.CatalogStampPictureValue value) {
                this.picture = (io.mitenix.sumus.graph.functions.CatalogStampPictureValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampPictureValue.class);
                return this;
            }

            /**
             * Hands the new URL, the destiny string, the current default picture and this stamp's
             * core node to the graph's save, then stores whatever URL save returns. The old value
             * is read before it is replaced.
             */
            public io.mitenix.sumus.graph.Mold.Block.Picture defaultPicture(java.net.URL url, String destiny) {
                this.defaultPicture = graph().core$().save(url, destiny, defaultPicture, this.core$());
                return this;
            }

            /**
             * Same as the URL overload, but the content comes from a stream.
             */
            public io.mitenix.sumus.graph.Mold.Block.Picture defaultPicture(java.io.InputStream stream, String destiny) {
                this.defaultPicture = graph().core$().save(stream, destiny, defaultPicture, this.core$());
                return this;
            }

            /**
             * Same facet methods as Stamp, redeclared in this subclass.
             */
            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                // Copies the Stamp map first, so Picture's two entries follow the seven shared
                // ones.
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("picture", picture != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(picture)) : java.util.Collections.emptyList());
                // An unset defaultPicture exports as a one-element list holding null, while an
                // unset picture function exports as an empty list.
                map.put("defaultPicture", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultPicture)));
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("picture")) {
                    this.picture = (io.mitenix.sumus.graph.functions.CatalogStampPictureValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampPictureValue.class).get(0);
                } else if (name.equalsIgnoreCase("defaultPicture")) {
                    // ResourceLoader converts the raw value into the URL; only the first is kept.
                    this.defaultPicture = io.mitenix.tara.magritte.loaders.ResourceLoader.load(values, this).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("picture")) {
                    this.picture = (io.mitenix.sumus.graph.functions.CatalogStampPictureValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampPictureValue.class);
                } else if (name.equalsIgnoreCase("defaultPicture")) {
                    // Typed path: the first value must be a URL or null.
                    this.defaultPicture = (java.net.URL) values.get(0);
                }
            }
		/**
		 * Same graph view as in Stamp, redeclared here.
		 */
		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Abstract stamp with a per-record title; SumusIcon, Base64Icon and ResourceIcon extend it
		 * with their own icon function.
		 */
		public static abstract class Icon extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue title;
            
			public Icon(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the title function for one record; with no function loaded this throws
             * NullPointerException.
             */
            public String title(io.mitenix.sumus.graph.Record record) {
                return title.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Icon title(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                // Adds title after the seven Stamp entries; an unset title exports as an empty
                // list.
                map.put("title", title != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(title)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }

            /**
             * Overrides Stamp.create() with the covariant Icon.Create, so icon.create() returns
             * Icon.Create.
             */
            @Override
            public Create create() {
                return new Create(null);
            }

            @Override
            public Create create(String name) {
                return new Create(name);
            }

            /**
             * Adds no methods; it only carries the name to Stamp.Create.
             */
            public class Create extends Stamp.Create { 
                public Create(String name) {
                    super(name);
                }

            }
		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Icon whose icon is text computed per record by a CatalogStampTextValue function.
		 */
		public static class SumusIcon extends Icon implements Terminal {
			/**
			 * Declared in this class, not in Icon, so each concrete icon kind keeps its own icon
			 * field and type.
			 */
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue icon;
            
			public SumusIcon(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the text function for the record.
             */
            public String icon(io.mitenix.sumus.graph.Record record) {
                return icon.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.SumusIcon icon(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.icon = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                // The map order is the seven Stamp entries, then title from Icon, then icon.
                map.put("icon", icon != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(icon)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Icon whose value is text computed per record, declared with the same function type as
		 * SumusIcon but filed under its own concept name.
		 */
		public static class Base64Icon extends Icon implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue icon;
            
			public Base64Icon(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Returns the function's text for the record; with no function set this throws
             * NullPointerException.
             */
            public String icon(io.mitenix.sumus.graph.Record record) {
                return icon.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Base64Icon icon(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.icon = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("icon", icon != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(icon)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Icon whose value is a URL computed per record by a CatalogStampResourceValue function.
		 */
		public static class ResourceIcon extends Icon implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampResourceValue icon;
            
			public ResourceIcon(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Returns the URL the function yields for the record.
             */
            public java.net.URL icon(io.mitenix.sumus.graph.Record record) {
                return icon.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.ResourceIcon icon(io.mitenix.sumus.graph.functions.CatalogStampResourceValue value) {
                this.icon = (io.mitenix.sumus.graph.functions.CatalogStampResourceValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampResourceValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("icon", icon != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(icon)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("icon")) {
                    // Loaded as CatalogStampResourceValue, a different function type from the two
                    // text-valued icons.
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampResourceValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampResourceValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampResourceValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampResourceValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp pairing a per-record text value with a per-record color.
		 */
		public static class Highlight extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue value;
			protected io.mitenix.sumus.graph.functions.CatalogStampColor color;
            
			public Highlight(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the value function for the record.
             */
            public String value(io.mitenix.sumus.graph.Record record) {
                return value.value(record);
            }

            /**
             * Calls color(record) on the color function; each property needs its own function, and
             * either left unset throws NullPointerException when read.
             */
            public String color(io.mitenix.sumus.graph.Record record) {
                return color.color(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Highlight value(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.value = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Highlight color(io.mitenix.sumus.graph.functions.CatalogStampColor value) {
                this.color = (io.mitenix.sumus.graph.functions.CatalogStampColor) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampColor.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                // value and color follow the seven Stamp entries, each as an empty list when
                // unset.
                map.put("value", value != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(value)) : java.util.Collections.emptyList());
                map.put("color", color != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(color)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("value")) {
                    this.value = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                } else if (name.equalsIgnoreCase("color")) {
                    this.color = (io.mitenix.sumus.graph.functions.CatalogStampColor) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampColor.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("value")) {
                    this.value = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                } else if (name.equalsIgnoreCase("color")) {
                    this.color = (io.mitenix.sumus.graph.functions.CatalogStampColor) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampColor.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp with one per-record title text.
		 */
		public static class Title extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue title;
            
			public Title(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the title function for the record.
             */
            public String title(io.mitenix.sumus.graph.Record record) {
                return title.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Title title(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("title", title != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(title)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp with one per-record description text.
		 */
		public static class Description extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue description;
            
			public Description(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the description function for the record.
             */
            public String description(io.mitenix.sumus.graph.Record record) {
                return description.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Description description(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.description = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("description", description != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(description)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("description")) {
                    this.description = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("description")) {
                    this.description = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp with a numeric rating per record and a fixed icon name string.
		 */
		public static class Rating extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampDoubleValue rating;
			protected String ratingIcon;
            
			public Rating(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Calls rating(record) on the function and returns the double it yields; with no
             * function loaded this throws NullPointerException.
             */
            public double rating(io.mitenix.sumus.graph.Record record) {
                return rating.rating(record);
            }

            public String ratingIcon() {
                return ratingIcon;
            }

            public io.mitenix.sumus.graph.Mold.Block.Rating rating(io.mitenix.sumus.graph.functions.CatalogStampDoubleValue value) {
                this.rating = (io.mitenix.sumus.graph.functions.CatalogStampDoubleValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampDoubleValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Rating ratingIcon(String value) {
                this.ratingIcon = value;
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("rating", rating != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(rating)) : java.util.Collections.emptyList());
                // ratingIcon is wrapped even when null, so an unset icon exports as [null] while
                // an unset rating function exports as [].
                map.put("ratingIcon", new java.util.ArrayList<>(java.util.Collections.singletonList(ratingIcon)));
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("rating")) {
                    this.rating = (io.mitenix.sumus.graph.functions.CatalogStampDoubleValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampDoubleValue.class).get(0);
                } else if (name.equalsIgnoreCase("ratingIcon")) {
                    // Only the first loaded string becomes the icon.
                    this.ratingIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("rating")) {
                    this.rating = (io.mitenix.sumus.graph.functions.CatalogStampDoubleValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampDoubleValue.class);
                } else if (name.equalsIgnoreCase("ratingIcon")) {
                    this.ratingIcon = (String) values.get(0);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Abstract base for action stamps; it adds no fields and passes load$, set$ and variables$
		 * straight to Stamp.
		 */
		public static abstract class Operation extends Stamp implements Terminal {
            
			public Operation(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                // Copies the Stamp map and adds nothing, so an Operation exports exactly the seven
                // Stamp entries.
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
            }

            /**
             * Returns Operation.Create instead of Stamp.Create, through a covariant override.
             */
            @Override
            public Create create() {
                return new Create(null);
            }

            @Override
            public Create create(String name) {
                return new Create(name);
            }

            public class Create extends Stamp.Create { 
                public Create(String name) {
                    super(name);
                }

            }
		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Operation carrying a width and a function that turns an item string into a path.
		 */
		public static class OpenDialogOperation extends Operation implements Terminal {
			/**
			 * Primitive int, so an unset width reads as 0.
			 */
			protected int width;
			protected io.mitenix.sumus.graph.functions.ItemExternalPath path;
            
			public OpenDialogOperation(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public int width() {
                return width;
            }

            /**
             * The input is an item string, not a Record, unlike most stamp functions here.
             */
            public String path(String item) {
                return path.path(item);
            }

            public io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation width(int value) {
                this.width = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.OpenDialogOperation path(io.mitenix.sumus.graph.functions.ItemExternalPath value) {
                this.path = (io.mitenix.sumus.graph.functions.ItemExternalPath) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.ItemExternalPath.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                // width goes in as a one-element list even when 0, and path as an empty list when
                // unset.
                map.put("width", new java.util.ArrayList<>(java.util.Collections.singletonList(width)));
                map.put("path", path != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(path)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("width")) {
                    this.width = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("path")) {
                    this.path = (io.mitenix.sumus.graph.functions.ItemExternalPath) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.ItemExternalPath.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("width")) {
                    this.width = (Integer) values.get(0);
                } else if (name.equalsIgnoreCase("path")) {
                    this.path = (io.mitenix.sumus.graph.functions.ItemExternalPath) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.ItemExternalPath.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Operation that produces a downloadable Resource for a record and a chosen option, with a
		 * title and a list of option strings.
		 */
		public static class DownloadOperation extends Operation implements Terminal {
			protected String title;
			/**
			 * Starts empty; load$ replaces it with the whole converted list and set$ with a copy
			 * of the caller's list.
			 */
			protected java.util.List<String> options = new ArrayList<String>();
			protected io.mitenix.sumus.graph.functions.CatalogStampDownload execute;
            
			public DownloadOperation(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public String title() {
                return title;
            }

            /**
             * Returns the stored list itself, not a read-only view, unlike the child lists of
             * Block.
             */
            public java.util.List<String> options() {
                return options;
            }

            /**
             * Direct index into options; an out-of-range index throws IndexOutOfBoundsException.
             */
            public String options(int index) {
                return options.get(index);
            }

            public java.util.List<String> options(Predicate<String> predicate) {
                return options().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
            }

            /**
             * Passes the record and the option to the download function and returns its Resource;
             * the option is not checked against options().
             */
            public io.mitenix.sumus.graph.functions.Resource execute(io.mitenix.sumus.graph.Record record, String option) {
                return execute.download(record, option);
            }

            public io.mitenix.sumus.graph.Mold.Block.DownloadOperation title(String value) {
                this.title = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.DownloadOperation execute(io.mitenix.sumus.graph.functions.CatalogStampDownload value) {
                this.execute = (io.mitenix.sumus.graph.functions.CatalogStampDownload) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampDownload.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("title", new java.util.ArrayList<>(java.util.Collections.singletonList(title)));
                // The live options list goes into the map, so edits to that entry change this
                // operation.
                map.put("options", options);
                map.put("execute", execute != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(execute)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("options")) {
                    // Options keep every converted string, unlike title, which keeps only the
                    // first.
                    this.options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
                } else if (name.equalsIgnoreCase("execute")) {
                    this.execute = (io.mitenix.sumus.graph.functions.CatalogStampDownload) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampDownload.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (String) values.get(0);
                } else if (name.equalsIgnoreCase("options")) {
                    // Copies the typed list, so the caller's later changes do not reach this
                    // operation.
                    this.options = new java.util.ArrayList<>((java.util.List<String>) values);
                } else if (name.equalsIgnoreCase("execute")) {
                    this.execute = (io.mitenix.sumus.graph.functions.CatalogStampDownload) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampDownload.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Operation that exports a Resource for a record over a time range, with a title, option
		 * strings and stored from and to instants.
		 */
		public static class ExportOperation extends Operation implements Terminal {
			protected String title;
			protected java.util.List<String> options = new ArrayList<String>();
			/**
			 * Stored bounds, readable through from() and to(); they stay null until loaded or set.
			 */
			protected java.time.Instant from;
			protected java.time.Instant to;
			protected io.mitenix.sumus.graph.functions.CatalogStampExport execute;
            
			public ExportOperation(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public String title() {
                return title;
            }

            public java.util.List<String> options() {
                return options;
            }

            public String options(int index) {
                return options.get(index);
            }

            public java.util.List<String> options(Predicate<String> predicate) {
                return options().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
            }

            public java.time.Instant from() {
                return from;
            }

            public java.time.Instant to() {
                return to;
            }

            /**
             * Forwards its own from and to arguments to the export function; the stored from() and
             * to() fields are not read by this method.
             */
            public io.mitenix.sumus.graph.functions.Resource execute(io.mitenix.sumus.graph.Record record, java.time.Instant from, java.time.Instant to, String option, String username) {
                return execute.export(record, from, to, option, username);
            }

            public io.mitenix.sumus.graph.Mold.Block.ExportOperation title(String value) {
                this.title = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.ExportOperation from(java.time.Instant value) {
                this.from = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.ExportOperation to(java.time.Instant value) {
                this.to = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.ExportOperation execute(io.mitenix.sumus.graph.functions.CatalogStampExport value) {
                this.execute = (io.mitenix.sumus.graph.functions.CatalogStampExport) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampExport.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("title", new java.util.ArrayList<>(java.util.Collections.singletonList(title)));
                map.put("options", options);
                // Null instants are exported as one-element lists holding null, not as empty
                // lists.
                map.put("from", new java.util.ArrayList<>(java.util.Collections.singletonList(from)));
                map.put("to", new java.util.ArrayList<>(java.util.Collections.singletonList(to)));
                map.put("execute", execute != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(execute)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("options")) {
                    this.options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
                } else if (name.equalsIgnoreCase("from")) {
                    // InstantLoader converts the first raw value; the same holds for to.
                    this.from = io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("to")) {
                    this.to = io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
                } else if (name.equalsIgnoreCase("execute")) {
                    this.execute = (io.mitenix.sumus.graph.functions.CatalogStampExport) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampExport.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (String) values.get(0);
                } else if (name.equalsIgnoreCase("options")) {
                    this.options = new java.util.ArrayList<>((java.util.List<String>) values);
                } else if (name.equalsIgnoreCase("from")) {
                    // Typed path: the first value must be an Instant or null.
                    this.from = (java.time.Instant) values.get(0);
                } else if (name.equalsIgnoreCase("to")) {
                    this.to = (java.time.Instant) values.get(0);
                } else if (name.equalsIgnoreCase("execute")) {
                    this.execute = (io.mitenix.sumus.graph.functions.CatalogStampExport) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampExport.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Operation that runs a task for a record and a user, returning nothing.
		 */
		public static class TaskOperation extends Operation implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTask task;
            
			public TaskOperation(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Calls the task function for its effect only; with no function loaded this throws
             * NullPointerException.
             */
            public void task(io.mitenix.sumus.graph.Record record, String username) {
                task.task(record, username);
            }

            public io.mitenix.sumus.graph.Mold.Block.TaskOperation task(io.mitenix.sumus.graph.functions.CatalogStampTask value) {
                this.task = (io.mitenix.sumus.graph.functions.CatalogStampTask) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTask.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("task", task != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(task)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("task")) {
                    this.task = (io.mitenix.sumus.graph.functions.CatalogStampTask) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTask.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("task")) {
                    this.task = (io.mitenix.sumus.graph.functions.CatalogStampTask) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTask.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp giving per-record geometry text under the name wkt and a per-record icon URL.
		 */
		public static class Location extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue wkt;
			protected io.mitenix.sumus.graph.functions.CatalogStampResourceValue icon;
            
			public Location(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the wkt text function for the record.
             */
            public String wkt(io.mitenix.sumus.graph.Record record) {
                return wkt.value(record);
            }

            /**
             * Evaluates the resource function, giving a URL, for the record.
             */
            public java.net.URL icon(io.mitenix.sumus.graph.Record record) {
                return icon.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Location wkt(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.wkt = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.Location icon(io.mitenix.sumus.graph.functions.CatalogStampResourceValue value) {
                this.icon = (io.mitenix.sumus.graph.functions.CatalogStampResourceValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampResourceValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("wkt", wkt != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(wkt)) : java.util.Collections.emptyList());
                map.put("icon", icon != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(icon)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("wkt")) {
                    this.wkt = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                } else if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampResourceValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampResourceValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("wkt")) {
                    this.wkt = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                } else if (name.equalsIgnoreCase("icon")) {
                    this.icon = (io.mitenix.sumus.graph.functions.CatalogStampResourceValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampResourceValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp producing a Tree per record and user through a BreadcrumbsTree function.
		 */
		public static class Breadcrumbs extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.BreadcrumbsTree tree;
            
			public Breadcrumbs(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Passes both record and user name to the function and returns its Tree.
             */
            public io.mitenix.sumus.graph.functions.Tree tree(io.mitenix.sumus.graph.Record record, String username) {
                return tree.value(record, username);
            }

            public io.mitenix.sumus.graph.Mold.Block.Breadcrumbs tree(io.mitenix.sumus.graph.functions.BreadcrumbsTree value) {
                this.tree = (io.mitenix.sumus.graph.functions.BreadcrumbsTree) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.BreadcrumbsTree.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("tree", tree != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(tree)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("tree")) {
                    this.tree = (io.mitenix.sumus.graph.functions.BreadcrumbsTree) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.BreadcrumbsTree.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("tree")) {
                    this.tree = (io.mitenix.sumus.graph.functions.BreadcrumbsTree) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.BreadcrumbsTree.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp with a per-record title and per-record links.
		 */
		public static class RecordLinks extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue title;
			protected io.mitenix.sumus.graph.functions.CatalogStampRecordLinks links;
            
			public RecordLinks(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public String title(io.mitenix.sumus.graph.Record record) {
                return title.value(record);
            }

            /**
             * Returns the function's RecordLinks value, a type nested in CatalogStampRecordLinks.
             */
            public io.mitenix.sumus.graph.functions.CatalogStampRecordLinks.RecordLinks links(io.mitenix.sumus.graph.Record record) {
                return links.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.RecordLinks title(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.RecordLinks links(io.mitenix.sumus.graph.functions.CatalogStampRecordLinks value) {
                this.links = (io.mitenix.sumus.graph.functions.CatalogStampRecordLinks) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampRecordLinks.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("title", title != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(title)) : java.util.Collections.emptyList());
                map.put("links", links != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(links)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                } else if (name.equalsIgnoreCase("links")) {
                    this.links = (io.mitenix.sumus.graph.functions.CatalogStampRecordLinks) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampRecordLinks.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                } else if (name.equalsIgnoreCase("links")) {
                    this.links = (io.mitenix.sumus.graph.functions.CatalogStampRecordLinks) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampRecordLinks.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp linking to another catalog, with a per-record title and a filter over pairs of
		 * records.
		 */
		public static class CatalogLink extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue title;
			/**
			 * Plain reference set by catalog(value), NodeLoader on load, or a reload by id in
			 * set$.
			 */
			protected io.mitenix.sumus.graph.Catalog catalog;
			protected io.mitenix.sumus.graph.functions.CatalogLinkFilter filter;
            
			public CatalogLink(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public String title(io.mitenix.sumus.graph.Record record) {
                return title.value(record);
            }

            public io.mitenix.sumus.graph.Catalog catalog() {
                return catalog;
            }

            /**
             * Calls the filter with source and target records and returns its answer; with no
             * filter loaded this throws NullPointerException.
             */
            public boolean filter(io.mitenix.sumus.graph.Record source, io.mitenix.sumus.graph.Record target) {
                return filter.filter(source, target);
            }

            public io.mitenix.sumus.graph.Mold.Block.CatalogLink title(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.CatalogLink catalog(io.mitenix.sumus.graph.Catalog value) {
                // The fluent setter stores the object as given, unlike set$, which reloads it from
                // the graph by id.
                this.catalog = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.CatalogLink filter(io.mitenix.sumus.graph.functions.CatalogLinkFilter value) {
                this.filter = (io.mitenix.sumus.graph.functions.CatalogLinkFilter) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogLinkFilter.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("title", title != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(title)) : java.util.Collections.emptyList());
                map.put("catalog", catalog != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(catalog)) : java.util.Collections.emptyList());
                map.put("filter", filter != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(filter)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                } else if (name.equalsIgnoreCase("catalog")) {
                    // NodeLoader converts the raw value into a Catalog reference; only the first
                    // is kept.
                    this.catalog = (io.mitenix.sumus.graph.Catalog) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, io.mitenix.sumus.graph.Catalog.class, this).get(0);
                } else if (name.equalsIgnoreCase("filter")) {
                    this.filter = (io.mitenix.sumus.graph.functions.CatalogLinkFilter) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogLinkFilter.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("title")) {
                    this.title = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                } else if (name.equalsIgnoreCase("catalog")) {
                    // A non-null value must be a Layer. Its core id is used to load the node from
                    // this stamp's graph, which is then viewed as a Catalog; a null value clears
                    // the field.
                    this.catalog = values.get(0) != null ? core$().graph().load(((io.mitenix.tara.magritte.Layer)values.get(0)).core$().id()).as(io.mitenix.sumus.graph.Catalog.class) : null;
                } else if (name.equalsIgnoreCase("filter")) {
                    this.filter = (io.mitenix.sumus.graph.functions.CatalogLinkFilter) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogLinkFilter.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp kind with no fields of its own; every variable comes from Stamp.
		 */
		public static class Display extends Stamp implements Terminal {
            
			public Display(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                // The result equals Stamp's map in content and order.
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Abstract base of the two page stamps; it adds no fields and passes load$, set$ and
		 * variables$ to Stamp.
		 */
		public static abstract class Page extends Stamp implements Terminal {
            
			public Page(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
            }

            /**
             * Returns Page.Create through a covariant override of Stamp.create().
             */
            @Override
            public Create create() {
                return new Create(null);
            }

            @Override
            public Create create(String name) {
                return new Create(name);
            }

            /**
             * Adds nothing but the name hand-off to Stamp.Create.
             */
            public class Create extends Stamp.Create { 
                public Create(String name) {
                    super(name);
                }

            }
		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Page reached through a path built from an item string.
		 */
		public static class InternalPage extends Page implements Terminal {
			protected io.mitenix.sumus.graph.functions.ItemExternalPath path;
            
			public InternalPage(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the path function for the item; with no function loaded this throws
             * NullPointerException.
             */
            public String path(String item) {
                return path.path(item);
            }

            public io.mitenix.sumus.graph.Mold.Block.InternalPage path(io.mitenix.sumus.graph.functions.ItemExternalPath value) {
                this.path = (io.mitenix.sumus.graph.functions.ItemExternalPath) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.ItemExternalPath.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("path", path != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(path)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("path")) {
                    this.path = (io.mitenix.sumus.graph.functions.ItemExternalPath) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.ItemExternalPath.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("path")) {
                    this.path = (io.mitenix.sumus.graph.functions.ItemExternalPath) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.ItemExternalPath.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Page reached through a URL built from an item string.
		 */
		public static class ExternalPage extends Page implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampPageUrl url;
            
			public ExternalPage(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Returns the URL the function yields for the item.
             */
            public java.net.URL url(String item) {
                return url.url(item);
            }

            public io.mitenix.sumus.graph.Mold.Block.ExternalPage url(io.mitenix.sumus.graph.functions.CatalogStampPageUrl value) {
                this.url = (io.mitenix.sumus.graph.functions.CatalogStampPageUrl) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampPageUrl.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("url", url != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(url)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("url")) {
                    this.url = (io.mitenix.sumus.graph.functions.CatalogStampPageUrl) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampPageUrl.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("url")) {
                    this.url = (io.mitenix.sumus.graph.functions.CatalogStampPageUrl) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampPageUrl.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp with a per-record code text.
		 */
		public static class Snippet extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.functions.CatalogStampTextValue code;
            
			public Snippet(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            /**
             * Evaluates the code function for the record.
             */
            public String code(io.mitenix.sumus.graph.Record record) {
                return code.value(record);
            }

            public io.mitenix.sumus.graph.Mold.Block.Snippet code(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
                this.code = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("code", code != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(code)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("code")) {
                    this.code = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("code")) {
                    this.code = (io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Stamp that embeds a catalog, with a filter taking a context element and two records.
		 */
		public static class EmbeddedCatalog extends Stamp implements Terminal {
			protected io.mitenix.sumus.graph.Catalog catalog;
			protected io.mitenix.sumus.graph.functions.CatalogFilter filter;
            
			public EmbeddedCatalog(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
            public io.mitenix.sumus.graph.Catalog catalog() {
                return catalog;
            }

            /**
             * Passes context, target and record to the filter in that order and returns its
             * answer.
             */
            public boolean filter(io.mitenix.sumus.graph.Element context, io.mitenix.sumus.graph.Record target, io.mitenix.sumus.graph.Record record) {
                return filter.filter(context, target, record);
            }

            public io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog catalog(io.mitenix.sumus.graph.Catalog value) {
                // Stores the given object directly, while set$ reloads the catalog from the graph
                // by id.
                this.catalog = value;
                return this;
            }

            public io.mitenix.sumus.graph.Mold.Block.EmbeddedCatalog filter(io.mitenix.sumus.graph.functions.CatalogFilter value) {
                this.filter = (io.mitenix.sumus.graph.functions.CatalogFilter) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogFilter.class);
                return this;
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable() {
                return (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) a$(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public io.mitenix.sumus.graph.editable.mold.block.EditableStamp asEditable(io.mitenix.sumus.graph.functions.StampSaveEvent onSave) {
                io.mitenix.sumus.graph.editable.mold.block.EditableStamp newElement = (io.mitenix.sumus.graph.editable.mold.block.EditableStamp) core$().addFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
                newElement.core$().set(newElement, "onSave", java.util.Collections.singletonList(onSave));
                return newElement;
            }

            public boolean isEditable() {
                return core$().is(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }

            public void removeEditable() {
                core$().removeFacet(io.mitenix.sumus.graph.editable.mold.block.EditableStamp.class);
            }


            @Override
            protected java.util.Map<String, java.util.List<?>> variables$() {
                Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
                map.put("catalog", catalog != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(catalog)) : java.util.Collections.emptyList());
                map.put("filter", filter != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(filter)) : java.util.Collections.emptyList());
                return map;
            }

            @Override
            protected void load$(String name, java.util.List<?> values) {
                super.load$(name, values);
                if (name.equalsIgnoreCase("catalog")) {
                    // NodeLoader converts the first raw value into the Catalog reference.
                    this.catalog = (io.mitenix.sumus.graph.Catalog) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, io.mitenix.sumus.graph.Catalog.class, this).get(0);
                } else if (name.equalsIgnoreCase("filter")) {
                    this.filter = (io.mitenix.sumus.graph.functions.CatalogFilter) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogFilter.class).get(0);
                }
            }

            @Override
            protected void set$(String name, java.util.List<?> values) {
                super.set$(name, values);
                if (name.equalsIgnoreCase("catalog")) {
                    // A non-null value must be a Layer; the catalog is reloaded by that layer's
                    // core id from this stamp's graph, and null clears the field.
                    this.catalog = values.get(0) != null ? core$().graph().load(((io.mitenix.tara.magritte.Layer)values.get(0)).core$().id()).as(io.mitenix.sumus.graph.Catalog.class) : null;
                } else if (name.equalsIgnoreCase("filter")) {
                    this.filter = (io.mitenix.sumus.graph.functions.CatalogFilter) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogFilter.class);
                }
            }

		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

        }
		/**
		 * Gives the block's graph as a SumusGraph, through the same view used by Mold and Stamp.
		 */
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
		}

	}
	/**
	 * Views the mold's graph as a SumusGraph; Create.block reaches the graph through
	 * core$().graph() instead.
	 */
	@Override
	public io.mitenix.sumus.graph.SumusGraph graph() {
		return core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}

}
