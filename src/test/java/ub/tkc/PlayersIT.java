/*
 * Integration tests of what the plugin does when players join and chat through the shared proxy:
 * storing a first login, refusing banned players, letting temporary bans and mutes expire, the
 * hundred-point ban, and cancelling muted chat. Several tests join and then quit a player before
 * punishing, so the punishment lands on an offline stored row and is checked at the next join. The
 * expiry tests wait past a two-second reason and then expect the stored end column to have been
 * cleared to null.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static ub.tkc.ProxyConsole.has;
import static ub.tkc.ProxyConsole.hasNot;
import static ub.tkc.ProxyConsole.query;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * What the listener does at login and chat.
 */
class PlayersIT {

	final ProxyConsole proxy = ProxyConsole.shared();

	PlayersIT() throws Exception {
	}

	@Test
	void newPlayerIsStoredWithTogglesOff() throws Exception {
		hasNot(proxy.run("join Newbie lobby ultraban.* ultraban.teamchat ultraban.reportsystem"), "Error dispatching");
		// The row is found by the name-based UUID of "OfflinePlayer:" plus the name, which is the
		// id an offline-mode proxy gives that player.
		assertEquals("Newbie", query("SELECT name FROM playerstates WHERE uuid=?",
				UUID.nameUUIDFromBytes("OfflinePlayer:Newbie".getBytes(StandardCharsets.UTF_8)).toString()));
		// Both toggles start off, so a message beginning with @t is not treated as team chat and
		// reaches the server as ordinary chat.
		has(proxy.run("chat Newbie @t hello"), "Newbie: -> lobby: @t hello");
		has(proxy.as("Newbie", "tc logout"), "You are already logged out!");
		has(proxy.as("Newbie", "reportsystem logout"), "You are already logged out!");
	}

	@Test
	void bannedLoginIsRefusedWithPermOrTemporaryMessage() throws Exception {
		String perm = proxy.reason("loginperm", "ban false perm");
		String week = proxy.reason("loginweek", "ban false 7 D");
		proxy.run("join PermBanned lobby");
		proxy.run("quit PermBanned");
		proxy.run("join TempBanned lobby");
		proxy.run("quit TempBanned");
		proxy.run("ban PermBanned " + perm);
		proxy.run("ban TempBanned " + week);
		has(proxy.run("join PermBanned lobby"), "PermBanned: refused:", "You are PERMANENTLY banned", "Reason: loginperm",
				"You got banned by CONSOLE");
		var lines = proxy.run("join TempBanned lobby");
		has(lines, "TempBanned: refused:", "You are TEMPORARY banned", "Reason: loginweek", "Try again at " + LocalDate.now().plusDays(7));
		hasNot(lines, "PERMANENTLY");
	}

	@Test
	void temporaryBanExpiresAtLogin() throws Exception {
		String id = proxy.reason("briefban", "ban false 2 S");
		proxy.run("join Brief lobby");
		proxy.run("ban Brief " + id);
		has(proxy.run("join Brief lobby"), "Brief: refused:");
		// Three seconds is longer than the two-second ban, so the next join finds the ban expired.
		Thread.sleep(3000);
		has(proxy.run("join Brief lobby"), "Brief: joined lobby");
		assertNull(query("SELECT banuntil FROM playerstates WHERE name='Brief'"));
	}

	@Test
	void hundredBanPointsBanAtLogin() throws Exception {
		proxy.run("join Pointy lobby");
		proxy.run("quit Pointy");
		// Exactly 100 points leads to a permanent ban at login, while 99 below still lets the
		// player in.
		proxy.run("setbanpoints Pointy 100");
		has(proxy.run("join Pointy lobby"), "Pointy: refused:", "You are PERMANENTLY banned", "Reason: Banpoints over 100");
		proxy.run("join Fewer lobby");
		proxy.run("quit Fewer");
		proxy.run("setbanpoints Fewer 99");
		has(proxy.run("join Fewer lobby"), "Fewer: joined lobby");
	}

	@Test
	void mutedChatIsCancelledWithEndWhoAndWhy() throws Exception {
		String id = proxy.reason("chatmute", "mute false 7 D");
		proxy.run("join Chatty lobby");
		proxy.run("mute Chatty " + id);
		var lines = proxy.run("chat Chatty hello");
		has(lines, "Chatty: [UltraBan]  Your are muted!", "Mute until: " + LocalDate.now().plusDays(7), "Muted by: CONSOLE",
				"Reason: chatmute");
		hasNot(lines, "-> lobby: hello");
	}

	@Test
	void temporaryMuteExpiresAtChat() throws Exception {
		String id = proxy.reason("briefmute", "mute false 2 S");
		proxy.run("join Quiet lobby");
		proxy.run("mute Quiet " + id);
		has(proxy.run("chat Quiet hi"), "Your are muted!");
		Thread.sleep(3000);
		has(proxy.run("chat Quiet hi"), "Quiet: -> lobby: hi");
		assertNull(query("SELECT muteuntil FROM playerstates WHERE name='Quiet'"));
	}
}
