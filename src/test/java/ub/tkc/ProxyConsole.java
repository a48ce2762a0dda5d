/*
 * Starts a proxy process with the packaged plugin and drives it through its console, so tests can
 * act both as the console and as players. A daemon thread copies everything the process prints
 * into a queue. run writes a command followed by an unknown sync word and drains the queue until
 * the proxy's "not found" reply for that word, so each call returns only what its own command
 * printed. shared lazily creates one instance on a freshly recreated database, and a shutdown hook
 * stops it.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The stand-in proxy started as a child process with the packaged plugin in its plugins folder,
 * driven through its console. One proxy, on database ultraban_test, serves all tests.
 */
final class ProxyConsole {

	static final String DATABASE = "ultraban_test";
	private static ProxyConsole shared;

	final Path folder;
	private final Process process;
	private final Writer in;
	private final BlockingQueue<String> out = new LinkedBlockingQueue<>();
	/**
	 * Numbers the sync markers; it is only incremented inside synchronized run, so each marker is
	 * distinct and leftover output cannot end a later call early.
	 */
	private int syncs;

	static synchronized ProxyConsole shared() throws Exception {
		if (shared == null) {
			try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "")) {
				// Dropping and recreating the database gives each test run empty tables; this
				// happens once, before the first proxy starts.
				c.createStatement().execute("DROP DATABASE IF EXISTS " + DATABASE);
				c.createStatement().execute("CREATE DATABASE " + DATABASE + " CHARACTER SET utf8mb3");
			}
			shared = new ProxyConsole("shared", "host: localhost\nuser: root\npass: ''\nbase: " + DATABASE + "\n");
			Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
		}
		return shared;
	}

	/**
	 * Starts a proxy in target/<name>; with a null config the plugin writes its defaults.
	 */
	ProxyConsole(String name, String config) throws Exception {
		folder = Path.of("target", name);
		if (Files.exists(folder)) {
			try (Stream<Path> files = Files.walk(folder)) {
				// Reverse order visits the deepest paths first, because a directory can only be
				// deleted once it is empty.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(folder.resolve("plugins/UltraBan"));
		// The plugin and proxy jar paths come from the plugin.jar and proxy.jar system properties,
		// which the build must set.
		Files.copy(Path.of(System.getProperty("plugin.jar")), folder.resolve("plugins/ultraban.jar"));
		if (config != null) {
			Files.writeString(folder.resolve("plugins/UltraBan/config.yml"), config);
		}
		// Running in the proxy folder lets the proxy find the plugins folder copied there; stderr
		// is merged into the stream the reader thread collects.
		process = new ProcessBuilder("java", "-jar", Path.of(System.getProperty("proxy.jar")).toAbsolutePath().toString())
				.directory(folder.toFile()).redirectErrorStream(true).start();
		in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = r.readLine()) != null;) {
					out.add(line);
				}
			} catch (IOException e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Types a console line and returns what the proxy printed while it handled it.
	 */
	synchronized List<String> run(String line) throws Exception {
		String marker = "CONSOLE: Command not found: sync" + (++syncs);
		in.write(line + "\nsync" + syncs + "\n");
		in.flush();
		List<String> lines = new ArrayList<>();
		// Waits up to 30 seconds for each line; a null poll means no marker arrived in time, and
		// the test fails showing the lines read so far.
		for (String l; !marker.equals(l = out.poll(30, TimeUnit.SECONDS));) {
			if (l == null) {
				fail("no answer to " + line + ": " + lines);
			}
			lines.add(l);
		}
		return lines;
	}

	List<String> as(String player, String command) throws Exception {
		// The leading slash makes the proxy handle the chat line as a command sent by that player.
		return run("chat " + player + " /" + command);
	}

	/**
	 * A staff member holding the permission pair of each command named.
	 */
	List<String> staff(String player, String server, String... commands) throws Exception {
		// Example: staff("A", "lobby", "ban") becomes "join A lobby ultraban.* ultraban.ban".
		return run("join " + player + " " + server + " ultraban.* ultraban." + String.join(" ultraban.", commands));
	}

	/**
	 * Adds a reason from the console and returns its id.
	 */
	String reason(String name, String spec) throws Exception {
		run("addreason " + name + " " + spec);
		// The id is looked up by name afterwards, so reason names must be unique across all tests
		// that share the database.
		return query("SELECT id FROM reasons WHERE name=?", name);
	}

	/**
	 * The first column of the first row, or null.
	 */
	static String query(String sql, Object... params) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/" + DATABASE, "root", "");
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static void update(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/" + DATABASE, "root", "")) {
			c.createStatement().executeUpdate(sql);
		}
	}

	static void has(List<String> lines, String... texts) {
		for (String text : texts) {
			assertTrue(lines.stream().anyMatch(l -> l.contains(text)), () -> "'" + text + "' not in " + lines);
		}
	}

	static void hasNot(List<String> lines, String text) {
		assertFalse(lines.stream().anyMatch(l -> l.contains(text)), () -> "'" + text + "' in " + lines);
	}

	void stop() {
		// Asks the proxy to end, waits up to ten seconds, then destroys the process whether or not
		// it has exited.
		try {
			in.write("end\n");
			in.flush();
			process.waitFor(10, TimeUnit.SECONDS);
		} catch (Exception e) {
		}
		process.destroy();
	}
}
