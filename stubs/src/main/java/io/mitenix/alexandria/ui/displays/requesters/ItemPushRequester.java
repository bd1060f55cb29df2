// Stand-in for the display framework's item push requester.
package io.mitenix.alexandria.ui.displays.requesters;

public class ItemPushRequester extends DisplayPushRequester {
}
