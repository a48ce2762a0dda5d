/*
 * Integration tests for web ranks and web accounts, checked against the webranks and webaccounts
 * tables. A rank has four flags, given in the order ban, mute, show points and manage server, and
 * an account links a player to a rank.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static ub.tkc.ProxyConsole.has;
import static ub.tkc.ProxyConsole.hasNot;
import static ub.tkc.ProxyConsole.query;

import org.junit.jupiter.api.Test;

class WebIT {

	final ProxyConsole proxy = ProxyConsole.shared();

	WebIT() throws Exception {
	}

	/**
	 * Reads a rank's four flags as one space-separated string, or null when the rank does not
	 * exist.
	 */
	String flags(String rank) throws Exception {
		return query("SELECT CONCAT_WS(' ', canban, canmute, canshowpoints, canmanageserver) FROM webranks WHERE name=?", rank);
	}

	@Test
	void addwebrankStoresFlagsInOrder() throws Exception {
		// The flags accept t, 0, false and 1 and are stored as 1 or 0, so this gives "1 0 0 1".
		has(proxy.run("addwebrank banners t 0 false 1"), "Successful created rank banners!");
		assertEquals("1 0 0 1", flags("banners"));
		has(proxy.run("addwebrank banners t t t t"), "That rank does already exists!");
	}

	@Test
	void editwebrankReplacesFlags() throws Exception {
		proxy.run("addwebrank editors t t t t");
		// An edit replaces all four flags at once.
		has(proxy.run("editwebrank editors 0 1 1 0"), "Successful edited rank editors!");
		assertEquals("0 1 1 0", flags("editors"));
		has(proxy.run("editwebrank nosuchrank 0 1 1 0"), "That rank doesn't exists!");
	}

	@Test
	void remwebrankDeletesTheRank() throws Exception {
		proxy.run("addwebrank removed t t t t");
		has(proxy.run("remwebrank removed"), "Successful removed rank removed!");
		assertNull(flags("removed"));
	}

	@Test
	void createaccountGivesOnlinePlayerAPassword() throws Exception {
		proxy.run("addwebrank creators t t t t");
		proxy.run("join Webby lobby");
		var lines = proxy.run("createaccount Webby creators");
		// The password is generated, so it is read from the table; the reply must show the same
		// value, and its length must be 16.
		String pass = query("SELECT pass FROM webaccounts WHERE name='Webby'");
		has(lines, "Successful created account for user Webby! The password is: " + pass);
		assertEquals(16, pass.length());
		// The rank is stored in upper case.
		assertEquals("CREATORS", query("SELECT rank FROM webaccounts WHERE name='Webby'"));
		has(proxy.run("createaccount Webby creators"), "That user already has an account!");
		// An account can only be created for a player who is online.
		has(proxy.run("createaccount Offline creators"), "The given Player has to be be online!");
	}

	@Test
	void editaccountChangesTheRank() throws Exception {
		proxy.run("addwebrank first t t t t");
		proxy.run("addwebrank second f f f f");
		proxy.run("join Promoted lobby");
		proxy.run("createaccount Promoted first");
		has(proxy.run("editaccount Promoted second"), "Successful updated Promoted's rank to second!");
		assertEquals("SECOND", query("SELECT rank FROM webaccounts WHERE name='Promoted'"));
		has(proxy.run("editaccount Promoted third"), "That rank doesn't exist.");
	}

	@Test
	void removeaccountDeletesTheAccount() throws Exception {
		proxy.run("addwebrank leavers t t t t");
		proxy.run("join Leaver lobby");
		proxy.run("createaccount Leaver leavers");
		has(proxy.run("removeaccount Leaver"), "Successful remove account from user Leaver!");
		assertNull(query("SELECT pass FROM webaccounts WHERE name='Leaver'"));
		has(proxy.run("removeaccount Leaver"), "That user doesn't have an account!");
	}

	@Test
	void showrankmembersListsTheRanksAccounts() throws Exception {
		proxy.run("addwebrank members t t t t");
		proxy.run("join Member lobby");
		proxy.run("join Outsider lobby");
		proxy.run("createaccount Member members");
		var lines = proxy.run("showrankmembers members");
		has(lines, "Members of rank MEMBERS:", "➼ Member", "End of list.");
		hasNot(lines, "Outsider");
	}

	@Test
	void webrankMistakesStoreNothing() throws Exception {
		// A flag that is not a boolean is refused, and so is a missing fourth flag; neither
		// creates the rank.
		has(proxy.run("addwebrank odd t t maybe t"), "Arguments have to be booleans");
		has(proxy.run("addwebrank odd t t t"), "Use /addwebrank <Name>");
		assertNull(flags("odd"));
	}
}
