// Stand-in for the display framework's notifier provider, handed to resources and requesters.
package io.mitenix.alexandria.ui.displays.notifiers;

public class DisplayNotifierProvider {
}
