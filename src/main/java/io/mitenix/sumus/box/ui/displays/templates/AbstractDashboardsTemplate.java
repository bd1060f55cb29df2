/*
 * Builds a dashboard-picking screen from two children: a prompt text and a single-choice list box
 * tied to a path with a dashboard placeholder. init creates each child only while its field is
 * null, and remove unregisters both after the base removal.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.SelectorListBox;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.addressable.Addressed;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorListBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;

import java.util.function.Function;

public abstract class AbstractDashboardsTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractDashboardsTemplate<B>.SelectDashboardMessage selectDashboardMessage;
	public AbstractDashboardsTemplate<B>.DashboardSelector dashboardSelector;

	public AbstractDashboardsTemplate(B box) {
		super(box);
		id("dashboardsTemplate");
	}

	@Override
	public void init() {
		super.init();
		// Both children are owned by this template; the prompt is registered before the selector.
		if(selectDashboardMessage == null) this.<AbstractDashboardsTemplate<B>.SelectDashboardMessage>register(selectDashboardMessage = (SelectDashboardMessage)new SelectDashboardMessage(box()).id("a1581789121").owner(this));
		if(dashboardSelector == null) this.<AbstractDashboardsTemplate<B>.DashboardSelector>register(dashboardSelector = (DashboardSelector)new DashboardSelector(box()).id("a716796588").owner(this));
	}

	@Override
	public void remove() {
		super.remove();
		if(selectDashboardMessage != null) selectDashboardMessage.unregister();
		// The null checks cover a remove without a prior init.
		if(dashboardSelector != null) dashboardSelector.unregister();
	}

	public class SelectDashboardMessage extends Text<TextNotifier, B> {
		public SelectDashboardMessage(B box) {
			super(box);
			_value("Select dashboard");
		}

		@Override
		public void init() {
			super.init();
		}

		@Override
		public void unregister() {
			super.unregister();
		}

	}

	public class DashboardSelector extends SelectorListBox<SelectorListBoxNotifier, B> implements Addressed<AbstractDashboardsTemplate<B>.DashboardSelector> {
		public DashboardSelector(B box) {
			super(box);
			_multipleSelection(false);
			// The path template contains a :dashboard placeholder; address(resolver) below
			// produces the concrete address from it.
			_path("/dashboard/:dashboard");
		}

		@Override
		public void init() {
			super.init();
		}

		@Override
		public void unregister() {
			super.unregister();
		}

		@Override
		public AbstractDashboardsTemplate<B>.DashboardSelector address(Function<String, String> addressFromPathResolver) {
			address(addressFromPathResolver.apply(this.path()));
			return this;
		}
	}
}
