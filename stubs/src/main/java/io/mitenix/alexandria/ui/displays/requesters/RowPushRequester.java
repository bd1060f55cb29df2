// Stand-in for the display framework's row push requester.
package io.mitenix.alexandria.ui.displays.requesters;

public class RowPushRequester extends DisplayPushRequester {
}
