// Stand-in for the display framework's template push requester.
package io.mitenix.alexandria.ui.displays.requesters;

public class TemplatePushRequester extends DisplayPushRequester {
}
