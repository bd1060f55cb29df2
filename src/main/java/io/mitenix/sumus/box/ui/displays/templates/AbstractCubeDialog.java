/*
 * Builds the component tree of a dialog that shows data through a temporal slider, drill and
 * dimension combo boxes, a toggle between list, bar chart and table icons, download, transpose and
 * details actions, filter texts with links, a zoom combo box and an attach decision dialog. The
 * constructor only fixes the id. init registers the six top-level components, and each nested
 * block's own init registers that block's children. The dialog then copies nested references into
 * flat public fields and binds the attach link and dialog. Every component is owned by the outer
 * dialog, while remove and the unregister overrides tear the tree down from the top.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.DecisionDialog;
import io.mitenix.alexandria.ui.displays.components.MaterialIcon;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.OpenDialog;
import io.mitenix.alexandria.ui.displays.components.SelectorComboBox;
import io.mitenix.alexandria.ui.displays.components.SelectorListBox;
import io.mitenix.alexandria.ui.displays.components.SelectorToggleBox;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.TemporalSlider;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable;
import io.mitenix.alexandria.ui.displays.components.selector.SelectorOption;
import io.mitenix.alexandria.ui.displays.components.slider.ordinals.DayOrdinal;
import io.mitenix.alexandria.ui.displays.components.slider.ordinals.MonthOrdinal;
import io.mitenix.alexandria.ui.displays.components.slider.ordinals.YearOrdinal;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DecisionDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DownloadNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.MaterialIconNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorComboBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorListBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorToggleBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemporalSliderNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;

import java.time.Instant;
import java.util.UUID;

/**
 * Abstract template over the box type B with no notifier-specific state of its own; the attach
 * area casts the box to SumusBox, so an instance whose box is not a SumusBox fails with a
 * ClassCastException when AttachBlock initializes.
 */
public abstract class AbstractCubeDialog<B extends Box> extends Template<TemplateNotifier, Void, B> {
	/**
	 * Public handles to every component: the fields typed with B are created directly by init, and
	 * the fields typed with SumusBox are shortcuts copied out of the nested blocks so callers need
	 * not walk the tree.
	 */
	public AbstractCubeDialog<B>.OpenSite openSite;
	public AbstractCubeDialog<B>.ContentBlock contentBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock mainBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock timetagBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock.TimetagViewer timetagViewer;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock.NavigationBlock navigationBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock.NavigationBlock.NavigationSelector navigationSelector;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock viewBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock selectionBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock dimensionsBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DrillBlock drillBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DrillBlock.DrillSelector drillSelector;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DimensionBlock dimensionBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DimensionBlock.DimensionSelector dimensionSelector;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.AttachBlock attachBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.AttachBlock.AttachedElements attachedElements;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.AttachBlock.AttachLink attachLink;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector viewSelector;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector.ListView listView;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector.BarChartView barChartView;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector.TableView tableView;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock actionsBlock;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock.Download download;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock.Transpose transpose;
	public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock.ViewDetails viewDetails;
	public AbstractCubeDialog<B>.FiltersBlock filtersBlock;
	public AbstractCubeDialog<SumusBox>.FiltersBlock.AppliedFiltersText appliedFiltersText;
	public AbstractCubeDialog<SumusBox>.FiltersBlock.FiltersMessage filtersMessage;
	public AbstractCubeDialog<SumusBox>.FiltersBlock.ResetFilters resetFilters;
	public AbstractCubeDialog<B>.SuggestedFiltersBlock suggestedFiltersBlock;
	public AbstractCubeDialog<SumusBox>.SuggestedFiltersBlock.SuggestedFiltersMessage suggestedFiltersMessage;
	public AbstractCubeDialog<SumusBox>.SuggestedFiltersBlock.ApplyFilters applyFilters;
	public AbstractCubeDialog<B>.LevelBlock levelBlock;
	public AbstractCubeDialog<SumusBox>.LevelBlock.ZoomBlock zoomBlock;
	public AbstractCubeDialog<SumusBox>.LevelBlock.ZoomBlock.ZoomSelector zoomSelector;
	public AbstractCubeDialog<B>.AttachDialog attachDialog;
	public AbstractCubeDialog<SumusBox>.AttachDialog.AttachSelector attachSelector;

	/**
	 * Every instance gets the same fixed id "cubeDialog" before any child is created.
	 */
	public AbstractCubeDialog(B box) {
		super(box);
		id("cubeDialog");
	}

	/**
	 * Creates or keeps the top-level children, fills the shortcut fields from them, then wires the
	 * attach link and dialog together; the binding steps run last because they need both ends
	 * already assigned.
	 */
	public void init() {
		super.init();
		// The null check keeps a component that was assigned before init and stops a second init
		// call from registering a duplicate.
		if (openSite == null) openSite = register(new OpenSite(box()).id("a353360404").owner(this));
		if (contentBlock == null) contentBlock = register(new ContentBlock(box()).id("a_1401756568").owner(this));
		// From here each shortcut is read from its parent only when that parent shortcut is
		// non-null, so a missing level leaves its whole subtree of shortcuts null instead of
		// throwing a NullPointerException.
		if (contentBlock != null) mainBlock = contentBlock.mainBlock;
		// The guard tests the shortcut just copied from the same path (mainBlock equals
		// contentBlock.mainBlock after the previous line), so the longer chain only dereferences
		// levels already found non-null.
		if (mainBlock != null) timetagBlock = contentBlock.mainBlock.timetagBlock;
		if (timetagBlock != null) timetagViewer = contentBlock.mainBlock.timetagBlock.timetagViewer;
		if (timetagBlock != null) navigationBlock = contentBlock.mainBlock.timetagBlock.navigationBlock;
		if (navigationBlock != null) navigationSelector = contentBlock.mainBlock.timetagBlock.navigationBlock.navigationSelector;
		if (mainBlock != null) viewBlock = contentBlock.mainBlock.viewBlock;
		if (viewBlock != null) selectionBlock = contentBlock.mainBlock.viewBlock.selectionBlock;
		if (selectionBlock != null) dimensionsBlock = contentBlock.mainBlock.viewBlock.selectionBlock.dimensionsBlock;
		if (dimensionsBlock != null) drillBlock = contentBlock.mainBlock.viewBlock.selectionBlock.dimensionsBlock.drillBlock;
		if (drillBlock != null) drillSelector = contentBlock.mainBlock.viewBlock.selectionBlock.dimensionsBlock.drillBlock.drillSelector;
		if (dimensionsBlock != null) dimensionBlock = contentBlock.mainBlock.viewBlock.selectionBlock.dimensionsBlock.dimensionBlock;
		if (dimensionBlock != null) dimensionSelector = contentBlock.mainBlock.viewBlock.selectionBlock.dimensionsBlock.dimensionBlock.dimensionSelector;
		if (selectionBlock != null) attachBlock = contentBlock.mainBlock.viewBlock.selectionBlock.attachBlock;
		if (attachBlock != null) attachedElements = contentBlock.mainBlock.viewBlock.selectionBlock.attachBlock.attachedElements;
		if (attachBlock != null) attachLink = contentBlock.mainBlock.viewBlock.selectionBlock.attachBlock.attachLink;
		// viewSelector, selectionBlock and actionsBlock are siblings under viewBlock, so each
		// guard depends on its own branch and a null selectionBlock does not stop the view and
		// action shortcuts from being filled.
		if (viewBlock != null) viewSelector = contentBlock.mainBlock.viewBlock.viewSelector;
		if (viewSelector != null) listView = contentBlock.mainBlock.viewBlock.viewSelector.listView;
		if (viewSelector != null) barChartView = contentBlock.mainBlock.viewBlock.viewSelector.barChartView;
		if (viewSelector != null) tableView = contentBlock.mainBlock.viewBlock.viewSelector.tableView;
		if (viewBlock != null) actionsBlock = contentBlock.mainBlock.viewBlock.actionsBlock;
		if (actionsBlock != null) download = contentBlock.mainBlock.viewBlock.actionsBlock.download;
		if (actionsBlock != null) transpose = contentBlock.mainBlock.viewBlock.actionsBlock.transpose;
		if (actionsBlock != null) viewDetails = contentBlock.mainBlock.viewBlock.actionsBlock.viewDetails;
		// The filters, suggested filters, level and attach dialog blocks are top-level siblings of
		// contentBlock rather than children of it, so each is registered here with the dialog as
		// owner.
		if (filtersBlock == null) filtersBlock = register(new FiltersBlock(box()).id("a_314072779").owner(this));
		if (filtersBlock != null) appliedFiltersText = filtersBlock.appliedFiltersText;
		if (filtersBlock != null) filtersMessage = filtersBlock.filtersMessage;
		if (filtersBlock != null) resetFilters = filtersBlock.resetFilters;
		if (suggestedFiltersBlock == null) suggestedFiltersBlock = register(new SuggestedFiltersBlock(box()).id("a_1243915374").owner(this));
		if (suggestedFiltersBlock != null) suggestedFiltersMessage = suggestedFiltersBlock.suggestedFiltersMessage;
		if (suggestedFiltersBlock != null) applyFilters = suggestedFiltersBlock.applyFilters;
		if (levelBlock == null) levelBlock = register(new LevelBlock(box()).id("a118526988").owner(this));
		if (levelBlock != null) zoomBlock = levelBlock.zoomBlock;
		if (zoomBlock != null) zoomSelector = levelBlock.zoomBlock.zoomSelector;
		if (attachDialog == null) attachDialog = register(new AttachDialog(box()).id("a_1626965040").owner(this));
		if (attachDialog != null) attachSelector = attachDialog.attachSelector;
		// Connects the link inside the attach block to the top-level attach dialog; this must
		// follow both the attachLink shortcut and the attachDialog registration, or the link would
		// be skipped or bound to a null dialog.
		if (attachLink != null) attachLink.bindTo(attachDialog);
		// Gives the decision dialog its list selector, using the shortcut copied just above from
		// attachDialog.attachSelector.
		if (attachDialog != null) attachDialog.bindTo(attachSelector);
	}

	/**
	 * Unregisters only the six top-level children; deeper components are released because each
	 * block's unregister override cascades to its own children.
	 */
	public void remove() {
		super.remove();
		if (openSite != null) openSite.unregister();
		if (contentBlock != null) contentBlock.unregister();
		if (filtersBlock != null) filtersBlock.unregister();
		if (suggestedFiltersBlock != null) suggestedFiltersBlock.unregister();
		if (levelBlock != null) levelBlock.unregister();
		if (attachDialog != null) attachDialog.unregister();
	}

	/**
	 * Link-mode action with an empty title and an empty site, so both have to be set at runtime
	 * before it has anything to show or open.
	 */
	public class OpenSite extends io.mitenix.alexandria.ui.displays.components.OpenSite<OpenSiteNotifier, B> {
		public OpenSite(B box) {
			super(box);
			_title("");
			// Enum valueOf resolves the mode by name at construction and throws
			// IllegalArgumentException if the name matches no constant of Actionable.Mode.
			_mode(Actionable.Mode.valueOf("Link"));
			_site("");
		}

		public void init() {
			super.init();
		}

		public void unregister() {
			super.unregister();
		}
	}

	/**
	 * Wrapper around the main area; its only child is mainBlock, created in init.
	 */
	public class ContentBlock extends Block<BlockNotifier, B> {
		public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock mainBlock;

		public ContentBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// Registered with this block but owned by the outer dialog, the pattern every nested
			// block follows, so ownership never points at an intermediate block.
			if (mainBlock == null) mainBlock = register(new MainBlock(box()).id("a611776005").owner(AbstractCubeDialog.this));
		}

		/**
		 * The parent is unregistered first and then its child, the order used by every block
		 * below.
		 */
		public void unregister() {
			super.unregister();
			if (mainBlock != null) mainBlock.unregister();
		}

		/**
		 * Holds the time area and the view area, registered in that order.
		 */
		public class MainBlock extends Block<BlockNotifier, B> {
			public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock timetagBlock;
			public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock viewBlock;

			public MainBlock(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (timetagBlock == null) timetagBlock = register(new TimetagBlock(box()).id("a_30114797").owner(AbstractCubeDialog.this));
				if (viewBlock == null) viewBlock = register(new ViewBlock(box()).id("a_785806464").owner(AbstractCubeDialog.this));
			}

			public void unregister() {
				super.unregister();
				if (timetagBlock != null) timetagBlock.unregister();
				if (viewBlock != null) viewBlock.unregister();
			}

			/**
			 * Groups the text that shows the current time tag and the block with the slider that
			 * moves through time.
			 */
			public class TimetagBlock extends Block<BlockNotifier, B> {
				public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock.TimetagViewer timetagViewer;
				public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock.NavigationBlock navigationBlock;

				public TimetagBlock(B box) {
					super(box);
				}

				public void init() {
					super.init();
					if (timetagViewer == null) timetagViewer = register(new TimetagViewer(box()).id("a1718917448").owner(AbstractCubeDialog.this));
					if (navigationBlock == null) navigationBlock = register(new NavigationBlock(box()).id("a363290481").owner(AbstractCubeDialog.this));
				}

				public void unregister() {
					super.unregister();
					if (timetagViewer != null) timetagViewer.unregister();
					if (navigationBlock != null) navigationBlock.unregister();
				}

				/**
				 * Text with no initial value, so it stays empty until code elsewhere sets it.
				 */
				public class TimetagViewer extends Text<TextNotifier, B> {
					public TimetagViewer(B box) {
						super(box);
					}

					public void init() {
						super.init();
					}

					public void unregister() {
						super.unregister();
					}
				}

				/**
				 * Holds only the temporal slider, giving it its own block within the time area.
				 */
				public class NavigationBlock extends Block<BlockNotifier, B> {
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.TimetagBlock.NavigationBlock.NavigationSelector navigationSelector;

					public NavigationBlock(B box) {
						super(box);
					}

					public void init() {
						super.init();
						if (navigationSelector == null) navigationSelector = register(new NavigationSelector(box()).id("a186241734").owner(AbstractCubeDialog.this));
					}

					public void unregister() {
						super.unregister();
						if (navigationSelector != null) navigationSelector.unregister();
					}

					/**
					 * Temporal slider fixed to a constant range, which can move at day, month or
					 * year granularity.
					 */
					public class NavigationSelector extends TemporalSlider<TemporalSliderNotifier, B> {
						public NavigationSelector(B box) {
							super(box);
							// The starting value is -1 rather than a point inside the range.
							_value(-1);
							// Both bounds are fixed epoch-millisecond literals, so the range is
							// the same for every dialog instance until changed at runtime.
							_range(Instant.ofEpochMilli(1262304000000L), Instant.ofEpochMilli(1575158400000L));
							// The ordinals are added finest first (day, then month, then year),
							// and the resulting list order is what the slider receives.
							_add(new DayOrdinal());
							_add(new MonthOrdinal());
							_add(new YearOrdinal());
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}
				}
			}

			/**
			 * Holds the selection controls, the view toggle and the action buttons, registered in
			 * that order in init.
			 */
			public class ViewBlock extends Block<BlockNotifier, B> {
				public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock selectionBlock;
				public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector viewSelector;
				public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock actionsBlock;

				public ViewBlock(B box) {
					super(box);
				}

				public void init() {
					super.init();
					if (selectionBlock == null) selectionBlock = register(new SelectionBlock(box()).id("a_1556433411").owner(AbstractCubeDialog.this));
					if (viewSelector == null) viewSelector = register(new ViewSelector(box()).id("a_874235689").owner(AbstractCubeDialog.this));
					if (actionsBlock == null) actionsBlock = register(new ActionsBlock(box()).id("a_846191604").owner(AbstractCubeDialog.this));
				}

				public void unregister() {
					super.unregister();
					if (selectionBlock != null) selectionBlock.unregister();
					if (viewSelector != null) viewSelector.unregister();
					if (actionsBlock != null) actionsBlock.unregister();
				}

				/**
				 * Combines the dimension selectors with the attach area.
				 */
				public class SelectionBlock extends Block<BlockNotifier, B> {
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock dimensionsBlock;
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.AttachBlock attachBlock;

					public SelectionBlock(B box) {
						super(box);
					}

					public void init() {
						super.init();
						if (dimensionsBlock == null) dimensionsBlock = register(new DimensionsBlock(box()).id("a_1124331569").owner(AbstractCubeDialog.this));
						if (attachBlock == null) attachBlock = register(new AttachBlock(box()).id("a_1520424675").owner(AbstractCubeDialog.this));
					}

					public void unregister() {
						super.unregister();
						if (dimensionsBlock != null) dimensionsBlock.unregister();
						if (attachBlock != null) attachBlock.unregister();
					}

					/**
					 * Pairs the drill combo box with the dimension combo box, each in its own
					 * block.
					 */
					public class DimensionsBlock extends Block<BlockNotifier, B> {
						public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DrillBlock drillBlock;
						public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DimensionBlock dimensionBlock;

						public DimensionsBlock(B box) {
							super(box);
						}

						public void init() {
							super.init();
							if (drillBlock == null) drillBlock = register(new DrillBlock(box()).id("a1720273167").owner(AbstractCubeDialog.this));
							if (dimensionBlock == null) dimensionBlock = register(new DimensionBlock(box()).id("a_1156291963").owner(AbstractCubeDialog.this));
						}

						public void unregister() {
							super.unregister();
							if (drillBlock != null) drillBlock.unregister();
							if (dimensionBlock != null) dimensionBlock.unregister();
						}

						public class DrillBlock extends Block<BlockNotifier, B> {
							public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DrillBlock.DrillSelector drillSelector;

							public DrillBlock(B box) {
								super(box);
							}

							public void init() {
								super.init();
								if (drillSelector == null) drillSelector = register(new DrillSelector(box()).id("a1764343650").owner(AbstractCubeDialog.this));
							}

							public void unregister() {
								super.unregister();
								if (drillSelector != null) drillSelector.unregister();
							}

							/**
							 * Single-selection combo box that starts with no options, so its
							 * choices must be supplied at runtime.
							 */
							public class DrillSelector extends SelectorComboBox<SelectorComboBoxNotifier, B> {
								public DrillSelector(B box) {
									super(box);
									_multipleSelection(false);
								}

								public void init() {
									super.init();
								}

								public void unregister() {
									super.unregister();
								}
							}
						}

						public class DimensionBlock extends Block<BlockNotifier, B> {
							public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.DimensionsBlock.DimensionBlock.DimensionSelector dimensionSelector;

							public DimensionBlock(B box) {
								super(box);
							}

							public void init() {
								super.init();
								if (dimensionSelector == null) dimensionSelector = register(new DimensionSelector(box()).id("a726076142").owner(AbstractCubeDialog.this));
							}

							public void unregister() {
								super.unregister();
								if (dimensionSelector != null) dimensionSelector.unregister();
							}

							/**
							 * Single-selection combo box that starts read-only, so the user cannot
							 * change it until something clears that flag.
							 */
							public class DimensionSelector extends SelectorComboBox<SelectorComboBoxNotifier, B> {
								public DimensionSelector(B box) {
									super(box);
									_multipleSelection(false);
									_readonly(true);
								}

								public void init() {
									super.init();
								}

								public void unregister() {
									super.unregister();
								}
							}
						}
					}

					/**
					 * Holds the list of attached items and the link that opens the attach dialog.
					 */
					public class AttachBlock extends Block<BlockNotifier, B> {
						public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.AttachBlock.AttachedElements attachedElements;
						public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.SelectionBlock.AttachBlock.AttachLink attachLink;

						public AttachBlock(B box) {
							super(box);
						}

						public void init() {
							super.init();
							// Unlike the other children, this assignment also writes the outer
							// dialog's attachedElements field directly, and box() is cast to
							// SumusBox because the list is declared for SumusBox only.
							if (attachedElements == null) attachedElements = AbstractCubeDialog.this.attachedElements = register(new AttachedElements((SumusBox) box()).id("a_1788243374").owner(AbstractCubeDialog.this));
							// This link is the one the outer init binds to attachDialog once the
							// whole tree exists.
							if (attachLink == null) attachLink = register(new AttachLink(box()).id("a_1547667274").owner(AbstractCubeDialog.this));
						}

						public void unregister() {
							super.unregister();
							if (attachedElements != null) attachedElements.unregister();
							if (attachLink != null) attachLink.unregister();
						}

						/**
						 * Non-collapsible repeating list of AttachedTemplateItem children typed
						 * with SumusBox rather than B; add, remove and clear all use the same
						 * container name "attachedElements", which must stay identical across the
						 * three.
						 */
						public class AttachedElements extends Multiple<SumusBox, AttachedTemplateItem, Void> implements NonCollapsable<SumusBox, AttachedTemplateItem, Void> {

							public AttachedElements(SumusBox box) {
								super(box);
							}

							public void init() {
								super.init();
							}

							public void unregister() {
								super.unregister();
							}

							/**
							 * The Void argument is ignored, so every call builds a fresh item
							 * whatever is passed.
							 */
							public AttachedTemplateItem add(Void value) {
								AttachedTemplateItem child = new AttachedTemplateItem((SumusBox) box());
								// Each item gets a random UUID as its id, so two adds never share
								// an id and ids change between runs.
								child.id(UUID.randomUUID().toString());
								add(child, "attachedElements");
								// The add notification is sent only after the child has been
								// placed under the container, so observers are told about an item
								// that is already attached.
								notifyAdd(child);
								return child;
							}

							/**
							 * Removes the given child from the same named container used by add.
							 */
							public void remove(AttachedTemplateItem child) {
								removeChild(child, "attachedElements");
							}

							/**
							 * Empties the named container through the parent class clear.
							 */
							public void clear() {
								super.clear("attachedElements");
							}
						}

						/**
						 * Link-mode control with an empty title that opens a dialog; the dialog it
						 * opens is set by the outer init through bindTo.
						 */
						public class AttachLink extends OpenDialog<OpenDialogNotifier, B> {
							public AttachLink(B box) {
								super(box);
								_title("");
								_mode(Actionable.Mode.valueOf("Link"));
							}

							public void init() {
								super.init();
							}

							public void unregister() {
								super.unregister();
							}
						}
					}
				}

				/**
				 * Single-choice toggle whose three options are the icon children registered in
				 * init, so only one view can be selected at a time.
				 */
				public class ViewSelector extends SelectorToggleBox<SelectorToggleBoxNotifier, B> {
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector.ListView listView;
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector.BarChartView barChartView;
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ViewSelector.TableView tableView;

					public ViewSelector(B box) {
						super(box);
						_multipleSelection(false);
					}

					public void init() {
						super.init();
						// Options are registered list, bar chart, table, giving the order in which
						// they are added to the toggle.
						if (listView == null) listView = register(new ListView(box()).id("a_459023669").owner(AbstractCubeDialog.this));
						if (barChartView == null) barChartView = register(new BarChartView(box()).id("a1504409400").owner(AbstractCubeDialog.this));
						if (tableView == null) tableView = register(new TableView(box()).id("a_2100582869").owner(AbstractCubeDialog.this));
					}

					public void unregister() {
						super.unregister();
						if (listView != null) listView.unregister();
						if (barChartView != null) barChartView.unregister();
						if (tableView != null) tableView.unregister();
					}

					/**
					 * Selector option drawn as the ViewHeadline material icon; its name matches
					 * the name of the field that holds it.
					 */
					public class ListView extends MaterialIcon<MaterialIconNotifier, B> implements SelectorOption {
						public ListView(B box) {
							super(box);
							name("listView");
							_icon("ViewHeadline");
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}

					/**
					 * Selector option drawn as the BarChart material icon and named
					 * "barChartView".
					 */
					public class BarChartView extends MaterialIcon<MaterialIconNotifier, B> implements SelectorOption {
						public BarChartView(B box) {
							super(box);
							name("barChartView");
							_icon("BarChart");
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}

					/**
					 * Selector option drawn as the Apps material icon and named "tableView".
					 */
					public class TableView extends MaterialIcon<MaterialIconNotifier, B> implements SelectorOption {
						public TableView(B box) {
							super(box);
							name("tableView");
							_icon("Apps");
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}
				}

				/**
				 * Holds the three action buttons: download, transpose and view details.
				 */
				public class ActionsBlock extends Block<BlockNotifier, B> {
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock.Download download;
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock.Transpose transpose;
					public AbstractCubeDialog<SumusBox>.ContentBlock.MainBlock.ViewBlock.ActionsBlock.ViewDetails viewDetails;

					public ActionsBlock(B box) {
						super(box);
					}

					public void init() {
						super.init();
						if (download == null) download = register(new Download(box()).id("a1881608994").owner(AbstractCubeDialog.this));
						if (transpose == null) transpose = register(new Transpose(box()).id("a_2059403297").owner(AbstractCubeDialog.this));
						if (viewDetails == null) viewDetails = register(new ViewDetails(box()).id("a_140217597").owner(AbstractCubeDialog.this));
					}

					public void unregister() {
						super.unregister();
						if (download != null) download.unregister();
						if (transpose != null) transpose.unregister();
						if (viewDetails != null) viewDetails.unregister();
					}

					/**
					 * Icon-button download action whose icon is a path to an image resource rather
					 * than a material icon name.
					 */
					public class Download extends io.mitenix.alexandria.ui.displays.components.Download<DownloadNotifier, B> {
						public Download(B box) {
							super(box);
							_title("Download");
							_mode(Actionable.Mode.valueOf("IconButton"));
							_icon("/icons/excel.png");
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}

					/**
					 * Icon-button action that starts read-only, so it cannot be triggered until
					 * that flag is cleared at runtime.
					 */
					public class Transpose extends Action<ActionNotifier, B> {
						public Transpose(B box) {
							super(box);
							_title("Transpose");
							_readonly(true);
							_mode(Actionable.Mode.valueOf("IconButton"));
							_icon("/icons/transpose.png");
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}

					/**
					 * Unlike the two actions above, it uses the MaterialIconButton mode, so its
					 * icon is the material icon name OpenInNew rather than an image path.
					 */
					public class ViewDetails extends Action<ActionNotifier, B> {
						public ViewDetails(B box) {
							super(box);
							_title("View details");
							_mode(Actionable.Mode.valueOf("MaterialIconButton"));
							_icon("OpenInNew");
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}
				}
			}
		}
	}

	/**
	 * Top-level block with a fixed label, a message text and a link action for the applied
	 * filters.
	 */
	public class FiltersBlock extends Block<BlockNotifier, B> {
		public AbstractCubeDialog<SumusBox>.FiltersBlock.AppliedFiltersText appliedFiltersText;
		public AbstractCubeDialog<SumusBox>.FiltersBlock.FiltersMessage filtersMessage;
		public AbstractCubeDialog<SumusBox>.FiltersBlock.ResetFilters resetFilters;

		public FiltersBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (appliedFiltersText == null) appliedFiltersText = register(new AppliedFiltersText(box()).id("a_87382631").owner(AbstractCubeDialog.this));
			if (filtersMessage == null) filtersMessage = register(new FiltersMessage(box()).id("a_93442090").owner(AbstractCubeDialog.this));
			if (resetFilters == null) resetFilters = register(new ResetFilters(box()).id("a_1995080074").owner(AbstractCubeDialog.this));
		}

		public void unregister() {
			super.unregister();
			if (appliedFiltersText != null) appliedFiltersText.unregister();
			if (filtersMessage != null) filtersMessage.unregister();
			if (resetFilters != null) resetFilters.unregister();
		}

		public class AppliedFiltersText extends Text<TextNotifier, B> {
			public AppliedFiltersText(B box) {
				super(box);
				// The only text in the tree given a fixed value at construction.
				_value("Applied filters");
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}

		/**
		 * Empty text whose content has to be filled in at runtime.
		 */
		public class FiltersMessage extends Text<TextNotifier, B> {
			public FiltersMessage(B box) {
				super(box);
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}

		/**
		 * Link-mode action titled "remove", shown next to the applied filters text.
		 */
		public class ResetFilters extends Action<ActionNotifier, B> {
			public ResetFilters(B box) {
				super(box);
				_title("remove");
				_mode(Actionable.Mode.valueOf("Link"));
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}
	}

	/**
	 * Top-level block pairing an empty message with a link action for suggested filters.
	 */
	public class SuggestedFiltersBlock extends Block<BlockNotifier, B> {
		public AbstractCubeDialog<SumusBox>.SuggestedFiltersBlock.SuggestedFiltersMessage suggestedFiltersMessage;
		public AbstractCubeDialog<SumusBox>.SuggestedFiltersBlock.ApplyFilters applyFilters;

		public SuggestedFiltersBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (suggestedFiltersMessage == null) suggestedFiltersMessage = register(new SuggestedFiltersMessage(box()).id("a_854090782").owner(AbstractCubeDialog.this));
			if (applyFilters == null) applyFilters = register(new ApplyFilters(box()).id("a_723350470").owner(AbstractCubeDialog.this));
		}

		public void unregister() {
			super.unregister();
			if (suggestedFiltersMessage != null) suggestedFiltersMessage.unregister();
			if (applyFilters != null) applyFilters.unregister();
		}

		public class SuggestedFiltersMessage extends Text<TextNotifier, B> {
			public SuggestedFiltersMessage(B box) {
				super(box);
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}

		/**
		 * Link-mode action titled "add as filter", shown next to the suggested filters message.
		 */
		public class ApplyFilters extends Action<ActionNotifier, B> {
			public ApplyFilters(B box) {
				super(box);
				_title("add as filter");
				_mode(Actionable.Mode.valueOf("Link"));
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}
	}

	/**
	 * Top-level block that wraps the zoom block, which holds the zoom selector.
	 */
	public class LevelBlock extends Block<BlockNotifier, B> {
		public AbstractCubeDialog<SumusBox>.LevelBlock.ZoomBlock zoomBlock;

		public LevelBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (zoomBlock == null) zoomBlock = register(new ZoomBlock(box()).id("a_136086586").owner(AbstractCubeDialog.this));
		}

		public void unregister() {
			super.unregister();
			if (zoomBlock != null) zoomBlock.unregister();
		}

		public class ZoomBlock extends Block<BlockNotifier, B> {
			public AbstractCubeDialog<SumusBox>.LevelBlock.ZoomBlock.ZoomSelector zoomSelector;

			public ZoomBlock(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (zoomSelector == null) zoomSelector = register(new ZoomSelector(box()).id("a1455883914").owner(AbstractCubeDialog.this));
			}

			public void unregister() {
				super.unregister();
				if (zoomSelector != null) zoomSelector.unregister();
			}

			/**
			 * Single-selection combo box with no initial options.
			 */
			public class ZoomSelector extends SelectorComboBox<SelectorComboBoxNotifier, B> {
				public ZoomSelector(B box) {
					super(box);
					_multipleSelection(false);
				}

				public void init() {
					super.init();
				}

				public void unregister() {
					super.unregister();
				}
			}
		}
	}

	/**
	 * Decision dialog that the attach link opens; its selector is both registered here and bound
	 * to the dialog by the outer init.
	 */
	public class AttachDialog extends DecisionDialog<DecisionDialogNotifier, B> {
		public AbstractCubeDialog<SumusBox>.AttachDialog.AttachSelector attachSelector;

		public AttachDialog(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// The dialog's selector is created inside the dialog's own init, so the outer init can
			// read attachDialog.attachSelector afterwards and bind it.
			if (attachSelector == null) attachSelector = register(new AttachSelector(box()).id("a_144176749").owner(AbstractCubeDialog.this));
		}

		public void unregister() {
			super.unregister();
			if (attachSelector != null) attachSelector.unregister();
		}

		/**
		 * Single-selection list box with no initial options, the selector the attach dialog is
		 * bound to.
		 */
		public class AttachSelector extends SelectorListBox<SelectorListBoxNotifier, B> {
			public AttachSelector(B box) {
				super(box);
				_multipleSelection(false);
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}
	}
}
