/*
 * Loads a named ledger for one or more timetags from a folder, reading each timetag's TSV file or,
 * when that file is missing, aggregating it from a base ledger. Non-master ledgers are wrapped by
 * the shared ColumnarLedgerDecorator. A single loaded timetag gives that ledger directly, and
 * several are combined in a CompositeLedger keyed by "date". Any failure, or no timetag yielding a
 * ledger, gives an EmptyLedger. The public methods are synchronized on the loader, so loads run
 * one at a time.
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
import io.mitenix.sumus.model.LedgerDefinition;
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

	public LedgerLoader(File folder) {
		this.folder = folder;
		this.decorator = (LedgerDecorator) new ColumnarLedgerDecorator(folder);
		this.aggregator = new LedgerAggregator(folder);
	}

	public synchronized Ledger ledger(String name, Scale scale, Timetag timetag) {
		return ledger(name, new Period(scale), timetag);
	}

	/**
	 * The period supplies the timetags to load for the given timetag.
	 */
	public synchronized Ledger ledger(String name, Period period, Timetag timetag) {
		return ledger(name, period.timetags(timetag).toArray(Timetag[]::new));
	}

	/**
	 * A missing ledger gives an EmptyLedger silently; other errors, including a definition that
	 * fails to parse, are logged first.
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

	private Ledger loadLedger(String name, Timetag... timetags) throws IOException, LedgerNotFoundException, ParseException {
		Map<Timetag, Ledger> ledgers = loadLedgers(name, timetags);
		if (ledgers.isEmpty())
			throw new LedgerNotFoundException();
		if (ledgers.size() == 1)
			return ledgers.values().stream().findFirst().orElseThrow(LedgerNotFoundException::new);
		CompositeLedger composite = new CompositeLedger("date");
		ledgers.forEach((timetag, ledger) -> composite.add(ledger, timetag));
		return composite;
	}

	/**
	 * Timetags with neither a file nor an aggregated result are left out; a repeated timetag keeps
	 * its last ledger.
	 */
	private Map<Timetag, Ledger> loadLedgers(String name, Timetag... timetags) throws IOException, ParseException {
		LedgerDefinition definition = definition(name);
		Map<Timetag, Ledger> ledgers = new HashMap<>();
		for (Timetag timtag : timetags) {
			Ledger ledger = loadLedger(name, definition, timtag);
			if (ledger != null) ledgers.put(timtag, ledger);
		}
		return ledgers;
	}

	/**
	 * An existing file always takes precedence over aggregation.
	 */
	private Ledger loadLedger(String name, LedgerDefinition definition, Timetag timetag) throws IOException {
		File file = ledgerFile(name, definition, timetag);
		if (file.exists())
			return ledger(definition, file);
		if (LedgerAggregator.isAggregable(definition))
			return aggregatedLedger(name, definition, timetag);
		return null;
	}

	/**
	 * Aggregation errors are logged and give null, so that timetag is skipped.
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
	 * Master ledgers are returned undecorated; aggregated content is always decorated, since
	 * isAggregable excludes masters.
	 */
	private Ledger ledger(LedgerDefinition definition, File file) throws IOException {
		ColumnarLedger columnar = new ColumnarLedger(definition).load(file, "\t");
		return isMaster(definition) ? columnar : decorator.decorate(columnar);
	}

	private Ledger ledger(LedgerDefinition definition, String[][] content) {
		return decorator.decorate(new ColumnarLedger(definition).load(content));
	}

	private LedgerDefinition definition(String type) throws ParseException {
		return LedgerDefinition.load(folder, new File(folder, type + ".ledger"));
	}

	/**
	 * A master ledger is the single file folder/<name>.tsv whatever the timetag; others use
	 * folder/<name>/<timetag>.tsv.
	 */
	private File ledgerFile(String type, LedgerDefinition definition, Timetag timetag) {
		return isMaster(definition) ?
				new File(folder, type + ".tsv") :
				new File(folder, type + "/" + timetag + ".tsv");
	}

	private static boolean isMaster(LedgerDefinition definition) {
		return definition != null && definition.content == LedgerDefinition.Content.Master;
	}

	public static class LedgerNotFoundException extends Exception {
	}

}
