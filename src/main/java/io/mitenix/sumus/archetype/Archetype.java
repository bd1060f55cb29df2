/*
 * Lays out a fixed folder tree on disk and builds the paths of the files inside it. The tree is a
 * root holding configuration, tmp, datamarts (storyboards, dashboards, ledgers, sumus) and
 * microsites. Each node is a small class whose constructor creates its folder. Its getters fill
 * "{name}"-style templates with String.replace, and they create the parent folder of the file they
 * return but never the file itself. The accessor methods build a fresh node on every call, so the
 * folders are checked again each time. The Relative branch mirrors the tree but returns
 * slash-separated strings: its root() gives the node's path from the archetype root, and its
 * getters give paths relative to that node.
 */
package io.mitenix.sumus.archetype;

import io.mitenix.alexandria.Timetag;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class Archetype {

	private final File root;

	public Archetype(File root) {
		this.root = root;
		// The result of mkdirs is ignored: it is false both when the folder already exists and
		// when creation fails, so a failure only shows when a file is later written.
		root.mkdirs();
	}

	public File root() {
		return root;
	}

	/**
	 * The Relative view starts with an empty name, so the names of its first-level nodes carry no
	 * leading slash.
	 */
	public Relative relative() {
		return new Relative(this.root);
	}

	/**
	 * Creates the folders above the file and returns the same File, so a caller can write to it at
	 * once. Every path here is built against a node root, so the parent is never null.
	 */
	private static File createParent(File file) {
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * In name order, so that the first ledger the screens open is always the same.
	 */
	private static List<File> filesOf(File folder, String extension) {
		// The files are matched with endsWith, so "a.ledger.json" is left out. listFiles gives
		// null when the folder is missing or cannot be read, and that becomes an empty list rather
		// than an exception.
		File[] files = folder.listFiles((dir, name) -> name.endsWith(extension));
		if (files == null) return Collections.emptyList();
		Arrays.sort(files);
		return Arrays.asList(files);
	}

	/**
	 * Each accessor returns a new node, which runs mkdirs for its folder again, so deleted folders
	 * are recreated on the next call.
	 */
	public Configuration configuration() {
		return new Configuration(this.root);
	}

	public Tmp tmp() {
		return new Tmp(this.root);
	}

	public Datamarts datamarts() {
		return new Datamarts(this.root);
	}

	public Microsites microsites() {
		return new Microsites(this.root);
	}


	// Nodes

	public static class Configuration {

		private final File root;

		public Configuration(File parent) {
			this.root = new File(parent, "configuration");
			root.mkdirs();
		}

		public File root() {
			return root;
		}

		public File getTemplate(String name) {
			// A name containing slashes makes nested folders under templates, and createParent
			// creates all of them.
			return createParent(new File(root, "templates/{name}".replace("{name}", name)));
		}

		public File getLogo() {
			return createParent(new File(root, "logo.png"));
		}

		public File getLogoBase64() {
			return createParent(new File(root, "logo.base64.txt"));
		}

		public File getTheme() {
			return createParent(new File(root, "theme.json"));
		}

		public File getCalendar() {
			return createParent(new File(root, "calendar.tsv"));
		}

	}

	public static class Tmp {

		private final File root;

		public Tmp(File parent) {
			this.root = new File(parent, "tmp");
			root.mkdirs();
		}

		public File root() {
			return root;
		}

	}

	public static class Datamarts {

		private final File root;

		public Datamarts(File parent) {
			this.root = new File(parent, "datamarts");
			root.mkdirs();
		}

		public File root() {
			return root;
		}

		public Storyboards storyboards() {
			return new Storyboards(this.root);
		}

		public Dashboards dashboards() {
			return new Dashboards(this.root);
		}

		public Ledgers ledgers() {
			return new Ledgers(this.root);
		}

		public Sumus sumus() {
			return new Sumus(this.root);
		}

		public static class Storyboards {

			private final File root;

			public Storyboards(File parent) {
				this.root = new File(parent, "storyboards");
				root.mkdirs();
			}

			public File root() {
				return root;
			}

			public File getStoryboardDefinition(String name) {
				// For example, "sales" gives datamarts/storyboards/sales.storyboard.
				return createParent(new File(root, "{name}.storyboard".replace("{name}", name)));
			}

			public List<File> getStoryboardDefinitions() {
				return filesOf(root, ".storyboard");
			}

			public File getStoryboardTranslations(String name, String language) {
				// Translations share the folder with the definitions but end in .json, so
				// getStoryboardDefinitions never lists them. The replacements run in order, so a
				// name containing the text "{language}" would have that text replaced too.
				return createParent(new File(root, "{name}.{language}.json".replace("{name}", name).replace("{language}", language)));
			}

		}

		public static class Dashboards {

			private final File root;

			public Dashboards(File parent) {
				this.root = new File(parent, "dashboards");
				root.mkdirs();
			}

			public File root() {
				return root;
			}

			public File getDashboardDefinition(String name) {
				return createParent(new File(root, "{name}.dashboard".replace("{name}", name)));
			}

			public List<File> getDashboardDefinitions() {
				return filesOf(root, ".dashboard");
			}

			public File getDashboardReportDefinition(String dashboard, String name) {
				// Report definitions sit in a subfolder per dashboard: ("ops", "kpi") gives
				// dashboards/ops/definitions/kpi.report.
				return createParent(new File(root, "{dashboard}/definitions/{name}.report".replace("{dashboard}", dashboard).replace("{name}", name)));
			}

			public File getDashboardTranslations(String name, String language) {
				return createParent(new File(root, "{name}.{language}.json".replace("{name}", name).replace("{language}", language)));
			}

			/**
			 * The returned File is the reports folder itself, so createParent only creates
			 * dashboards/{dashboard} and leaves reports to the caller.
			 */
			public File getDashboardReports(String dashboard) {
				return createParent(new File(root, "{dashboard}/reports".replace("{dashboard}", dashboard)));
			}

			public List<File> getDashboardPeriods(String dashboard, String name) {
				// Creating the folder first makes listFiles on the next line return an array
				// instead of null when the folder did not exist, so an unknown report yields an
				// empty list.
				new File(root, "{dashboard}/reports/{name}".replace("{dashboard}", dashboard).replace("{name}", name)).mkdirs();
				// The filter uses contains, not endsWith, so both "q1.zip" and "q1#w2.zip" from
				// the two getDashboardReport overloads are listed. The order is whatever listFiles
				// returns, not sorted.
				return Arrays.stream(new File(root, "{dashboard}/reports/{name}".replace("{dashboard}", dashboard).replace("{name}", name)).listFiles()).filter(f -> f.getName().contains(".zip")).collect(Collectors.toList());
			}

			public File getDashboardReport(String dashboard, String name, String period) {
				// For example, ("ops", "kpi", "q1") gives dashboards/ops/reports/kpi/q1.zip.
				return createParent(new File(root, "{dashboard}/reports/{name}/{period}.zip".replace("{dashboard}", dashboard).replace("{name}", name).replace("{period}", period)));
			}

			public File getDashboardReport(String dashboard, String name, String period, String window) {
				// With window "w2" the same arguments give kpi/q1#w2.zip, in the same folder as
				// the period-only file.
				return createParent(new File(root, "{dashboard}/reports/{name}/{period}#{window}.zip".replace("{dashboard}", dashboard).replace("{name}", name).replace("{period}", period).replace("{window}", window)));
			}

			public File getDashboardView(String dashboard, String name, String period) {
				// Views live under a separate views tree, so getDashboardPeriods does not list
				// them.
				return createParent(new File(root, "{dashboard}/views/{name}/{period}.zip".replace("{dashboard}", dashboard).replace("{name}", name).replace("{period}", period)));
			}

		}

		public static class Ledgers {

			private final File root;

			public Ledgers(File parent) {
				this.root = new File(parent, "ledgers");
				root.mkdirs();
			}

			public File root() {
				return root;
			}

			public File getLedger(String name, Timetag period) {
				// The file name is period.toString(), so the Timetag's text form decides the
				// ledger file name, as in {name}/{period}.tsv.
				return createParent(new File(root, "{name}/{period}.tsv".replace("{name}", name).replace("{period}", period.toString())));
			}

			public File getLedgerTranslations(String name, String language) {
				return createParent(new File(root, "{name}.{language}.json".replace("{name}", name).replace("{language}", language)));
			}

			public File getLedgerDefinition(String name) {
				return createParent(new File(root, "{name}.ledger".replace("{name}", name)));
			}

			public List<File> getLedgerDefinitions() {
				return filesOf(root, ".ledger");
			}

			public List<File> getLedgerRange(String name) {
				// As with getDashboardPeriods, the folder is created so that listFiles cannot
				// return null. Any name containing ".tsv" is listed, in unsorted order.
				new File(root,"{name}".replace("{name}", name)).mkdirs();
				return Arrays.stream(new File(root,"{name}".replace("{name}", name)).listFiles()).filter(f -> f.getName().contains(".tsv")).collect(Collectors.toList());
			}

		}

		public static class Sumus {

			private final File root;

			public Sumus(File parent) {
				// The sumus folder exists only in this tree; Relative.Datamarts has no matching
				// node.
				this.root = new File(parent, "sumus");
				root.mkdirs();
			}

			public File root() {
				return root;
			}

			public File taraReactiveFunctions() {
				return createParent(new File(root, "reactive-functions.tsv"));
			}

			public File taraLog() {
				return createParent(new File(root, "tara.log"));
			}

		}

	}

	public static class Microsites {

		private final File root;

		public Microsites(File parent) {
			this.root = new File(parent, "microsites");
			root.mkdirs();
		}

		public File root() {
			return root;
		}

		public File getSite(String id) {
			// For example, id "home" gives microsites/home.zip.
			return createParent(new File(root, "{id}.zip".replace("{id}", id)));
		}

	}


	// Nodes (Relative)

	public static class Relative {

		/**
		 * Slash-separated path of this node from the archetype root, empty for the top node.
		 */
		private final String name;

		private final File root;

		public Relative(File root) {
			this.name = "";
			this.root = root;
			root.mkdirs();
		}

		public String root() {
			return name;
		}

		public Configuration configuration() {
			return new Configuration(root, name);
		}

		public Tmp tmp() {
			return new Tmp(root, name);
		}

		public Datamarts datamarts() {
			return new Datamarts(root, name);
		}

		public Microsites microsites() {
			return new Microsites(root, name);
		}


		// Nodes (Relative)

		public static class Configuration {

			private final File root;

			private final String name;

			public Configuration(File parentRoot, String parent) {
				this.root = new File(parentRoot, "configuration");
				root.mkdirs();
				// Joins the names with "/" only when the parent is non-empty. From the top, parent
				// "" gives "configuration".
				this.name = parent + (!parent.isEmpty() ? "/" : "") + "configuration";
			}

			public String root() {
				return name;
			}

			public String getTemplate(String name) {
				// The path is relative to this node, so the full relative path is root() + "/" +
				// this, e.g. "configuration/templates/x".
				return "templates/{name}".replace("{name}", name);
			}

			public String getLogo() {
				return "logo.png";
			}

			public String getLogoBase64() {
				return "logo.base64.txt";
			}

			public String getTheme() {
				return "theme.json";
			}

		}

		public static class Tmp {

			private final File root;

			private final String name;

			public Tmp(File parentRoot, String parent) {
				this.root = new File(parentRoot, "tmp");
				root.mkdirs();
				this.name = parent + (!parent.isEmpty() ? "/" : "") + "tmp";
			}

			public String root() {
				return name;
			}

		}

		public static class Datamarts {

			private final File root;

			private final String name;

			/**
			 * Folders are still created on disk even though this view hands out strings.
			 */
			public Datamarts(File parentRoot, String parent) {
				this.root = new File(parentRoot, "datamarts");
				root.mkdirs();
				// The top Relative passes "", so this name is "datamarts"; its children then
				// become "datamarts/ledgers" and so on.
				this.name = parent + (!parent.isEmpty() ? "/" : "") + "datamarts";
			}

			public String root() {
				return name;
			}

			public Storyboards storyboards() {
				return new Storyboards(root, name);
			}

			public Dashboards dashboards() {
				return new Dashboards(root, name);
			}

			public Ledgers ledgers() {
				return new Ledgers(root, name);
			}


			// Nodes (Relative)

			public static class Storyboards {

				private final File root;

				private final String name;

				public Storyboards(File parentRoot, String parent) {
					this.root = new File(parentRoot, "storyboards");
					root.mkdirs();
					this.name = parent + (!parent.isEmpty() ? "/" : "") + "storyboards";
				}

				public String root() {
					return name;
				}

				public String getStoryboardDefinition(String name) {
					return "{name}.storyboard".replace("{name}", name);
				}

				public String getStoryboardTranslations(String name, String language) {
					return "{name}.{language}.json".replace("{name}", name).replace("{language}", language);
				}

			}

			public static class Dashboards {

				private final File root;

				private final String name;

				public Dashboards(File parentRoot, String parent) {
					this.root = new File(parentRoot, "dashboards");
					root.mkdirs();
					this.name = parent + (!parent.isEmpty() ? "/" : "") + "dashboards";
				}

				public String root() {
					return name;
				}

				public String getDashboardDefinition(String name) {
					return "{name}.dashboard".replace("{name}", name);
				}

				public String getDashboardTranslations(String name, String language) {
					return "{name}.{language}.json".replace("{name}", name).replace("{language}", language);
				}

				public String getDashboardReports(String dashboard) {
					return "{dashboard}/reports".replace("{dashboard}", dashboard);
				}

				public List<String> getDashboardPeriods(String dashboard, String name) {
					// Unlike the File-based version, this does not create the folder: a missing
					// folder gives an empty list, and nothing is written to disk.
					if (!new File(root, "{dashboard}/reports/{name}".replace("{dashboard}", dashboard).replace("{name}", name)).exists()) return Collections.emptyList();
					// Only bare file names are returned, e.g. "q1.zip" or "q1#w2.zip", not paths.
					// The caller must prefix root() and the dashboard and report folders.
					return Arrays.stream(new File(root, "{dashboard}/reports/{name}".replace("{dashboard}", dashboard).replace("{name}", name)).listFiles()).filter(f -> f.getName().contains(".zip")).map(f -> f.getName()).collect(Collectors.toList());
				}

				public String getDashboardReport(String dashboard, String name, String period) {
					return "{dashboard}/reports/{name}/{period}.zip".replace("{dashboard}", dashboard).replace("{name}", name).replace("{period}", period);
				}

				public String getDashboardReport(String dashboard, String name, String period, String window) {
					return "{dashboard}/reports/{name}/{period}#{window}.zip".replace("{dashboard}", dashboard).replace("{name}", name).replace("{period}", period).replace("{window}", window);
				}

				public String getDashboardView(String dashboard, String name, String period) {
					return "{dashboard}/views/{name}/{period}.zip".replace("{dashboard}", dashboard).replace("{name}", name).replace("{period}", period);
				}

			}

			public static class Ledgers {

				private final File root;

				private final String name;

				public Ledgers(File parentRoot, String parent) {
					this.root = new File(parentRoot, "ledgers");
					root.mkdirs();
					this.name = parent + (!parent.isEmpty() ? "/" : "") + "ledgers";
				}

				public String root() {
					return name;
				}

				public String getLedger(String name, Timetag period) {
					// Relative to "datamarts/ledgers": name "cash" gives "cash/{period}.tsv".
					return "{name}/{period}.tsv".replace("{name}", name).replace("{period}", period.toString());
				}

				public String getLedgerTranslations(String name, String language) {
					return "{name}.{language}.json".replace("{name}", name).replace("{language}", language);
				}

				public String getLedgerDefinition(String name) {
					return "{name}.ledger".replace("{name}", name);
				}

				public List<String> getLedgerRange(String name) {
					// A missing ledger folder gives an empty list without creating it. The names
					// returned have no folder prefix.
					if (!new File(root, "{name}".replace("{name}", name)).exists()) return Collections.emptyList();
					return Arrays.stream(new File(root, "{name}".replace("{name}", name)).listFiles()).filter(f -> f.getName().contains(".tsv")).map(f -> f.getName()).collect(Collectors.toList());
				}

			}

		}

		public static class Microsites {

			private final File root;

			private final String name;

			public Microsites(File parentRoot, String parent) {
				this.root = new File(parentRoot, "microsites");
				root.mkdirs();
				this.name = parent + (!parent.isEmpty() ? "/" : "") + "microsites";
			}

			public String root() {
				return name;
			}

			public String getSite(String id) {
				// Relative to "microsites", so the full path is root() + "/" + id + ".zip".
				return "{id}.zip".replace("{id}", id);
			}

		}

	}

}
