/*
 * Registers the HTTP routes of the Sumus box on an ActivityAlexandriaSpark server and links each
 * display class to its notifier class. init adds the fixed routes for push, the authentication
 * callback, assets and the analytics page, then calls initDisplays. initDisplays puts a before,
 * main and after handler on the route of each display and then calls registerNotifiers, so display
 * routes and notifier registrations are always set up together. Each handler lambda builds a new
 * resource or requester object per request from the ActivitySparkManager it receives, so request
 * objects hold no state between requests.
 */
package io.mitenix.sumus.box;

import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.ActivityAlexandriaSpark;
import io.mitenix.konos.alexandria.activity.AssetResourceLoader;
import io.mitenix.konos.alexandria.activity.services.push.PushService;
import io.mitenix.konos.alexandria.activity.spark.ActivityRouter;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.activity.spark.resources.AfterDisplayRequest;
import io.mitenix.konos.alexandria.activity.spark.resources.AssetResource;
import io.mitenix.konos.alexandria.activity.spark.resources.AuthenticateCallbackResource;
import io.mitenix.konos.alexandria.activity.spark.resources.BeforeDisplayRequest;
import io.mitenix.sumus.box.displays.SumusAnalyze;
import io.mitenix.sumus.box.displays.SumusCategorization;
import io.mitenix.sumus.box.displays.SumusCategorizationComparator;
import io.mitenix.sumus.box.displays.SumusDesktop;
import io.mitenix.sumus.box.displays.SumusError;
import io.mitenix.sumus.box.displays.SumusFilter;
import io.mitenix.sumus.box.displays.SumusFilterList;
import io.mitenix.sumus.box.displays.SumusNameSpace;
import io.mitenix.sumus.box.displays.SumusOlap;
import io.mitenix.sumus.box.displays.SumusTimeBarChart;
import io.mitenix.sumus.box.displays.SumusTimeBarChartDialog;
import io.mitenix.sumus.box.displays.SumusTimeChartDesign;
import io.mitenix.sumus.box.displays.SumusTimeCrossTable;
import io.mitenix.sumus.box.displays.SumusTimeCrossTableDialog;
import io.mitenix.sumus.box.displays.SumusTimeScatterChart;
import io.mitenix.sumus.box.displays.SumusTimeScatterChartDialog;
import io.mitenix.sumus.box.displays.SumusTimeSeriesChart;
import io.mitenix.sumus.box.displays.SumusTimeSeriesChartDialog;
import io.mitenix.sumus.box.displays.notifiers.SumusAnalyzeNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusCategorizationComparatorNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusCategorizationNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusDesktopNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusErrorNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusFilterListNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusFilterNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusNameSpaceNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusOlapNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeBarChartDialogNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeBarChartNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeChartDesignNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeCrossTableDialogNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeCrossTableNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeScatterChartDialogNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeScatterChartNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeSeriesChartDialogNotifier;
import io.mitenix.sumus.box.displays.notifiers.SumusTimeSeriesChartNotifier;
import io.mitenix.sumus.box.displays.requesters.SumusAnalyzeRequester;
import io.mitenix.sumus.box.displays.requesters.SumusCategorizationComparatorRequester;
import io.mitenix.sumus.box.displays.requesters.SumusCategorizationRequester;
import io.mitenix.sumus.box.displays.requesters.SumusDesktopRequester;
import io.mitenix.sumus.box.displays.requesters.SumusErrorRequester;
import io.mitenix.sumus.box.displays.requesters.SumusFilterListRequester;
import io.mitenix.sumus.box.displays.requesters.SumusFilterRequester;
import io.mitenix.sumus.box.displays.requesters.SumusNameSpaceRequester;
import io.mitenix.sumus.box.displays.requesters.SumusOlapRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeBarChartDialogRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeBarChartRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeChartDesignRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeCrossTableDialogRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeCrossTableRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeScatterChartDialogRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeScatterChartRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeSeriesChartDialogRequester;
import io.mitenix.sumus.box.displays.requesters.SumusTimeSeriesChartRequester;
import io.mitenix.sumus.box.resources.AnalyticsPageResource;

/**
 * Holds only static setup methods. The register and notifierProvider calls they make come from the
 * Activity base class.
 */
public class PlatformActivity extends Activity {

	/**
	 * Must run once at startup, before requests are served. The box is captured by the asset and
	 * analytics handlers and used each time they run, not only at setup.
	 */
	public static void init(ActivityAlexandriaSpark spark, SumusBox box) {
        SumusConfiguration.PlatformActivityConfiguration configuration = box.configuration().platformConfiguration;

		// Unlike the other handlers, this PushService is built once, when init runs, and that one
		// instance serves every push connection on this path.
		spark.route("/push").push(new PushService());
		// Each handler lambda receives the framework's manager and casts it to
		// ActivitySparkManager. The resources take that concrete type, so if the server passed a
		// different manager type, the request would fail with a ClassCastException.
		// notifierProvider() is called anew on every request, not captured once at setup.
		spark.route("/authenticate-callback").get(manager -> new AuthenticateCallbackResource((ActivitySparkManager)manager, notifierProvider()).execute());
		// AssetResource gets a loader function instead of a loader object. Each name it asks for
		// is served by a fresh AssetResourceLoader over the same box, and the asset name comes
		// from the resource, which reads the ":name" segment of the request path.
		spark.route("/asset/:name").get(manager -> new AssetResource(name -> new AssetResourceLoader(box).load(name), (ActivitySparkManager)manager, notifierProvider()).execute());
		// The analytics page is the only fixed route besides assets that is given the box, which
		// lets it read box data while building its response.
		spark.route("/analytics").get(manager -> new AnalyticsPageResource(box, (ActivitySparkManager)manager, notifierProvider()).execute());
        // Display routes and notifiers are added after the fixed routes. Since none of the display
        // prefixes is "push", "authenticate-callback", "asset" or "analytics", the order does not
        // change which handler a path reaches.
        initDisplays(spark);
	}

    /**
     * Every display path is its display class's simple name in lower case, for example
     * SumusTimeBarChart becomes "/sumustimebarchart/:displayId". Each one gets three handlers:
     * BeforeDisplayRequest runs first, then the display's requester on POST, then
     * AfterDisplayRequest. The ":displayId" segment lets one route serve every instance of that
     * display. A new display needs this triple of lines plus a matching register line in
     * registerNotifiers.
     */
    public static void initDisplays(ActivityAlexandriaSpark spark) {
// Every triple must keep the same order: the before filter, then the requester, then the after
// filter. The requester relies on whatever BeforeDisplayRequest has set up for the display, and
// AfterDisplayRequest runs once the requester has finished.
spark.route("/sumusdesktop/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusdesktop/:displayId").post(manager -> new SumusDesktopRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusdesktop/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusnamespace/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusnamespace/:displayId").post(manager -> new SumusNameSpaceRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusnamespace/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumuserror/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumuserror/:displayId").post(manager -> new SumusErrorRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumuserror/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
// The OLAP display is the only one that also answers GET. Both GET and POST go to a new
// SumusOlapRequester, so the requester must cope with requests arriving by either method.
spark.route("/sumusolap/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusolap/:displayId").post(manager -> new SumusOlapRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusolap/:displayId").get(manager -> new SumusOlapRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusolap/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusanalyze/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusanalyze/:displayId").post(manager -> new SumusAnalyzeRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusanalyze/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
// Every chart and cross-table display comes with a separate dialog display on its own path, which
// has its own requester and notifier. This pairing repeats for the time series, cross table, bar
// chart and scatter chart displays.
spark.route("/sumustimeserieschart/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimeserieschart/:displayId").post(manager -> new SumusTimeSeriesChartRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimeserieschart/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimeserieschartdialog/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimeserieschartdialog/:displayId").post(manager -> new SumusTimeSeriesChartDialogRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimeserieschartdialog/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimecrosstable/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimecrosstable/:displayId").post(manager -> new SumusTimeCrossTableRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimecrosstable/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimecrosstabledialog/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimecrosstabledialog/:displayId").post(manager -> new SumusTimeCrossTableDialogRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimecrosstabledialog/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimebarchart/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimebarchart/:displayId").post(manager -> new SumusTimeBarChartRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimebarchart/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimebarchartdialog/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimebarchartdialog/:displayId").post(manager -> new SumusTimeBarChartDialogRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimebarchartdialog/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimescatterchart/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimescatterchart/:displayId").post(manager -> new SumusTimeScatterChartRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimescatterchart/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimescatterchartdialog/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimescatterchartdialog/:displayId").post(manager -> new SumusTimeScatterChartDialogRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimescatterchartdialog/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
// The time chart design display has no matching dialog route. Its single triple works like the
// other displays.
spark.route("/sumustimechartdesign/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumustimechartdesign/:displayId").post(manager -> new SumusTimeChartDesignRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumustimechartdesign/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
// The filter list and the single filter are separate displays, each with its own id space under
// its own prefix.
spark.route("/sumusfilterlist/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusfilterlist/:displayId").post(manager -> new SumusFilterListRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusfilterlist/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusfilter/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumusfilter/:displayId").post(manager -> new SumusFilterRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumusfilter/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
// "/sumuscategorizationcomparator/" and "/sumuscategorization/" share a text prefix but are
// different path segments, so a request for one never matches the other's route whatever order
// they are registered in.
spark.route("/sumuscategorizationcomparator/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumuscategorizationcomparator/:displayId").post(manager -> new SumusCategorizationComparatorRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumuscategorizationcomparator/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumuscategorization/:displayId").before(manager -> new BeforeDisplayRequest((ActivitySparkManager)manager).execute());
spark.route("/sumuscategorization/:displayId").post(manager -> new SumusCategorizationRequester((ActivitySparkManager)manager, notifierProvider()).execute());
spark.route("/sumuscategorization/:displayId").after(manager -> new AfterDisplayRequest((ActivitySparkManager)manager).execute());
 		// Registration happens inside initDisplays instead of init, so a caller that uses
 		// initDisplays alone still gets every display's notifier set up.
 		registerNotifiers();
    }

	/**
	 * Links each notifier class to the display class it serves through the inherited
	 * register(...).forDisplay(...) chain. The 18 pairs here cover the same 18 displays that have
	 * routes in initDisplays. A display with a route but no pair here, or with a pair but no
	 * route, would leave its display without a notifier or without an endpoint.
	 */
	private static void registerNotifiers() {
 		// Each line names the notifier class first and the display class second. Swapping the two
 		// in a new line would not match the pattern every other line follows.
 		register(SumusDesktopNotifier.class).forDisplay(SumusDesktop.class);
 		register(SumusNameSpaceNotifier.class).forDisplay(SumusNameSpace.class);
 		register(SumusErrorNotifier.class).forDisplay(SumusError.class);
 		register(SumusOlapNotifier.class).forDisplay(SumusOlap.class);
 		register(SumusAnalyzeNotifier.class).forDisplay(SumusAnalyze.class);
 		register(SumusTimeSeriesChartNotifier.class).forDisplay(SumusTimeSeriesChart.class);
 		register(SumusTimeSeriesChartDialogNotifier.class).forDisplay(SumusTimeSeriesChartDialog.class);
 		register(SumusTimeCrossTableNotifier.class).forDisplay(SumusTimeCrossTable.class);
 		register(SumusTimeCrossTableDialogNotifier.class).forDisplay(SumusTimeCrossTableDialog.class);
 		register(SumusTimeBarChartNotifier.class).forDisplay(SumusTimeBarChart.class);
 		register(SumusTimeBarChartDialogNotifier.class).forDisplay(SumusTimeBarChartDialog.class);
 		register(SumusTimeScatterChartNotifier.class).forDisplay(SumusTimeScatterChart.class);
 		register(SumusTimeScatterChartDialogNotifier.class).forDisplay(SumusTimeScatterChartDialog.class);
 		register(SumusTimeChartDesignNotifier.class).forDisplay(SumusTimeChartDesign.class);
 		register(SumusFilterListNotifier.class).forDisplay(SumusFilterList.class);
 		register(SumusFilterNotifier.class).forDisplay(SumusFilter.class);
 		register(SumusCategorizationComparatorNotifier.class).forDisplay(SumusCategorizationComparator.class);
 		// This last pair must stay in step with the "/sumuscategorization/:displayId" route
 		// triple. Renaming SumusCategorization calls for changing both this line and that
 		// lowercase path together.
 		register(SumusCategorizationNotifier.class).forDisplay(SumusCategorization.class);
	}

}
