/*
 * Lays out one cube entry with a title text, a view link and an analyze link that opens a dialog
 * containing a CubeTemplate. init builds the children in order, so the dialog exists before its
 * embedded template is copied out and before the analyze link is bound to it. The dialog writes
 * its CubeTemplate into both its own field and the outer cubeStamp. Unregistering the dialog also
 * unregisters that template.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Dialog;
import io.mitenix.alexandria.ui.displays.components.OpenDialog;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;

public abstract class AbstractCubeAnalyzeTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractCubeAnalyzeTemplate<B>.CubeTitle cubeTitle;
	public AbstractCubeAnalyzeTemplate<B>.View view;
	public AbstractCubeAnalyzeTemplate<B>.Analyze analyze;
	public AbstractCubeAnalyzeTemplate<B>.CubeDialog cubeDialog;
	public CubeTemplate cubeStamp;

	public AbstractCubeAnalyzeTemplate(B box) {
		super(box);
		id("cubeAnalyzeTemplate");
	}

	public void init() {
		super.init();
		if(cubeTitle == null) cubeTitle = register(new AbstractCubeAnalyzeTemplate.CubeTitle(box()).id("a569154902").owner(this));
		if(view == null) view = register(new AbstractCubeAnalyzeTemplate.View(box()).id("a1189220498").owner(this));
		if(analyze == null) analyze = register(new AbstractCubeAnalyzeTemplate.Analyze(box()).id("a1859134527").owner(this));
		if(cubeDialog == null) cubeDialog = register(new AbstractCubeAnalyzeTemplate.CubeDialog(box()).id("a5300746").owner(this));
		// Mirrors the dialog's embedded template into the outer field. CubeDialog.init also writes
		// that field directly, so whichever of the two assignments runs last decides the value.
		if(cubeDialog != null) cubeStamp = this.cubeDialog.cubeStamp;
		// Binding comes after the dialog line above, so the analyze link is tied to the dialog
		// instance now held in cubeDialog rather than to null.
		if(analyze != null) this.analyze.bindTo(this.cubeDialog);
	}

	public void remove() {
		super.remove();
		if(cubeTitle != null) cubeTitle.unregister();
		if(view != null) view.unregister();
		if(analyze != null) analyze.unregister();
		if(cubeDialog != null) cubeDialog.unregister();
	}

	public class CubeTitle extends Text<TextNotifier, B> {
		public CubeTitle(B box) {
			super(box);
		}

		public void init() {
			super.init();
		}

		public void unregister() {
			super.unregister();
		}
	}

	public class View extends Action<ActionNotifier, B> {
		public View(B box) {
			super(box);
			_title("[view]");
			_mode(Actionable.Mode.valueOf("Link"));
		}

		public void init() {
			super.init();
		}

		public void unregister() {
			super.unregister();
		}
	}

	public class Analyze extends OpenDialog<OpenDialogNotifier, B> {
		public Analyze(B box) {
			super(box);
			_title("[analyze]");
			_mode(Actionable.Mode.valueOf("Link"));
		}

		public void init() {
			super.init();
		}

		public void unregister() {
			super.unregister();
		}
	}

	public class CubeDialog extends Dialog<DialogNotifier, B> {
		public CubeTemplate cubeStamp;

		public CubeDialog(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// The chained assignment stores the one CubeTemplate in both fields. The box is cast
			// to SumusBox, so the dialog needs a SumusBox as its box or the cast throws
			// ClassCastException.
			if(cubeStamp == null) cubeStamp = AbstractCubeAnalyzeTemplate.this.cubeStamp = register(new CubeTemplate((SumusBox)box()).id("a_67977063"));
		}

		public void unregister() {
			super.unregister();
			// The embedded template is unregistered together with the dialog, because the outer
			// remove only unregisters the four direct children.
			if(cubeStamp != null) cubeStamp.unregister();
		}
	}
}
