/*
 * Starts a separate proxy with no config file and checks that the plugin writes its default
 * config, connects, and creates its four tables in the default database. The proxy is stopped in
 * finally, so a failed assertion does not leave the process running.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static ub.tkc.ProxyConsole.has;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartIT {

	@Test
	void firstStartWritesDefaultConfigConnectsAndCreatesTables() throws Exception {
		ProxyConsole proxy = new ProxyConsole("first-start", null);
		try {
			// ultraban is sent mainly so that run returns, since the startup lines printed before
			// it are still in the queue and are collected too.
			List<String> lines = proxy.run("ultraban");
			has(lines, "Enabled plugin UltraBan version 2.0", "[UltraBan] MySQL: Connected!");
			assertEquals("host: localhost\nuser: root\npass: ''\nbase: ultraban",
					Files.readString(proxy.folder.resolve("plugins/UltraBan/config.yml")).trim());
			try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/ultraban", "root", "")) {
				ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='ultraban'"
						+ " AND table_name IN ('playerstates', 'webaccounts', 'webranks', 'reasons')");
				rs.next();
				assertEquals(4, rs.getInt(1));
			}
		} finally {
			proxy.stop();
		}
	}
}
