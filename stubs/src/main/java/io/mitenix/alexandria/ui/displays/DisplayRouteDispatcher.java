// Stand-in for the display framework's route dispatcher: the client-side address routing, which
// this plain stand-in does not need beyond the server's own routes.
package io.mitenix.alexandria.ui.displays;

public class DisplayRouteDispatcher {
}
