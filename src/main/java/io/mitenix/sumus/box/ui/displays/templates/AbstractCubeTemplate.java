/*
 * Builds a cube browsing page from two top-level blocks. The selector area holds a no-data
 * message, a period block with a date editor and a temporal slider, and a single-choice cube list
 * tied to a path. The content area holds a loading spinner, a block containing a CubeDialog, and a
 * CubeViewer. Each block's init creates its own children only when their fields are null, and
 * registers most nested components with the outer template as owner. After the two top blocks are
 * registered, init copies every nested child into a flat public field on the template so callers
 * can reach it directly. remove unregisters just the two top blocks, and each block's unregister
 * cascades down to its children.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.DateEditable;
import io.mitenix.alexandria.ui.displays.components.SelectorListBox;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.TemporalSlider;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.addressable.Addressed;
import io.mitenix.alexandria.ui.displays.components.slider.ordinals.DayOrdinal;
import io.mitenix.alexandria.ui.displays.components.slider.ordinals.MonthOrdinal;
import io.mitenix.alexandria.ui.displays.components.slider.ordinals.YearOrdinal;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DateEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorListBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemporalSliderNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeTemplateNotifier;

import java.time.Instant;
import java.util.function.Function;

/**
 * DN lets a subclass parameterize the template with a more specific CubeTemplateNotifier, while
 * the flat fields below are declared with the concrete CubeTemplateNotifier and SumusBox types.
 */
public abstract class AbstractCubeTemplate<DN extends CubeTemplateNotifier, B extends Box> extends Template<DN, Void, B> {
    public AbstractCubeTemplate<DN, B>.CubeSelectorBlock cubeSelectorBlock;
    /**
     * Shortcut to cubeSelectorBlock.noCubesMessage. This and the following flat fields are filled
     * by init from the nested blocks and reference the same instances.
     */
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.NoCubesMessage noCubesMessage;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock periodBlock;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.TimetagEditorBlock timetagEditorBlock;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.TimetagEditorBlock.TimetagEditor timetagEditor;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.NavigationSelectorBlock navigationSelectorBlock;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.NavigationSelectorBlock.NavigationSelector navigationSelector;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.CubeSelector cubeSelector;
    public AbstractCubeTemplate<DN, B>.CubePageContent cubePageContent;
    /**
     * Shortcut to the loading block; its spinner is copied into loadingSpinner only when this
     * field is non-null.
     */
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubePageContent.Loading loading;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubePageContent.Loading.LoadingSpinner loadingSpinner;
    public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubePageContent.CubeDialogBlock cubeDialogBlock;
    /**
     * Filled twice with the same instance: first directly by CubeDialogBlock.init through its
     * chained assignment, then again by the copy at the end of init.
     */
    public CubeDialog cubeDialog;
    public CubeViewer cubeViewer;

    public AbstractCubeTemplate(B box) {
        super(box);
        id("cubeTemplate");
    }

    public void init() {
        super.init();
        // The selector block must be registered before the copies below, which all walk down from
        // it; a block already assigned to the field is kept.
        if(cubeSelectorBlock == null) cubeSelectorBlock = register(new AbstractCubeTemplate.CubeSelectorBlock(box()).id("a1141412200").owner(this));
        // Each copy reads whatever the nested field holds right now, so it stays null if that
        // block has not built the child yet.
        if(cubeSelectorBlock != null) noCubesMessage = this.cubeSelectorBlock.noCubesMessage;
        if(cubeSelectorBlock != null) periodBlock = this.cubeSelectorBlock.periodBlock;
        // The guard tests the flat periodBlock taken just above from
        // cubeSelectorBlock.periodBlock, so the longer chain is followed only after its middle
        // link has been seen non-null.
        if(periodBlock != null) timetagEditorBlock = this.cubeSelectorBlock.periodBlock.timetagEditorBlock;
        if(timetagEditorBlock != null) timetagEditor = this.cubeSelectorBlock.periodBlock.timetagEditorBlock.timetagEditor;
        if(periodBlock != null) navigationSelectorBlock = this.cubeSelectorBlock.periodBlock.navigationSelectorBlock;
        if(navigationSelectorBlock != null) navigationSelector = this.cubeSelectorBlock.periodBlock.navigationSelectorBlock.navigationSelector;
        if(cubeSelectorBlock != null) cubeSelector = this.cubeSelectorBlock.cubeSelector;
        // The content block comes second, and its copies follow the same pattern, starting from
        // loading, the dialog block and the viewer.
        if(cubePageContent == null) cubePageContent = register(new AbstractCubeTemplate.CubePageContent(box()).id("a736063204").owner(this));
        if(cubePageContent != null) loading = this.cubePageContent.loading;
        if(loading != null) loadingSpinner = this.cubePageContent.loading.loadingSpinner;
        if(cubePageContent != null) cubeDialogBlock = this.cubePageContent.cubeDialogBlock;
        // This is the same instance that CubeDialogBlock.init already stored here through its
        // chained assignment.
        if(cubeDialogBlock != null) cubeDialog = this.cubePageContent.cubeDialogBlock.cubeDialog;
        if(cubePageContent != null) cubeViewer = this.cubePageContent.cubeViewer;
    }

    public void remove() {
        super.remove();
        // Only the two top blocks are unregistered here. Their unregister methods reach each
        // nested component that exists, so the flat shortcut fields need no calls of their own.
        if(cubeSelectorBlock != null) cubeSelectorBlock.unregister();
        if(cubePageContent != null) cubePageContent.unregister();
    }

    public class CubeSelectorBlock extends Block<BlockNotifier, B> {
        public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.NoCubesMessage noCubesMessage;
        public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock periodBlock;
        public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.CubeSelector cubeSelector;

        public CubeSelectorBlock(B box) {
            super(box);
        }

        /**
         * Follows the same create-if-null pattern as the template: each child field keeps a
         * preassigned component, and only null fields are built and registered.
         */
        public void init() {
            super.init();
            // Nested components name the outer template as owner, not this block, so owned
            // children deep in the tree point at the template rather than at their enclosing
            // block.
            if(noCubesMessage == null) noCubesMessage = register(new AbstractCubeTemplate.CubeSelectorBlock.NoCubesMessage(box()).id("a_1764087967").owner(AbstractCubeTemplate.this));
            if(periodBlock == null) periodBlock = register(new AbstractCubeTemplate.CubeSelectorBlock.PeriodBlock(box()).id("a872932085").owner(AbstractCubeTemplate.this));
            if(cubeSelector == null) cubeSelector = register(new AbstractCubeTemplate.CubeSelectorBlock.CubeSelector(box()).id("a_1055229781").owner(AbstractCubeTemplate.this));
        }

        public void unregister() {
            // super.unregister runs first, then each existing child is unregistered in the same
            // order it was created.
            super.unregister();
            if(noCubesMessage != null) noCubesMessage.unregister();
            if(periodBlock != null) periodBlock.unregister();
            if(cubeSelector != null) cubeSelector.unregister();
        }

        public class NoCubesMessage extends Text<TextNotifier, B> {
            public NoCubesMessage(B box) {
                super(box);
                _value("No data found");
            }

            public void init() {
                super.init();
            }

            public void unregister() {
                super.unregister();
            }
        }

        /**
         * Groups the two period controls, a date editor and a temporal slider, each wrapped in its
         * own block.
         */
        public class PeriodBlock extends Block<BlockNotifier, B> {
            public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.TimetagEditorBlock timetagEditorBlock;
            public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.NavigationSelectorBlock navigationSelectorBlock;

            public PeriodBlock(B box) {
                super(box);
            }

            public void init() {
                super.init();
                // The date editor block is created before the slider block, the same order used
                // when unregistering.
                if(timetagEditorBlock == null) timetagEditorBlock = register(new AbstractCubeTemplate.CubeSelectorBlock.PeriodBlock.TimetagEditorBlock(box()).id("a1220887783").owner(AbstractCubeTemplate.this));
                if(navigationSelectorBlock == null) navigationSelectorBlock = register(new AbstractCubeTemplate.CubeSelectorBlock.PeriodBlock.NavigationSelectorBlock(box()).id("a_852166127").owner(AbstractCubeTemplate.this));
            }

            public void unregister() {
                super.unregister();
                if(timetagEditorBlock != null) timetagEditorBlock.unregister();
                if(navigationSelectorBlock != null) navigationSelectorBlock.unregister();
            }

            public class TimetagEditorBlock extends Block<BlockNotifier, B> {
                public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.TimetagEditorBlock.TimetagEditor timetagEditor;

                public TimetagEditorBlock(B box) {
                    super(box);
                }

                public void init() {
                    super.init();
                    if(timetagEditor == null) timetagEditor = register(new AbstractCubeTemplate.CubeSelectorBlock.PeriodBlock.TimetagEditorBlock.TimetagEditor(box()).id("a_1835135871").owner(AbstractCubeTemplate.this));
                }

                public void unregister() {
                    super.unregister();
                    if(timetagEditor != null) timetagEditor.unregister();
                }

                public class TimetagEditor extends DateEditable<DateEditableNotifier, B> {
                    public TimetagEditor(B box) {
                        super(box);
                    }

                    public void init() {
                        super.init();
                    }

                    public void unregister() {
                        super.unregister();
                    }
                }
            }

            public class NavigationSelectorBlock extends Block<BlockNotifier, B> {
                public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubeSelectorBlock.PeriodBlock.NavigationSelectorBlock.NavigationSelector navigationSelector;

                public NavigationSelectorBlock(B box) {
                    super(box);
                }

                public void init() {
                    super.init();
                    if(navigationSelector == null) navigationSelector = register(new AbstractCubeTemplate.CubeSelectorBlock.PeriodBlock.NavigationSelectorBlock.NavigationSelector(box()).id("a950648331").owner(AbstractCubeTemplate.this));
                }

                public void unregister() {
                    super.unregister();
                    if(navigationSelector != null) navigationSelector.unregister();
                }

                public class NavigationSelector extends TemporalSlider<TemporalSliderNotifier, B> {
                    public NavigationSelector(B box) {
                        super(box);
                        _value(-1);
                        // The selectable range is built from two fixed epoch-millisecond
                        // constants, with the earlier bound passed first.
                        _range(Instant.ofEpochMilli(1262304000000L), Instant.ofEpochMilli(1575158400000L));
                        // Day, month and year ordinals are added in that order, finest first.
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
         * Cube list bound to the path /olap/:cube with single selection; implementing Addressed
         * lets it be resolved to a concrete address.
         */
        public class CubeSelector extends SelectorListBox<SelectorListBoxNotifier, B> implements Addressed<AbstractCubeTemplate<DN, B>.CubeSelectorBlock.CubeSelector> {
            public CubeSelector(B box) {
                super(box);
                _multipleSelection(false);
                _path("/olap/:cube");
            }

            public void init() {
                super.init();
            }

            public void unregister() {
                super.unregister();
            }

            /**
             * Passes the component's path through the caller's resolver and stores the result with
             * address(String). For example, a resolver that replaces :cube with sales yields
             * /olap/sales. Returns this so the call can be chained.
             */
            public AbstractCubeTemplate<DN, B>.CubeSelectorBlock.CubeSelector address(Function<String, String> addressFromPathResolver) {
                address(addressFromPathResolver.apply(path()));
                return this;
            }
        }
    }

    /**
     * Content area under the selector; holds the loading indicator, the dialog block and the
     * viewer.
     */
    public class CubePageContent extends Block<BlockNotifier, B> {
        public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubePageContent.Loading loading;
        public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubePageContent.CubeDialogBlock cubeDialogBlock;
        public CubeViewer cubeViewer;

        public CubePageContent(B box) {
            super(box);
        }

        public void init() {
            super.init();
            if(loading == null) loading = register(new AbstractCubeTemplate.CubePageContent.Loading(box()).id("a_232467743").owner(AbstractCubeTemplate.this));
            if(cubeDialogBlock == null) cubeDialogBlock = register(new AbstractCubeTemplate.CubePageContent.CubeDialogBlock(box()).id("a719055851").owner(AbstractCubeTemplate.this));
            // The viewer is registered without an owner call, unlike the blocks, and the chained
            // assignment stores it both here and in the template's cubeViewer.
            if(cubeViewer == null) cubeViewer = AbstractCubeTemplate.this.cubeViewer = register(new CubeViewer(box()).id("a_363620638"));
        }

        public void unregister() {
            super.unregister();
            if(loading != null) loading.unregister();
            if(cubeDialogBlock != null) cubeDialogBlock.unregister();
            // Children are unregistered in creation order, with the viewer last.
            if(cubeViewer != null) cubeViewer.unregister();
        }

        public class Loading extends Block<BlockNotifier, B> {
            public AbstractCubeTemplate<CubeTemplateNotifier, SumusBox>.CubePageContent.Loading.LoadingSpinner loadingSpinner;

            public Loading(B box) {
                super(box);
            }

            public void init() {
                super.init();
                if(loadingSpinner == null) loadingSpinner = register(new AbstractCubeTemplate.CubePageContent.Loading.LoadingSpinner(box()).id("a1030877037").owner(AbstractCubeTemplate.this));
            }

            public void unregister() {
                super.unregister();
                if(loadingSpinner != null) loadingSpinner.unregister();
            }

            public class LoadingSpinner extends Spinner<SpinnerNotifier, B> {
                public LoadingSpinner(B box) {
                    super(box);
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
         * Holds the CubeDialog so it is registered and unregistered together with the content
         * area.
         */
        public class CubeDialogBlock extends Block<BlockNotifier, B> {
            public CubeDialog cubeDialog;

            public CubeDialogBlock(B box) {
                super(box);
            }

            public void init() {
                super.init();
                // The chained assignment puts the dialog in this block and in the template's
                // cubeDialog field at once; like the viewer, it gets no owner call.
                if(cubeDialog == null) cubeDialog = AbstractCubeTemplate.this.cubeDialog = register(new CubeDialog(box()).id("a1281006322"));
            }

            public void unregister() {
                super.unregister();
                // Unregistering the block also unregisters its dialog, which is how the template's
                // remove reaches it.
                if(cubeDialog != null) cubeDialog.unregister();
            }
        }
    }
}
