/*
 * Wires the box's web UI into the Spark-based server through three kinds of registration: page
 * routes that build a resource for each request, a single push endpoint, and per-display routes
 * with matching push requesters and notifier bindings. init is the entry point. It prepares the
 * box and gives it a route manager, registers the page and personify routes, then calls
 * initDisplays. initDisplays runs one helper per display. Each helper adds a before hook, a POST
 * handler and an after hook on that display's path, and registers a push requester under the same
 * name for every non-proxy display. It then binds notifier classes to display classes. Page
 * resources share the box passed to init, and every handler obtains its notifier provider from the
 * inherited notifierProvider().
 */
package io.mitenix.sumus.box.ui;

import io.mitenix.alexandria.ui.UI;
import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;
import io.mitenix.alexandria.ui.displays.notifiers.ItemNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.RowNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.requesters.ItemPushRequester;
import io.mitenix.alexandria.ui.displays.requesters.ItemRequester;
import io.mitenix.alexandria.ui.displays.requesters.RowPushRequester;
import io.mitenix.alexandria.ui.displays.requesters.RowRequester;
import io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester;
import io.mitenix.alexandria.ui.displays.requesters.TemplateRequester;
import io.mitenix.alexandria.ui.resources.AssetResourceLoader;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.alexandria.ui.spark.UIRouter;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.AfterDisplayRequest;
import io.mitenix.alexandria.ui.spark.resources.AssetResource;
import io.mitenix.alexandria.ui.spark.resources.AuthenticateCallbackResource;
import io.mitenix.alexandria.ui.spark.resources.BeforeDisplayRequest;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.CubeBarChart;
import io.mitenix.sumus.box.ui.displays.ReportRenderer;
import io.mitenix.sumus.box.ui.displays.items.CubeIndicatorsItem;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeBarChartNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeTemplateNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeTemplateProxyNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.DashboardTemplateNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.DashboardTemplateProxyNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportRendererNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportTemplateNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportTemplateProxyNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.StoryboardTemplateNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.StoryboardTemplateProxyNotifier;
import io.mitenix.sumus.box.ui.displays.requesters.CubeBarChartPushRequester;
import io.mitenix.sumus.box.ui.displays.requesters.CubeBarChartRequester;
import io.mitenix.sumus.box.ui.displays.requesters.CubeTemplateProxyRequester;
import io.mitenix.sumus.box.ui.displays.requesters.DashboardTemplateProxyRequester;
import io.mitenix.sumus.box.ui.displays.requesters.ReportRendererPushRequester;
import io.mitenix.sumus.box.ui.displays.requesters.ReportRendererRequester;
import io.mitenix.sumus.box.ui.displays.requesters.ReportTemplateProxyRequester;
import io.mitenix.sumus.box.ui.displays.requesters.StoryboardTemplateProxyRequester;
import io.mitenix.sumus.box.ui.displays.rows.CubeTableRow;
import io.mitenix.sumus.box.ui.displays.templates.AppTemplate;
import io.mitenix.sumus.box.ui.displays.templates.AttachedTemplateItem;
import io.mitenix.sumus.box.ui.displays.templates.CategoryTag;
import io.mitenix.sumus.box.ui.displays.templates.CubeAnalyzeTemplate;
import io.mitenix.sumus.box.ui.displays.templates.CubeDialog;
import io.mitenix.sumus.box.ui.displays.templates.CubeTemplate;
import io.mitenix.sumus.box.ui.displays.templates.CubeTemplateProxy;
import io.mitenix.sumus.box.ui.displays.templates.CubeViewer;
import io.mitenix.sumus.box.ui.displays.templates.DashboardTemplate;
import io.mitenix.sumus.box.ui.displays.templates.DashboardTemplateProxy;
import io.mitenix.sumus.box.ui.displays.templates.DashboardsTemplate;
import io.mitenix.sumus.box.ui.displays.templates.Header;
import io.mitenix.sumus.box.ui.displays.templates.ReportTemplate;
import io.mitenix.sumus.box.ui.displays.templates.ReportTemplateProxy;
import io.mitenix.sumus.box.ui.displays.templates.SiteTemplate;
import io.mitenix.sumus.box.ui.displays.templates.StoryboardEntryTemplate;
import io.mitenix.sumus.box.ui.displays.templates.StoryboardStepTemplate;
import io.mitenix.sumus.box.ui.displays.templates.StoryboardTemplate;
import io.mitenix.sumus.box.ui.displays.templates.StoryboardTemplateProxy;
import io.mitenix.sumus.box.ui.displays.templates.StoryboardsTemplate;
import io.mitenix.sumus.box.ui.resources.CubeQueryResource;
import io.mitenix.sumus.box.ui.resources.CubeResource;
import io.mitenix.sumus.box.ui.resources.CubeTemplateProxyResource;
import io.mitenix.sumus.box.ui.resources.CubesResource;
import io.mitenix.sumus.box.ui.resources.DashboardResource;
import io.mitenix.sumus.box.ui.resources.DashboardTemplateProxyResource;
import io.mitenix.sumus.box.ui.resources.DashboardsResource;
import io.mitenix.sumus.box.ui.resources.HomeResource;
import io.mitenix.sumus.box.ui.resources.ReportResource;
import io.mitenix.sumus.box.ui.resources.ReportTemplateProxyResource;
import io.mitenix.sumus.box.ui.resources.SitesIndexResource;
import io.mitenix.sumus.box.ui.resources.SitesResource;
import io.mitenix.sumus.box.ui.resources.StoryboardQueryResource;
import io.mitenix.sumus.box.ui.resources.StoryboardResource;
import io.mitenix.sumus.box.ui.resources.StoryboardTemplateProxyResource;
import io.mitenix.sumus.box.ui.resources.StoryboardsResource;

/**
 * Has only static members. The unqualified routeManager, notifierProvider and register calls
 * resolve to static methods inherited from UI, since none are declared here and there are no
 * static imports.
 */
public class SumusElementsService extends UI {

	/**
	 * Takes the box, the push service that carries display updates and the dispatcher behind the
	 * route manager. Each handler is a lambda that builds a fresh resource from the request's
	 * manager and calls execute, so no per-request object outlives its request. notifierProvider()
	 * is called inside each lambda, so it is evaluated per request, not once at startup.
	 */
	public static void init(UISpark spark, SumusBox box, PushService pushService, DisplayRouteDispatcher routeDispatcher) {
		// Called only for its effect on the box; the returned value is dropped. It runs before the
		// route manager is set and before any route is added.
		box.configuration();
		// The box receives a route manager built from the Spark server and the dispatcher before
		// any page route below is registered.
		box.routeManager(routeManager(spark, routeDispatcher));
		// The one endpoint for the push channel. The push requesters registered by the init
		// helpers are added by name to this same pushService.
		spark.route("/_alexandria/push").push(pushService);
		// The callback path is registered both without and with a trailing slash, as two separate
		// route strings, so a request to either form reaches the same
		// AuthenticateCallbackResource.
		spark.route("/authenticate-callback").get(manager -> new AuthenticateCallbackResource(manager, notifierProvider()).execute());
		spark.route("/authenticate-callback/").get(manager -> new AuthenticateCallbackResource(manager, notifierProvider()).execute());
		// The :name segment is handed to a lambda that creates a new AssetResourceLoader on the
		// box for every lookup and returns what its load gives back to AssetResource.
		spark.route("/asset/:name").get(manager -> new AssetResource(name -> new AssetResourceLoader(box).load(name), manager, notifierProvider()).execute());
		// Two paths, /alexandria/user and the root, are served by the same HomeResource type, each
		// request creating its own instance.
		spark.route("/alexandria/user").get(manager -> new HomeResource(box, manager, notifierProvider()).execute());
		spark.route("/").get(manager -> new HomeResource(box, manager, notifierProvider()).execute());
		spark.route("/dashboards").get(manager -> new DashboardsResource(box, manager, notifierProvider()).execute());
		spark.route("/dashboard/:dashboard").get(manager -> new DashboardResource(box, manager, notifierProvider()).execute());
		// Deepest dashboard path: /dashboard/d1/r2/q1/n3 binds dashboard=d1, report=r2, period=q1,
		// node=n3 and is served by ReportResource, while the one-segment form above goes to
		// DashboardResource.
		spark.route("/dashboard/:dashboard/:report/:period/:node").get(manager -> new ReportResource(box, manager, notifierProvider()).execute());
		spark.route("/olap").get(manager -> new CubesResource(box, manager, notifierProvider()).execute());
		spark.route("/olap/:cube").get(manager -> new CubeResource(box, manager, notifierProvider()).execute());
		// Cube queries need all four segments after the cube name. For example, /olap/c1/p/d/f
		// binds cube=c1, period=p, drill=d, filters=f. A shorter path such as /olap/c1 only
		// matches the single-parameter route.
		spark.route("/olap/:cube/:period/:drill/:filters").get(manager -> new CubeQueryResource(box, manager, notifierProvider()).execute());
		spark.route("/storyboards").get(manager -> new StoryboardsResource(box, manager, notifierProvider()).execute());
		spark.route("/storyboard/:storyboard").get(manager -> new StoryboardResource(box, manager, notifierProvider()).execute());
		// Same four-parameter shape as the cube query route, keyed by storyboard instead of cube.
		spark.route("/storyboard/:storyboard/:period/:drill/:filters").get(manager -> new StoryboardQueryResource(box, manager, notifierProvider()).execute());
		// The trailing slash separates the index from a page: /drills/t/7/ goes to
		// SitesIndexResource, while /drills/t/7/2 goes to SitesResource with page=2.
		spark.route("/drills/:timetag/:id/").get(manager -> new SitesIndexResource(box, manager, notifierProvider()).execute());
		spark.route("/drills/:timetag/:id/:page").get(manager -> new SitesResource(box, manager, notifierProvider()).execute());
		// Personify endpoints take POST on a sub-path of each proxy display's route. They are page
		// resources built with the box, unlike the proxy display routes set up in the init
		// helpers, whose requesters do not receive the box.
		spark.route("/storyboardtemplateproxy/:displayId/personify").post(manager -> new StoryboardTemplateProxyResource(box, manager, notifierProvider()).execute());
		spark.route("/dashboardtemplateproxy/:displayId/personify").post(manager -> new DashboardTemplateProxyResource(box, manager, notifierProvider()).execute());
		spark.route("/reporttemplateproxy/:displayId/personify").post(manager -> new ReportTemplateProxyResource(box, manager, notifierProvider()).execute());
		spark.route("/cubetemplateproxy/:displayId/personify").post(manager -> new CubeTemplateProxyResource(box, manager, notifierProvider()).execute());
		// Display routes and notifier bindings are registered last, after every page route.
		initDisplays(spark, pushService);
	}

	/**
	 * Needs no box, because display requesters are built only from the request manager and
	 * notifierProvider(). Runs twenty route helpers, then binds notifiers, so every display route
	 * exists before the first binding is made.
	 */
	public static void initDisplays(UISpark spark, PushService pushService) {
		initStoryboardTemplate(spark, pushService);
		initStoryboardStepTemplate(spark, pushService);
		initCategoryTag(spark, pushService);
		initDashboardTemplate(spark, pushService);
		initReportTemplate(spark, pushService);
		initCubeAnalyzeTemplate(spark, pushService);
		initStoryboardEntryTemplate(spark, pushService);
		initReportRenderer(spark, pushService);
		initCubeTemplate(spark, pushService);
		initCubeDialog(spark, pushService);
		initCubeViewer(spark, pushService);
		initCubeBarChart(spark, pushService);
		initAttachedTemplateItem(spark, pushService);
		initAppTemplate(spark, pushService);
		initDashboardsTemplate(spark, pushService);
		initStoryboardsTemplate(spark, pushService);
		initSiteTemplate(spark, pushService);
		initHeader(spark, pushService);
		initCubeIndicatorsItem(spark, pushService);
		initCubeTableRow(spark, pushService);
		registerNotifiers();
	}

	/**
	 * Binds each notifier class to a display class, 24 calls in all. Displays with their own
	 * notifier, such as the four proxies, ReportRenderer and CubeBarChart, get it here. The plain
	 * templates share TemplateNotifier, and the item and row displays use ItemNotifier and
	 * RowNotifier, matching the ItemRequester and RowRequester on their routes.
	 */
	private static void registerNotifiers() {
		register(StoryboardTemplateNotifier.class).forDisplay(StoryboardTemplate.class);
		register(StoryboardTemplateProxyNotifier.class).forDisplay(StoryboardTemplateProxy.class);
		// TemplateNotifier is passed to register again for another display. Each call binds it to
		// one more display class.
		register(TemplateNotifier.class).forDisplay(StoryboardStepTemplate.class);
		register(TemplateNotifier.class).forDisplay(CategoryTag.class);
		register(DashboardTemplateNotifier.class).forDisplay(DashboardTemplate.class);
		register(DashboardTemplateProxyNotifier.class).forDisplay(DashboardTemplateProxy.class);
		register(ReportTemplateNotifier.class).forDisplay(ReportTemplate.class);
		register(ReportTemplateProxyNotifier.class).forDisplay(ReportTemplateProxy.class);
		register(TemplateNotifier.class).forDisplay(CubeAnalyzeTemplate.class);
		register(TemplateNotifier.class).forDisplay(StoryboardEntryTemplate.class);
		register(ReportRendererNotifier.class).forDisplay(ReportRenderer.class);
		register(CubeTemplateNotifier.class).forDisplay(CubeTemplate.class);
		register(CubeTemplateProxyNotifier.class).forDisplay(CubeTemplateProxy.class);
		register(TemplateNotifier.class).forDisplay(CubeDialog.class);
		register(TemplateNotifier.class).forDisplay(CubeViewer.class);
		register(CubeBarChartNotifier.class).forDisplay(CubeBarChart.class);
		register(TemplateNotifier.class).forDisplay(AttachedTemplateItem.class);
		register(TemplateNotifier.class).forDisplay(AppTemplate.class);
		register(TemplateNotifier.class).forDisplay(DashboardsTemplate.class);
		register(TemplateNotifier.class).forDisplay(StoryboardsTemplate.class);
		register(TemplateNotifier.class).forDisplay(SiteTemplate.class);
		register(TemplateNotifier.class).forDisplay(Header.class);
		register(ItemNotifier.class).forDisplay(CubeIndicatorsItem.class);
		register(RowNotifier.class).forDisplay(CubeTableRow.class);
	}
	/**
	 * Sets up two display paths. The template itself uses the generic requester and is registered
	 * for push under storyboardtemplate. The proxy's POST goes to
	 * StoryboardTemplateProxyRequester, and it gets no push name.
	 */
	private static void initStoryboardTemplate(UISpark spark, PushService pushService) {
		// Every display path follows this order: before hook, POST handler, after hook, all on the
		// same :displayId path. A POST to /storyboardtemplate/x therefore runs
		// BeforeDisplayRequest, then TemplateRequester, then AfterDisplayRequest for display x.
		spark.route("/storyboardtemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/storyboardtemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/storyboardtemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		// The push key is the same string as the first path segment, so this display type is
		// reached under one name over both HTTP and push.
		pushService.register("storyboardtemplate", new TemplatePushRequester());
		// The proxy path repeats the before and after hooks, so proxy requests get the same
		// wrapping as the template they stand for.
		spark.route("/storyboardtemplateproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/storyboardtemplateproxy/:displayId").post(manager -> new StoryboardTemplateProxyRequester(manager, notifierProvider()).execute());
		spark.route("/storyboardtemplateproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * Plain template wiring: the generic TemplateRequester and TemplatePushRequester, with no
	 * proxy path.
	 */
	private static void initStoryboardStepTemplate(UISpark spark, PushService pushService) {
		spark.route("/storyboardsteptemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/storyboardsteptemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/storyboardsteptemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("storyboardsteptemplate", new TemplatePushRequester());
	}

	/**
	 * Same plain wiring as initStoryboardStepTemplate, under the categorytag name.
	 */
	private static void initCategoryTag(UISpark spark, PushService pushService) {
		spark.route("/categorytag/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/categorytag/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/categorytag/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("categorytag", new TemplatePushRequester());
	}

	/**
	 * Same two-path shape as initStoryboardTemplate, with DashboardTemplateProxyRequester on the
	 * proxy path and a push name only for the template.
	 */
	private static void initDashboardTemplate(UISpark spark, PushService pushService) {
		spark.route("/dashboardtemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/dashboardtemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/dashboardtemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("dashboardtemplate", new TemplatePushRequester());
		spark.route("/dashboardtemplateproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/dashboardtemplateproxy/:displayId").post(manager -> new DashboardTemplateProxyRequester(manager, notifierProvider()).execute());
		spark.route("/dashboardtemplateproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * Same two-path shape again, with ReportTemplateProxyRequester serving the proxy path.
	 */
	private static void initReportTemplate(UISpark spark, PushService pushService) {
		spark.route("/reporttemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/reporttemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/reporttemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("reporttemplate", new TemplatePushRequester());
		spark.route("/reporttemplateproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/reporttemplateproxy/:displayId").post(manager -> new ReportTemplateProxyRequester(manager, notifierProvider()).execute());
		spark.route("/reporttemplateproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	private static void initCubeAnalyzeTemplate(UISpark spark, PushService pushService) {
		spark.route("/cubeanalyzetemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubeanalyzetemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/cubeanalyzetemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubeanalyzetemplate", new TemplatePushRequester());
	}

	private static void initStoryboardEntryTemplate(UISpark spark, PushService pushService) {
		spark.route("/storyboardentrytemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/storyboardentrytemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/storyboardentrytemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("storyboardentrytemplate", new TemplatePushRequester());
	}

	/**
	 * Uses a requester and a push requester specific to the renderer instead of the generic
	 * template pair, in line with ReportRendererNotifier in registerNotifiers.
	 */
	private static void initReportRenderer(UISpark spark, PushService pushService) {
		spark.route("/reportrenderer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/reportrenderer/:displayId").post(manager -> new ReportRendererRequester(manager, notifierProvider()).execute());
		spark.route("/reportrenderer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("reportrenderer", new ReportRendererPushRequester());
	}

	/**
	 * Same two-path shape as the other proxied templates, with CubeTemplateProxyRequester serving
	 * the cube proxy path.
	 */
	private static void initCubeTemplate(UISpark spark, PushService pushService) {
		spark.route("/cubetemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubetemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/cubetemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubetemplate", new TemplatePushRequester());
		spark.route("/cubetemplateproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubetemplateproxy/:displayId").post(manager -> new CubeTemplateProxyRequester(manager, notifierProvider()).execute());
		spark.route("/cubetemplateproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	private static void initCubeDialog(UISpark spark, PushService pushService) {
		spark.route("/cubedialog/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubedialog/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/cubedialog/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubedialog", new TemplatePushRequester());
	}

	private static void initCubeViewer(UISpark spark, PushService pushService) {
		spark.route("/cubeviewer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubeviewer/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/cubeviewer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubeviewer", new TemplatePushRequester());
	}

	/**
	 * Uses a chart-specific requester and push requester, paired with CubeBarChartNotifier in
	 * registerNotifiers.
	 */
	private static void initCubeBarChart(UISpark spark, PushService pushService) {
		spark.route("/cubebarchart/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubebarchart/:displayId").post(manager -> new CubeBarChartRequester(manager, notifierProvider()).execute());
		spark.route("/cubebarchart/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubebarchart", new CubeBarChartPushRequester());
	}

	/**
	 * Plain template wiring, under the attachedtemplateitem name.
	 */
	private static void initAttachedTemplateItem(UISpark spark, PushService pushService) {
		spark.route("/attachedtemplateitem/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/attachedtemplateitem/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/attachedtemplateitem/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("attachedtemplateitem", new TemplatePushRequester());
	}

	private static void initAppTemplate(UISpark spark, PushService pushService) {
		spark.route("/apptemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/apptemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/apptemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("apptemplate", new TemplatePushRequester());
	}

	private static void initDashboardsTemplate(UISpark spark, PushService pushService) {
		spark.route("/dashboardstemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/dashboardstemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/dashboardstemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("dashboardstemplate", new TemplatePushRequester());
	}

	private static void initStoryboardsTemplate(UISpark spark, PushService pushService) {
		spark.route("/storyboardstemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/storyboardstemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/storyboardstemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("storyboardstemplate", new TemplatePushRequester());
	}

	private static void initSiteTemplate(UISpark spark, PushService pushService) {
		spark.route("/sitetemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/sitetemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/sitetemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("sitetemplate", new TemplatePushRequester());
	}

	private static void initHeader(UISpark spark, PushService pushService) {
		spark.route("/header/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/header/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/header/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("header", new TemplatePushRequester());
	}

	/**
	 * Item display: ItemRequester and ItemPushRequester take the place of the template pair,
	 * consistent with the ItemNotifier binding.
	 */
	private static void initCubeIndicatorsItem(UISpark spark, PushService pushService) {
		spark.route("/cubeindicatorsitem/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubeindicatorsitem/:displayId").post(manager -> new ItemRequester(manager, notifierProvider()).execute());
		spark.route("/cubeindicatorsitem/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubeindicatorsitem", new ItemPushRequester());
	}

	/**
	 * Row display: RowRequester and RowPushRequester take the place of the template pair,
	 * consistent with the RowNotifier binding, and this is the last helper initDisplays calls
	 * before binding notifiers.
	 */
	private static void initCubeTableRow(UISpark spark, PushService pushService) {
		spark.route("/cubetablerow/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/cubetablerow/:displayId").post(manager -> new RowRequester(manager, notifierProvider()).execute());
		spark.route("/cubetablerow/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("cubetablerow", new RowPushRequester());
	}

}
