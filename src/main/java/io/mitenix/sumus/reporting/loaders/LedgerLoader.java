/*
 * Turns a ledger name and one or more timetags into a Ledger, reading files under one folder and
 * falling back to LedgerAggregator when a timetag's file is absent. Scale and Period requests are
 * expanded to timetags. Loading reads the definition once, loads one part per timetag, then
 * assembles them: no parts gives an EmptyLedger, one part is returned as is, and several are
 * combined in a CompositeLedger. Non-master parts pass through a ColumnarLedgerDecorator over the
 * same folder.
 */
package io.mitenix.sumus.reporting.loaders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.LedgerDecorator;
import io.mitenix.sumus.engine.ledgers.EmptyLedger;
import io.mitenix.sumus.engine.ledgers.columnar.ColumnarLedger;
import io.mitenix.sumus.engine.ledgers.columnar.ColumnarLedgerDecorator;
import io.mitenix.sumus.engine.ledgers.composite.CompositeLedger;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class LedgerLoader {
	private final File folder;
	private final LedgerDecorator<ColumnarLedger> decorator;
	private final LedgerAggregator aggregator;

	/**
	 * Decorator and aggregator share this folder, so definitions and data all resolve from one
	 * root.
	 */
	public LedgerLoader(File folder) {
		this.folder = folder;
		decorator = new ColumnarLedgerDecorator(folder);
		aggregator = new LedgerAggregator(folder);
	}

	public synchronized Ledger ledger(String name, Scale scale, Timetag timetag) {
		return ledger(name, new Period(scale), timetag);
	}

	/**
	 * The Period decides which timetags around the given one are loaded; the lock is shared with
	 * the other overloads.
	 */
	public synchronized Ledger ledger(String name, Period period, Timetag timetag) {
		return ledger(name, period.timetags(timetag).toArray(Timetag[]::new));
	}

	/**
	 * Never throws. A missing ledger gives an EmptyLedger silently, and any other failure is
	 * logged with its cause before an EmptyLedger is returned. All public entry points share this
	 * instance's lock, so loads run one at a time.
	 */
	public synchronized Ledger ledger(String name, Timetag... timetags) {
		try {
			return loadLedger(name, timetags);
		} catch (LedgerNotFoundException e) {
			return new EmptyLedger();
		} catch (Throwable e) {
			Logger.warn("Error loading ledger: " + name);
			Logger.error(e);
			return new EmptyLedger();
		}
	}

	/**
	 * Several parts go into a CompositeLedger built with "date", each added together with its
	 * timetag.
	 */
	private Ledger loadLedger(String name, Timetag... timetags) throws IOException, LedgerNotFoundException, ParseException {
		Map<Timetag, Ledger> ledgers = loadLedgers(name, timetags);
		if (ledgers.isEmpty()) throw new LedgerNotFoundException();
		if (ledgers.size() == 1)
			return ledgers.values().stream().findFirst().orElseThrow(LedgerNotFoundException::new);

		CompositeLedger composite = new CompositeLedger("date");
		ledgers.forEach((timetag, ledger) -> composite.add(ledger, timetag));
		return composite;
	}

	/**
	 * Timetags with neither a file nor an aggregation are left out of the map, and repeated
	 * timetags collapse to one entry.
	 */
	private Map<Timetag, Ledger> loadLedgers(String name, Timetag... timetags) throws IOException, ParseException {
		LedgerDefinition definition = definition(name);
		Map<Timetag, Ledger> ledgers = new HashMap<>();
		for (Timetag timetag : timetags) {
			Ledger ledger = loadLedger(name, definition, timetag);
			if (ledger != null) ledgers.put(timetag, ledger);
		}
		return ledgers;
	}

	/**
	 * A file on disk wins over aggregation. For Master ledgers ledgerFile ignores the timetag, so
	 * every timetag resolves to the same file, and Master definitions are never aggregable.
	 */
	private Ledger loadLedger(String name, LedgerDefinition definition, Timetag timetag) throws IOException {
		File file = ledgerFile(name, definition, timetag);
		if (file.exists()) return ledger(definition, file);
		if (LedgerAggregator.isAggregable(definition)) return aggregatedLedger(name, definition, timetag);
		return null;
	}

	/**
	 * Any aggregation failure is logged and gives null, so that timetag is skipped instead of
	 * failing the whole load.
	 */
	private Ledger aggregatedLedger(String name, LedgerDefinition definition, Timetag timetag) {
		try {
			String[][] content = aggregator.aggregate(name, definition, timetag);
			return ledger(definition, content);
		} catch (Throwable e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Files are read as tab-separated, and master ledgers are returned undecorated.
	 */
	private Ledger ledger(LedgerDefinition definition, File file) throws IOException {
		ColumnarLedger columnar = new ColumnarLedger(definition).load(file, "\t");
		return isMaster(definition) ? columnar : decorator.decorate(columnar);
	}

	/**
	 * Aggregated content is always decorated, since only non-master definitions reach aggregation.
	 */
	private Ledger ledger(LedgerDefinition definition, String[][] content) {
		return decorator.decorate(new ColumnarLedger(definition).load(content));
	}

	private LedgerDefinition definition(String type) throws ParseException {
		return LedgerDefinition.load(folder, new File(folder, type + ".ledger"));
	}

	/**
	 * For type sales the path is <folder>/sales/<timetag>.tsv; for a master type customers it is
	 * <folder>/customers.tsv.
	 */
	private File ledgerFile(String type, LedgerDefinition definition, Timetag timetag) {
		return isMaster(definition) ? new File(folder, type + ".tsv") : new File(folder, type + "/" + timetag + ".tsv");
	}

	private static boolean isMaster(LedgerDefinition definition) {
		return definition != null && definition.content == LedgerDefinition.Content.Master;
	}

	/**
	 * Signals that no part of the requested ledger could be loaded; the public ledger method maps
	 * it to an EmptyLedger without logging.
	 */
	public static class LedgerNotFoundException extends Exception {
	}
}
