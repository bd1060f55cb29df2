/*
 * Converts analytics CatalogView view models into the box schema CatalogView that is sent to the
 * client. build copies the identity fields and maps the optional toolbar into operations, each
 * with a type, a "when" tag and option properties. It then maps the mold's nested blocks and their
 * stamps recursively, and adds center and zoom only for map views. Operations and stamps are
 * reduced to plain strings: a shape or type name plus name/value Property lists filled by per-kind
 * helpers.
 */
package io.mitenix.sumus.box.displays.builders;

import io.mitenix.sumus.box.schemas.CatalogView;
import io.mitenix.sumus.box.schemas.Center;
import io.mitenix.sumus.box.schemas.Mold;
import io.mitenix.sumus.box.schemas.MoldBlock;
import io.mitenix.sumus.box.schemas.Operation;
import io.mitenix.sumus.box.schemas.Property;
import io.mitenix.sumus.box.schemas.Stamp;
import io.mitenix.sumus.box.schemas.Toolbar;
import io.mitenix.sumus.box.schemas.Zoom;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.downloadoperation.catalog.mold.block.DownloadOperationStamp;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class CatalogViewBuilder {

	public static CatalogView build(io.mitenix.sumus.analytics.viewmodels.CatalogView view) {
		final CatalogView result = new CatalogView().name(view.name()).label(view.label());
		// The toolbar is optional; without one, the result's toolbar is left unset.
		if (view.toolbar() != null) result.toolbar(buildToolbar(view.toolbar()));
		// buildMold reads mold() without a null check, so the view must supply a mold.
		result.mold(buildMold(view.mold())).type(view.type()).width(view.width());
		result.canCreateClusters(view.canCreateClusters()).clusters(view.clusters());
		addMapViewProperties(result, view);
		return result;
	}

	private static Toolbar buildToolbar(Catalog.Toolbar toolbar) {
		Toolbar result = new Toolbar();
		// Operations keep the order they have in the toolbar.
		toolbar.operationList().forEach(op -> result.operationList().add(buildOperation(op)));
		return result;
	}

	private static Operation buildOperation(Catalog.Toolbar.Operation operation) {
		Operation result = new Operation().title(operation.title()).name(operation.name$());
		result.type(type(operation));
		result.icon(operation.sumusIcon());
		result.when(when(operation));
		result.propertyList(propertiesOf(operation));
		return result;
	}

	private static String when(Catalog.Toolbar.Operation operation) {
		// The four selection kinds are tagged "Selection"; every other operation, including plain
		// download and export, gets "Always".
		if (operation.isTaskSelection()
				|| operation.isExportSelection()
				|| operation.isDownloadSelection()
				|| operation.isGroupingSelection()) return "Selection";
		return "Always";
	}

	private static List<Property> propertiesOf(Catalog.Toolbar.Operation operation) {
		// Download options go as one comma-joined string; for example, options x and y become
		// "x,y".
		if (operation.isDownload())
			return Collections.singletonList(propertyOf("options", String.join(",", operation.asDownload().options())));
		if (operation.isDownloadSelection())
			return Collections.singletonList(propertyOf("options", String.join(",", operation.asDownloadSelection().options())));
		if (operation.isExport())
			return new ArrayList<Property>() {{
				add(propertyOf("from", String.valueOf(operation.asExport().from().toEpochMilli())));
				add(propertyOf("to", String.valueOf(operation.asExport().to().toEpochMilli())));
			}};
		if (operation.isExportSelection())
			return new ArrayList<Property>() {{
				add(propertyOf("from", String.valueOf(operation.asExportSelection().from().toEpochMilli())));
				add(propertyOf("to", String.valueOf(operation.asExportSelection().to().toEpochMilli())));
			}};
		// Operations of any other kind carry no properties.
		return Collections.emptyList();
	}

	private static Property propertyOf(String name, String value) {
		return new Property().name(name).value(value);
	}

	private static String type(Catalog.Toolbar.Operation operation) {
		// The checks run in order and the first match decides; a download or an export,
		// selection-based or not, shares one type, and unmatched kinds fall back to "operation".
		if (operation.isDownload() || operation.isDownloadSelection()) return "download";
		if (operation.isExport() || operation.isExportSelection()) return "export";
		if (operation.isOpenDialog()) return "open-dialog";
		if (operation.isGroupingSelection()) return "grouping";
		return "operation";
	}

	public static List<CatalogView> buildList(List<io.mitenix.sumus.analytics.viewmodels.CatalogView> viewList) {
		return viewList.stream().map(CatalogViewBuilder::build).collect(Collectors.toList());
	}

	private static Mold buildMold(Catalog.Mold mold) {
		return new Mold().
				moldBlockList(mold.blockList().stream().map(CatalogViewBuilder::buildBlock).collect(Collectors.toList()));
	}

	private static MoldBlock buildBlock(Catalog.Mold.Block block) {
		// Layout enum values are joined with single spaces, so two values A and B give "A B".
		// Nested blocks recurse through buildBlock until a block has no children.
		return new MoldBlock().expanded(block.isExpanded()).hiddenIfMobile(block.hiddenIfMobile()).
				layout(block.layout().stream().map(Enum::toString).collect(Collectors.joining(" "))).width(block.width()).
				moldBlockList(block.blockList().stream().map(CatalogViewBuilder::buildBlock).collect(Collectors.toList())).
				stampList(block.stampList().stream().map(CatalogViewBuilder::buildStamp).collect(Collectors.toList()));
	}

	private static Stamp buildStamp(Catalog.Mold.Block.Stamp stamp) {
		Stamp result = new Stamp().
				name(stamp.name$()).label(stamp.label()).shape(shapeOf(stamp)).
				layout(stamp.layout().toString()).height(stamp.height());
		// Each helper below appends only when the stamp is of its kind, so a stamp collects
		// properties from every helper that matches it.
		List<Property> propertyList = new ArrayList<>();
		addCommonProperties(propertyList, stamp);
		addRatingProperties(propertyList, stamp);
		addIconProperties(propertyList, stamp);
		addDownloadOperationProperties(propertyList, stamp);
		result.propertyList(propertyList);
		return result;
	}

	private static void addMapViewProperties(CatalogView result, io.mitenix.sumus.analytics.viewmodels.CatalogView view) {
		Catalog.View rawView = view.rawView();
		// Only map views carry center and zoom; any other view returns here with both unset.
		if (!rawView.i$(Catalog.MapView.class)) return;
		final Catalog.MapView mapView = rawView.a$(Catalog.MapView.class);
		final Catalog.MapView.Zoom zoom = mapView.zoom();
		final Catalog.MapView.Center center = mapView.center();
		result.center(new Center().latitude(center.latitude()).longitude(center.longitude()));
		result.zoom(new Zoom().min(zoom.min()).max(zoom.max()).defaultValue(zoom.default$()));
	}


	private static String shapeOf(Catalog.Mold.Block.Stamp stamp) {
		// The first matching check wins, so this order decides the shape of a stamp that matches
		// several checks; a stamp that matches none gets the empty string.
		if (stamp.isTitle()) return "title";
		if (stamp.isDescription()) return "description";
		if (stamp.isIcon()) return "icon";
		if (stamp.isRating()) return "rating";
		if (stamp.isHighlight()) return "highlight";
		if (stamp.isPicture()) return "picture";
		if (stamp.isOpenDialogOperation()) return "open-dialog-operation";
		if (stamp.isDownloadOperation()) return "download-operation";
		if (stamp.isPage()) return "page";
		if (stamp.isDisplay()) return "display";
		if (stamp.isLocation()) return "location";
		if (stamp.isBreadcrumbs()) return "breadcrumbs";
		if (stamp.isHyperlinks()) return "hyperlinks";
		if (stamp.isSnippet()) return "snippet";
		return "";
	}

	private static void addCommonProperties(List<Property> propertyList, Catalog.Mold.Block.Stamp stamp) {
		// The suffix and default style are each sent only when non-empty.
		if (!stamp.isShape()) return;
		final ShapeStamp shapeStamp = stamp.asShape();
		if (!shapeStamp.suffix().isEmpty()) propertyList.add(shapeProperty("suffix", shapeStamp.suffix()));
		if (!shapeStamp.defaultStyle().isEmpty())
			propertyList.add(shapeProperty("defaultStyle", shapeStamp.defaultStyle()));
	}

	private static void addRatingProperties(List<Property> propertyList, Catalog.Mold.Block.Stamp stamp) {
		if (!stamp.isRating()) return;
		propertyList.add(shapeProperty("icon", stamp.asRating().ratingIcon()));
	}

	private static void addIconProperties(List<Property> propertyList, Catalog.Mold.Block.Stamp stamp) {
		if (!stamp.isIcon()) return;
		// Icon stamps always get this property, with the value "sumus" for Sumus icons and the
		// empty string otherwise.
		propertyList.add(shapeProperty("icon-type", stamp.isSumusIcon() ? "sumus" : ""));
	}

	private static void addDownloadOperationProperties(List<Property> propertyList, Catalog.Mold.Block.Stamp stamp) {
		if (!stamp.isDownloadOperation()) return;
		DownloadOperationStamp downloadStamp = stamp.asDownloadOperation();
		propertyList.add(shapeProperty("title", downloadStamp.title()));
		// Options are comma-joined in list order, as for toolbar downloads.
		propertyList.add(shapeProperty("options", String.join(",", downloadStamp.options())));
	}

	private static Property shapeProperty(String name, String value) {
		return new Property().name(name).value(value);
	}

}
