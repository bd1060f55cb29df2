/*
 * Wires the web activity's HTTP endpoints onto a router and pairs each display class with its
 * notifier class. init first registers a push endpoint and four fixed GET routes: the
 * authentication callback, assets, an analytics page at a configured path, and an error page. It
 * then registers the same triple for each of 29 displays on "/<display>/:displayId": a before
 * filter, a POST handler and an after filter, with GET added for four displays. Every handler
 * builds a new resource or requester from the request's manager, and from the inherited
 * notifierProvider() where one is passed, then calls execute(). Once all routes are declared, init
 * calls registerNotifiers, which binds the 29 notifier classes to their display classes.
 */
package io.mitenix.sumus.box;

import io.mitenix.konos.server.activity.Activity;
import io.mitenix.konos.server.activity.ActivityKonosSpark;
import io.mitenix.konos.server.activity.spark.ActivitySparkManager;
import io.mitenix.konos.server.activity.spark.resources.AssetResource;
import io.mitenix.konos.server.activity.spark.resources.AuthenticateCallbackResource;
import io.mitenix.sumus.box.displays.AnalyticsDisplay;
import io.mitenix.sumus.box.displays.AnalyzeDisplay;
import io.mitenix.sumus.box.displays.CatalogListViewDisplay;
import io.mitenix.sumus.box.displays.CatalogMagazineViewDisplay;
import io.mitenix.sumus.box.displays.CatalogMapViewDisplay;
import io.mitenix.sumus.box.displays.CatalogOlapViewDisplay;
import io.mitenix.sumus.box.displays.CatalogViewListDisplay;
import io.mitenix.sumus.box.displays.CategorizationComparatorDisplay;
import io.mitenix.sumus.box.displays.CategorizationDisplay;
import io.mitenix.sumus.box.displays.DialogContainerDisplay;
import io.mitenix.sumus.box.displays.EntityCatalogDisplay;
import io.mitenix.sumus.box.displays.ErrorDisplay;
import io.mitenix.sumus.box.displays.EventCatalogDisplay;
import io.mitenix.sumus.box.displays.FilterDisplay;
import io.mitenix.sumus.box.displays.FilterListDisplay;
import io.mitenix.sumus.box.displays.OlapDisplay;
import io.mitenix.sumus.box.displays.PageContainerDisplay;
import io.mitenix.sumus.box.displays.ReportCatalogDisplay;
import io.mitenix.sumus.box.displays.TimeBarChartDialogDisplay;
import io.mitenix.sumus.box.displays.TimeBarChartDisplay;
import io.mitenix.sumus.box.displays.TimeChartDesignDisplay;
import io.mitenix.sumus.box.displays.TimeCrossTableDialogDisplay;
import io.mitenix.sumus.box.displays.TimeCrossTableDisplay;
import io.mitenix.sumus.box.displays.TimeNavigatorDisplay;
import io.mitenix.sumus.box.displays.TimeRangeNavigatorDisplay;
import io.mitenix.sumus.box.displays.TimeScatterChartDialogDisplay;
import io.mitenix.sumus.box.displays.TimeScatterChartDisplay;
import io.mitenix.sumus.box.displays.TimeSeriesChartDialogDisplay;
import io.mitenix.sumus.box.displays.TimeSeriesChartDisplay;
import io.mitenix.sumus.box.displays.requesters.AnalyticsDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.AnalyzeDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CatalogListViewDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CatalogMagazineViewDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CatalogMapViewDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CatalogOlapViewDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CatalogViewListDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CategorizationComparatorDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.CategorizationDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.DialogContainerDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.EntityCatalogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.ErrorDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.EventCatalogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.FilterDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.FilterListDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.OlapDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.PageContainerDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.ReportCatalogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeBarChartDialogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeBarChartDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeChartDesignDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeCrossTableDialogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeCrossTableDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeNavigatorDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeRangeNavigatorDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeScatterChartDialogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeScatterChartDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeSeriesChartDialogDisplayRequester;
import io.mitenix.sumus.box.displays.requesters.TimeSeriesChartDisplayRequester;
import io.mitenix.sumus.box.resources.AnalyticsPageResource;
import io.mitenix.sumus.box.resources.ErrorPageResource;

/**
 * All members are static, so the route table and notifier bindings are built by calling init on
 * the class. register and notifierProvider are called from static context, so they are static
 * members reached through Activity.
 */
public class PlatformWebActivity extends Activity {

	/**
	 * Needs the box whose configuration supplies the analytics path. The asset, analytics page and
	 * error page lambdas capture the box, so their resources are built against it each time a
	 * request runs. Nothing stops a second call, and a second call repeats every route
	 * registration and every register call.
	 */
	public static void init(ActivityKonosSpark router, SumusBox box) {
		// Read once. Only analyticsPath is used, and its value is fixed into a route pattern
		// string here, so changing the configuration after init does not move the analytics page.
		SumusConfiguration.PlatformWebConfiguration configuration = box.configuration().platformWebConfiguration;
		// The push service is built once, while init runs, and handed to the router. The GET and
		// POST lambdas below build their objects again on every request.
		router.route("/push").push(new io.mitenix.konos.server.activity.services.push.PushService());
		// Each callback request gets its own AuthenticateCallbackResource. The cast to
		// ActivitySparkManager repeats in every handler and filter here. It assumes the router
		// passes that concrete manager; any other type fails with ClassCastException when the
		// lambda runs, not when init registers the route.
		router.route("/authenticate-callback").get(manager -> new AuthenticateCallbackResource((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// The loader function given to AssetResource builds a new AssetResourceLoader over the
		// captured box on each call, so no loader object survives from one asset load to the next.
		// AssetResource decides which name is passed in.
		router.route("/asset/:name").get(manager -> new AssetResource(name -> new AssetResourceLoader(box).load(name), (ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// Replacing the literal placeholder with configuration.analyticsPath gives exactly the
		// configured string. For example, an analyticsPath of /analytics gives the pattern
		// /analytics, which lacks the id segment of /analytics/:displayId further down. A null
		// analyticsPath makes String.replace throw NullPointerException. Push, callback and asset
		// routes are already registered by then, but no display route or notifier is.
		router.route("{analyticsPath}".replace("{analyticsPath}", configuration.analyticsPath)).get(manager -> new AnalyticsPageResource(box, (ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// This page route is separate from /error/:displayId near the end. This one builds an
		// ErrorPageResource with the box; that one builds an ErrorDisplayRequester, which is not
		// given the box.
		router.route("/error").get(manager -> new ErrorPageResource(box, (ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// Each display route follows this pattern: a before filter, the method handler, then an
		// after filter, all on the same path string. BeforeDisplayRequest and AfterDisplayRequest
		// are the same classes for every display and get only the manager, so displays differ only
		// in the requester each handler builds.
		router.route("/timebarchartdialog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// POST is the only method wired for this display, as for 25 of the 29 displays. The
		// requester is built fresh per request, from the manager and the notifier provider only.
		router.route("/timebarchartdialog/:displayId").post(manager -> new TimeBarChartDialogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// Registered after the handler, which keeps the before, handler, after order. A new
		// display route should keep all three lines with identical path strings, or a filter would
		// be registered on a pattern that no handler in this activity serves.
		router.route("/timebarchartdialog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// None of the display routes use the box or the configuration; only the fixed routes above
		// capture the box.
		router.route("/reportcatalog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// The pattern has a :displayId segment, but init reads no request values itself. The
		// manager is the only per-request value each requester and filter is given.
		router.route("/reportcatalog/:displayId").post(manager -> new ReportCatalogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/reportcatalog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/filter/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/filter/:displayId").post(manager -> new FilterDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/filter/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/analyze/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/analyze/:displayId").post(manager -> new AnalyzeDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/analyze/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timescatterchartdialog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timescatterchartdialog/:displayId").post(manager -> new TimeScatterChartDialogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timescatterchartdialog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/categorizationcomparator/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/categorizationcomparator/:displayId").post(manager -> new CategorizationComparatorDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/categorizationcomparator/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/eventcatalog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/eventcatalog/:displayId").post(manager -> new EventCatalogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/eventcatalog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timerangenavigator/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timerangenavigator/:displayId").post(manager -> new TimeRangeNavigatorDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timerangenavigator/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/filterlist/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/filterlist/:displayId").post(manager -> new FilterListDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/filterlist/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/categorization/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/categorization/:displayId").post(manager -> new CategorizationDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/categorization/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/olap/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// Olap is the first of four displays that take both POST and GET; the others are
		// catalogmagazineview, cataloglistview and catalogmapview.
		router.route("/olap/:displayId").post(manager -> new OlapDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// Both methods build the same OlapDisplayRequester class, so one requester type serves
		// both kinds of request. The before and after filters on this pattern are registered once,
		// not once per method.
		router.route("/olap/:displayId").get(manager -> new OlapDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/olap/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timechartdesign/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timechartdesign/:displayId").post(manager -> new TimeChartDesignDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timechartdesign/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timeserieschartdialog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timeserieschartdialog/:displayId").post(manager -> new TimeSeriesChartDialogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timeserieschartdialog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timeserieschart/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timeserieschart/:displayId").post(manager -> new TimeSeriesChartDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timeserieschart/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timecrosstable/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timecrosstable/:displayId").post(manager -> new TimeCrossTableDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timecrosstable/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogmagazineview/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogmagazineview/:displayId").post(manager -> new CatalogMagazineViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// GET uses the same requester class as the POST above it. Removing either line changes
		// which HTTP methods this display answers without any change to the requester.
		router.route("/catalogmagazineview/:displayId").get(manager -> new CatalogMagazineViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/catalogmagazineview/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timescatterchart/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timescatterchart/:displayId").post(manager -> new TimeScatterChartDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timescatterchart/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/cataloglistview/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/cataloglistview/:displayId").post(manager -> new CatalogListViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// Like the magazine view, the list view takes GET and POST with one requester type. A GET
		// to a display wired for POST only, such as /entitycatalog/:displayId below, reaches no
		// handler in this activity.
		router.route("/cataloglistview/:displayId").get(manager -> new CatalogListViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/cataloglistview/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/entitycatalog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/entitycatalog/:displayId").post(manager -> new EntityCatalogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/entitycatalog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/analytics/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// This display route is separate from the configured analytics page registered earlier.
		// With an analyticsPath of /analytics, the page answers GET on /analytics, while this
		// requester answers POST on /analytics/x for a display id x.
		router.route("/analytics/:displayId").post(manager -> new AnalyticsDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/analytics/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogviewlist/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogviewlist/:displayId").post(manager -> new CatalogViewListDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/catalogviewlist/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timecrosstabledialog/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// The dialog has its own pattern and requester, apart from /timecrosstable/:displayId, so
		// the table and its dialog are reached at separate URLs and handled by different requester
		// classes.
		router.route("/timecrosstabledialog/:displayId").post(manager -> new TimeCrossTableDialogDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timecrosstabledialog/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timenavigator/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timenavigator/:displayId").post(manager -> new TimeNavigatorDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timenavigator/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/dialogcontainer/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/dialogcontainer/:displayId").post(manager -> new DialogContainerDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/dialogcontainer/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timebarchart/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/timebarchart/:displayId").post(manager -> new TimeBarChartDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/timebarchart/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogmapview/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogmapview/:displayId").post(manager -> new CatalogMapViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		// The map view is the last of the four displays that also take GET; its requester is built
		// the same way for both methods.
		router.route("/catalogmapview/:displayId").get(manager -> new CatalogMapViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/catalogmapview/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/pagecontainer/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/pagecontainer/:displayId").post(manager -> new PageContainerDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/pagecontainer/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/catalogolapview/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// The catalog OLAP view takes only POST, while the standalone /olap/:displayId route also
		// takes GET.
		router.route("/catalogolapview/:displayId").post(manager -> new CatalogOlapViewDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/catalogolapview/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		router.route("/error/:displayId").before(manager -> new io.mitenix.konos.server.activity.spark.resources.BeforeDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// This display-level error route is built like every other display route, and its notifier
		// is the last binding made in registerNotifiers.
		router.route("/error/:displayId").post(manager -> new ErrorDisplayRequester((ActivitySparkManager) manager, PlatformWebActivity.notifierProvider()).execute());
		router.route("/error/:displayId").after(manager -> new io.mitenix.konos.server.activity.spark.resources.AfterDisplayRequest((io.mitenix.konos.server.activity.spark.ActivitySparkManager) manager).execute());
		// Called only here, after every route is declared, so display-to-notifier bindings exist
		// only once init gets this far. An exception earlier in init, such as a null
		// analyticsPath, skips every binding.
		registerNotifiers();
	}

	/**
	 * Binds each display class to its notifier class through the static
	 * register(...).forDisplay(...) chain. There is one binding for each of the 29 display routes
	 * in init. Adding a display therefore needs a route triple in init, imports for the display
	 * and requester classes, and a line here.
	 */
	private static void registerNotifiers() {
		// Bindings follow the same order as the display routes in init, from the time bar chart
		// dialog to the error display, so the two lists can be compared line by line to find a
		// missing pair. Classes are passed, not instances, so this method creates no notifier
		// itself.
		register(io.mitenix.sumus.box.displays.notifiers.TimeBarChartDialogDisplayNotifier.class).forDisplay(TimeBarChartDialogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.ReportCatalogDisplayNotifier.class).forDisplay(ReportCatalogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.FilterDisplayNotifier.class).forDisplay(FilterDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.AnalyzeDisplayNotifier.class).forDisplay(AnalyzeDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeScatterChartDialogDisplayNotifier.class).forDisplay(TimeScatterChartDialogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CategorizationComparatorDisplayNotifier.class).forDisplay(CategorizationComparatorDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.EventCatalogDisplayNotifier.class).forDisplay(EventCatalogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeRangeNavigatorDisplayNotifier.class).forDisplay(TimeRangeNavigatorDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.FilterListDisplayNotifier.class).forDisplay(FilterListDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CategorizationDisplayNotifier.class).forDisplay(CategorizationDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.OlapDisplayNotifier.class).forDisplay(OlapDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeChartDesignDisplayNotifier.class).forDisplay(TimeChartDesignDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeSeriesChartDialogDisplayNotifier.class).forDisplay(TimeSeriesChartDialogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeSeriesChartDisplayNotifier.class).forDisplay(TimeSeriesChartDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeCrossTableDisplayNotifier.class).forDisplay(TimeCrossTableDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CatalogMagazineViewDisplayNotifier.class).forDisplay(CatalogMagazineViewDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeScatterChartDisplayNotifier.class).forDisplay(TimeScatterChartDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CatalogListViewDisplayNotifier.class).forDisplay(CatalogListViewDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.EntityCatalogDisplayNotifier.class).forDisplay(EntityCatalogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.AnalyticsDisplayNotifier.class).forDisplay(AnalyticsDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CatalogViewListDisplayNotifier.class).forDisplay(CatalogViewListDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeCrossTableDialogDisplayNotifier.class).forDisplay(TimeCrossTableDialogDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeNavigatorDisplayNotifier.class).forDisplay(TimeNavigatorDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.DialogContainerDisplayNotifier.class).forDisplay(DialogContainerDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.TimeBarChartDisplayNotifier.class).forDisplay(TimeBarChartDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CatalogMapViewDisplayNotifier.class).forDisplay(CatalogMapViewDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.PageContainerDisplayNotifier.class).forDisplay(PageContainerDisplay.class);
		register(io.mitenix.sumus.box.displays.notifiers.CatalogOlapViewDisplayNotifier.class).forDisplay(CatalogOlapViewDisplay.class);
		// This last binding matches the /error/:displayId route. The /error page route gets no
		// binding here because it uses ErrorPageResource, not a display requester.
		register(io.mitenix.sumus.box.displays.notifiers.ErrorDisplayNotifier.class).forDisplay(ErrorDisplay.class);
	}
}
