package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.sumus.box.SumusBox;

public class StoryboardsTemplate extends AbstractStoryboardsTemplate<SumusBox> {

	public StoryboardsTemplate(SumusBox box) {
		super(box);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Cleared first so repeated refreshes don't list storyboards twice.
		storyboardSelector.clear();
		storyboardSelector.addAll(box().storyboardNames());
	}

}
