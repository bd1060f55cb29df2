/*
 * Common contract: renders a cube for a dashboard node as markup text.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;

public interface TemplateBuilder {
	String build(Cube cube, Dashboard.Node node);
}
