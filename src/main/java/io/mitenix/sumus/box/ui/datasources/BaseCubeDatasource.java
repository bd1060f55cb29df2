package io.mitenix.sumus.box.ui.datasources;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.ui.model.TimeScale;
import io.mitenix.alexandria.ui.model.datasource.DynamicTableDatasource;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Slice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a cube datasource keeps besides its query: the box, the session, the ledger's name and
 * time scale, the ledger's translations in the session's language, and the slices locked
 * (attached) on some dimensions.
 */
public abstract class BaseCubeDatasource extends DynamicTableDatasource<Fact> {
	private final SumusBox box;
	private final UISession session;
	private final String name;
	private final TimeScale timeScale;
	private Map<Dimension, Slice> attachedValues = new LinkedHashMap<>();
	private Map<String, String> translations;

	public BaseCubeDatasource(SumusBox box, UISession session, String name, TimeScale timeScale) {
		this.box = box;
		this.session = session;
		this.name = name;
		this.timeScale = timeScale;
	}

	public SumusBox box() {
		return box;
	}

	public UISession session() {
		return session;
	}

	public String name() {
		return name;
	}

	public TimeScale timeScale() {
		return timeScale;
	}

	/**
	 * The timetag scale of the same name as the time scale.
	 */
	public Scale scale() {
		return Scale.valueOf(timeScale.name());
	}

	/**
	 * The session's language; "en" without a session.
	 */
	public String language() {
		return session != null ? session.discoverLanguage() : "en";
	}

	/**
	 * The word as the ledger's translations give it in the session's language, or the word itself.
	 * The translations are read once.
	 */
	public String translate(String word) {
		if (translations == null) translations = box.ledgerTranslations(name, language());
		return translations.getOrDefault(word, word);
	}

	/**
	 * Insertion order is kept.
	 */
	public Map<Dimension, Slice> attachedValues() {
		return attachedValues;
	}

	public BaseCubeDatasource attachedValues(Map<Dimension, Slice> values) {
		this.attachedValues = values;
		return this;
	}

	public BaseCubeDatasource putAttachedValue(Dimension dimension, Slice slice) {
		attachedValues.put(dimension, slice);
		return this;
	}

	public BaseCubeDatasource removeAttachedValue(Dimension dimension) {
		attachedValues.remove(dimension);
		return this;
	}

	/**
	 * The dimension's slice whose name, or its translation, is the given one; null if none is.
	 */
	public Slice slice(Dimension dimension, String name) {
		return dimension.slices().stream()
				.filter(s -> s.name().equals(name) || translate(s.name()).equals(name))
				.findFirst().orElse(null);
	}
}
