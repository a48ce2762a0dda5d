/*
 * Integration tests for adding, listing, editing and removing punishment reasons, checked against
 * the reasons table. As the assertions show, type is stored as 0 for ban, 1 for mute and 2 for
 * kick. bantime is stored as amount and unit joined by a hyphen, or as perm, and the report flag
 * as 1 or 0.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static ub.tkc.ProxyConsole.has;
import static ub.tkc.ProxyConsole.query;

import org.junit.jupiter.api.Test;

class ReasonsIT {

	final ProxyConsole proxy = ProxyConsole.shared();

	ReasonsIT() throws Exception {
	}

	@Test
	void addreasonStoresTypeTimeAndReportFlag() throws Exception {
		has(proxy.run("addreason hacking mute true 3 H"), "Successful created reason HACKING!");
		assertEquals("1 3-H 1", query("SELECT CONCAT_WS(' ', type, bantime, report) FROM reasons WHERE name='hacking'"));
		proxy.run("addreason hacking2 kick false perm");
		assertEquals("2 perm 0", query("SELECT CONCAT_WS(' ', type, bantime, report) FROM reasons WHERE name='hacking2'"));
		// "f" is read as false and a missing unit defaults to D, giving "0 4-D 0".
		proxy.run("addreason hacking3 ban f 4");
		assertEquals("0 4-D 0", query("SELECT CONCAT_WS(' ', type, bantime, report) FROM reasons WHERE name='hacking3'"));
	}

	@Test
	void reasonsListsEveryReasonOrSaysThereIsNone() throws Exception {
		// Deletes every reason in the shared database so that the empty reply appears.
		ProxyConsole.update("DELETE FROM reasons");
		has(proxy.run("reasons"), "No reasons available yet...");
		proxy.run("addreason listed ban true 1 D");
		has(proxy.run("reasons"), "1 ⋆ listed ⋆ BAN", "End of List");
	}

	@Test
	void editreasonChangesTimeTypeAndReportFlag() throws Exception {
		String id = proxy.reason("editable", "ban true 7 D");
		// The edit takes the report flag and then the time; the type stays ban and the unit
		// defaults to D.
		has(proxy.run("editreason editable false 5"), "Successful edited reason EDITABLE!");
		assertEquals("0 5-D 0", query("SELECT CONCAT_WS(' ', type, bantime, report) FROM reasons WHERE name='editable'"));
		proxy.run("editreason editable true 2 h");
		// The unit is stored in the case it was typed in, here a lowercase h.
		assertEquals("2-h", query("SELECT bantime FROM reasons WHERE name='editable'"));
		proxy.run("editreason editable true perm");
		proxy.run("join EditVictim lobby");
		has(proxy.run("ban EditVictim " + id), "You are PERMANENTLY banned");
		// A type word in the time position changes only the type, and bantime keeps perm from the
		// edit before.
		proxy.run("editreason editable true mute");
		assertEquals("1 perm 1", query("SELECT CONCAT_WS(' ', type, bantime, report) FROM reasons WHERE name='editable'"));
	}

	@Test
	void remreasonDeletesTheReason() throws Exception {
		proxy.run("addreason removable kick false perm");
		has(proxy.run("remreason removable"), "Successful removed reason removable!");
		assertNull(query("SELECT id FROM reasons WHERE name='removable'"));
	}

	@Test
	void reasonMistakesStoreNothing() throws Exception {
		has(proxy.run("addreason wrongtype warn true 1"), "Available Types: BAN, MUTE, KICK");
		has(proxy.run("addreason wrongtime ban true soon"), "Bantime must be an integer");
		has(proxy.run("addreason wrongflag ban maybe 1"), "has to be boolean");
		has(proxy.run("addreason wrongunit ban true 1 W"), "Time Identifier must be");
		assertNull(query("SELECT id FROM reasons WHERE name LIKE 'wrong%'"));
		proxy.run("addreason twice ban true 1");
		// An existing name is refused even when the new type is different.
		has(proxy.run("addreason twice mute true 1"), "That reason does already exist!");
		has(proxy.run("editreason twice true 1 W"), "Time Identifier must be");
		has(proxy.run("editreason nosuch true 1"), "That reason doesn't exist!");
		// Neither the duplicate add nor the bad edit changed the stored row.
		assertEquals("0 1-D", query("SELECT CONCAT_WS(' ', type, bantime) FROM reasons WHERE name='twice'"));
	}
}
