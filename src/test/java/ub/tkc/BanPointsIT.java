/*
 * Integration tests for the ban point commands, each typed at the shared proxy console and then
 * checked both in the reply text and in the banpoints column of playerstates. Every test first
 * joins a player name of its own, so a stored row exists and no two tests change the same count on
 * the shared database.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static ub.tkc.ProxyConsole.has;
import static ub.tkc.ProxyConsole.query;

import org.junit.jupiter.api.Test;

class BanPointsIT {

	final ProxyConsole proxy = ProxyConsole.shared();

	BanPointsIT() throws Exception {
	}

	/**
	 * Reads the stored count as text through the shared query helper; the result is null when no
	 * row has that name.
	 */
	String points(String player) throws Exception {
		return query("SELECT banpoints FROM playerstates WHERE name=?", player);
	}

	@Test
	void showbanpointsShowsThePoints() throws Exception {
		proxy.run("join Shown lobby");
		proxy.run("setbanpoints Shown 7");
		has(proxy.run("showbanpoints Shown"), "Shown's Points: 7");
	}

	@Test
	void setbanpointsSetsAmountOrOne() throws Exception {
		proxy.run("join Setter lobby");
		has(proxy.run("setbanpoints Setter 12"), "Setter's new Points: 12");
		assertEquals("12", points("Setter"));
		// With no amount the command sets one point, so the 12 stored above becomes 1.
		proxy.run("setbanpoints Setter");
		assertEquals("1", points("Setter"));
	}

	@Test
	void addbanpointsAddsAmountOrOne() throws Exception {
		proxy.run("join Adder lobby");
		proxy.run("setbanpoints Adder 5");
		has(proxy.run("addbanpoints Adder 4"), "Adder's new Points: 9");
		// With no amount one point is added, so 9 becomes 10.
		proxy.run("addbanpoints Adder");
		assertEquals("10", points("Adder"));
	}

	@Test
	void rembanpointsRemovesButNotBelowZero() throws Exception {
		proxy.run("join Remover lobby");
		proxy.run("setbanpoints Remover 5");
		has(proxy.run("rembanpoints Remover 2"), "Remover's new Points: 3");
		// Removing 10 from 3 stops at zero instead of going negative.
		has(proxy.run("rembanpoints Remover 10"), "Remover's new Points: 0");
		assertEquals("0", points("Remover"));
	}

	@Test
	void resetbanpointsSetsZero() throws Exception {
		proxy.run("join Resetter lobby");
		proxy.run("setbanpoints Resetter 40");
		has(proxy.run("resetbanpoints Resetter"), "Resetter's new Points: 0");
		assertEquals("0", points("Resetter"));
	}

	@Test
	void banPointMistakesChangeNothing() throws Exception {
		proxy.run("join Unchanged lobby");
		proxy.run("setbanpoints Unchanged 5");
		has(proxy.run("addbanpoints Unchanged many"), "Amount must be an integer");
		has(proxy.run("rembanpoints Unchanged 1 2"), "Use /rembanpoints <Player> [Amount]");
		has(proxy.run("setbanpoints"), "Use /setbanpoints <Player> [Amount]");
		assertEquals("5", points("Unchanged"));
	}
}
