// Stand-in for the display framework's display: state kept in Java, children registered in order,
// a notifier that keeps what is pushed to the client, and a plain HTML rendering.
package io.mitenix.alexandria.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.UI;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.services.push.UISession;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Display<DN extends DisplayNotifier, B extends Box> {
	private final B box;
	protected DN notifier;
	private UISession session;
	private String key;
	private String id;
	private String name;
	private Display owner;
	private Display parent;
	private final List<Display> children = new ArrayList<>();
	private boolean visible = true;

	public Display(B box) {
		this.box = box;
		this.notifier = createNotifier();
	}

	public B box() {
		return box;
	}

	public UISession session() {
		return session;
	}

	public void session(UISession session) {
		this.session = session;
		this.key = session.add(this);
		new ArrayList<>(children).forEach(c -> c.session(session));
	}

	public String key() {
		return key;
	}

	public String id() {
		return id;
	}

	public Display id(String id) {
		this.id = id;
		return this;
	}

	public String name() {
		return name;
	}

	public Display name(String name) {
		this.name = name;
		return this;
	}

	public Display owner() {
		return owner;
	}

	public Display owner(Display owner) {
		this.owner = owner;
		return this;
	}

	public Display parent() {
		return parent;
	}

	public List<Display> children() {
		return new ArrayList<>(children);
	}

	public DN notifier() {
		return notifier;
	}

	public void init() {
	}

	public void didMount() {
	}

	public void refresh() {
	}

	public String translate(String word) {
		return word;
	}

	public void visible(boolean value) {
		this.visible = value;
	}

	public boolean isVisible() {
		return visible;
	}

	public void notifyUser(String message, UserMessage.Type type) {
		if (session != null) session.notifyUser(message, type);
	}

	/**
	 * Attaches the child, gives it this display's session and runs its init at once; its
	 * didMount runs when the request that attached it ends.
	 */
	@SuppressWarnings("unchecked")
	protected <D extends Display> D register(Display child) {
		child.parent = this;
		if (child.owner == null) child.owner = this;
		children.add(child);
		if (session != null) child.session(session);
		child.init();
		if (session != null) session.mount(child);
		return (D) child;
	}

	public void unregister() {
		if (parent != null) parent.children.remove(this);
		parent = null;
		if (session != null) session.remove(key);
	}

	/**
	 * The operations a posted request names: each component answers its own.
	 */
	public Object execute(String operation, String value) {
		return null;
	}

	public void render(StringBuilder out) {
		if (!visible) return;
		out.append("<div class=\"").append(type()).append("\"").append(id != null ? " data-id=\"" + escape(id) + "\"" : "")
				.append(" data-endpoint=\"/").append(endpoint()).append("/").append(key).append("\">");
		renderContent(out);
		if (notifier != null) notifier.render(out);
		renderChildren(out);
		out.append("</div>\n");
	}

	protected void renderContent(StringBuilder out) {
	}

	protected void renderChildren(StringBuilder out) {
		new ArrayList<>(children).forEach(c -> c.render(out));
	}

	protected String type() {
		Class<?> type = getClass();
		while (!type.getPackageName().startsWith("io.mitenix.alexandria")) type = type.getSuperclass();
		return type.getSimpleName().toLowerCase();
	}

	/**
	 * A form that posts the operation to this display, through the endpoint of the nearest
	 * registered display above it.
	 */
	protected void form(StringBuilder out, String operation, String value, String label, boolean enabled) {
		out.append("<form method=\"post\" action=\"/").append(endpoint()).append("/").append(key).append("\">")
				.append("<input type=\"hidden\" name=\"operation\" value=\"").append(operation).append("\">");
		if (value != null) out.append("<input type=\"hidden\" name=\"v\" value=\"").append(escape(value)).append("\">");
		out.append("<button").append(enabled ? "" : " disabled").append(">").append(escape(label)).append("</button></form>");
	}

	/**
	 * A form that posts the operation with the value typed in.
	 */
	protected void input(StringBuilder out, String operation, String value, String hint) {
		out.append("<form method=\"post\" action=\"/").append(endpoint()).append("/").append(key).append("\">")
				.append("<input type=\"hidden\" name=\"operation\" value=\"").append(operation).append("\">")
				.append("<input name=\"v\" value=\"").append(escape(value)).append("\" title=\"").append(escape(hint)).append("\">")
				.append("<button>OK</button></form>");
	}

	protected String endpoint() {
		for (Display d = this; d != null; d = d.parent) {
			String name = UI.displayName(d.getClass());
			if (name != null) return name;
		}
		return "display";
	}

	public static String escape(String value) {
		if (value == null) return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@SuppressWarnings("unchecked")
	private DN createNotifier() {
		try {
			Class<?> type = UI.notifierOf(getClass());
			if (type == null) type = notifierType(getClass());
			return (DN) type.getConstructor(Display.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Class<?> notifierType(Class<?> type) {
		Map<TypeVariable<?>, Type> bindings = new HashMap<>();
		for (Class<?> current = type; current != null && current != Display.class; current = current.getSuperclass()) {
			if (!(current.getGenericSuperclass() instanceof ParameterizedType parameterized)) continue;
			TypeVariable<?>[] variables = ((Class<?>) parameterized.getRawType()).getTypeParameters();
			for (int i = 0; i < variables.length; i++) bindings.put(variables[i], parameterized.getActualTypeArguments()[i]);
		}
		Type result = Display.class.getTypeParameters()[0];
		while (result instanceof TypeVariable<?> variable) result = bindings.getOrDefault(variable, variable.getBounds()[0]);
		if (result instanceof ParameterizedType parameterized) result = parameterized.getRawType();
		return result instanceof Class<?> c ? c : DisplayNotifier.class;
	}
}
