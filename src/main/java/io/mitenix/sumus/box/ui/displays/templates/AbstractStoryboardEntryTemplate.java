/*
 * Builds one storyboard entry: a title text, an "[analyze]" link and a dialog that holds a
 * StoryboardTemplate. init creates the three components, copies the dialog's stamp into a
 * top-level field and then binds the link to the dialog. The dialog's own init creates the stamp,
 * writing it into both the dialog and this template, and its unregister passes removal on to the
 * stamp.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Dialog;
import io.mitenix.alexandria.ui.displays.components.OpenDialog;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;

public abstract class AbstractStoryboardEntryTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public StoryboardTitle storyboardTitle;
	public Analyze analyze;
	public StoryboardDialog storyboardDialog;
	public StoryboardTemplate storyboardStamp;

	public AbstractStoryboardEntryTemplate(B box) {
		super(box);
		id("storyboardEntryTemplate");
	}

	@Override
	public void init() {
		super.init();
		// Components are created only while their fields are null, and each names this template as
		// its owner.
		if (storyboardTitle == null) storyboardTitle = register(new StoryboardTitle(box()).<StoryboardTitle>id("a_61643836").owner(this));
		if (analyze == null) analyze = register(new Analyze(box()).<Analyze>id("a_1977393079").owner(this));
		if (storyboardDialog == null) storyboardDialog = register(new StoryboardDialog(box()).<StoryboardDialog>id("a1925376348").owner(this));
		// StoryboardDialog.init also writes the stamp straight into this field, so both paths end
		// with the same instance once that init has run.
		if (storyboardDialog != null) storyboardStamp = storyboardDialog.storyboardStamp;
		// The bind must follow the dialog's creation; it would otherwise receive a null dialog.
		if (analyze != null) analyze.bindTo(storyboardDialog);
	}

	@Override
	public void remove() {
		super.remove();
		if (storyboardTitle != null) storyboardTitle.unregister();
		if (analyze != null) analyze.unregister();
		if (storyboardDialog != null) storyboardDialog.unregister();
	}

	public class StoryboardTitle extends Text<TextNotifier, B> {

		public StoryboardTitle(B box) {
			super(box);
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

	public class Analyze extends OpenDialog<OpenDialogNotifier, B> {

		public Analyze(B box) {
			super(box);
			// The title is set in the constructor; valueOf throws IllegalArgumentException if
			// Actionable.Mode has no constant named Link.
			_title("[analyze]");
			_mode(Actionable.Mode.valueOf("Link"));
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

	public class StoryboardDialog extends Dialog<DialogNotifier, B> {
		public StoryboardTemplate storyboardStamp;

		public StoryboardDialog(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The cast throws ClassCastException unless the box is a SumusBox, and unlike the
			// other components the stamp is given no owner.
			if (storyboardStamp == null) storyboardStamp = AbstractStoryboardEntryTemplate.this.storyboardStamp = register(new StoryboardTemplate((SumusBox) box()).<StoryboardTemplate>id("a1377850959"));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (storyboardStamp != null) storyboardStamp.unregister();
		}


	}

}
