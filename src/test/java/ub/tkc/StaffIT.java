/*
 * Integration tests for the staff features: team chat through @t messages, report system login and
 * the report broadcast, spectating, the help list and the permission check. Staff members join
 * through staff, which grants ultraban.* plus one command node. The last test shows that either
 * permission on its own is refused. Commands typed by a player are sent with as, so their replies
 * appear prefixed with that player's name.
 */
package ub.tkc;

import static ub.tkc.ProxyConsole.has;
import static ub.tkc.ProxyConsole.hasNot;

import org.junit.jupiter.api.Test;

class StaffIT {

	final ProxyConsole proxy = ProxyConsole.shared();

	StaffIT() throws Exception {
	}

	@Test
	void teamChatReachesOnlyLoggedInMembers() throws Exception {
		proxy.staff("TeamA", "lobby", "teamchat");
		proxy.staff("TeamB", "pvp", "teamchat");
		proxy.staff("TeamOut", "lobby", "teamchat");
		proxy.run("join Guest lobby");
		has(proxy.as("TeamA", "teamchat login"), "TeamA: [UltraBan]  You successful logged in!");
		proxy.as("TeamB", "teamchat login");
		has(proxy.as("TeamB", "teamchat login"), "You are already logged in!");
		// The @t prefix and the &a code are gone from the delivered line, and the message reaches
		// only logged-in staff, never the server.
		var lines = proxy.run("chat TeamA @t &ahello team");
		has(lines, "TeamA: [TeamChat] TeamA | hello team", "TeamB: [TeamChat] TeamA | hello team");
		hasNot(lines, "TeamOut:");
		hasNot(lines, "Guest:");
		hasNot(lines, "-> lobby");
		proxy.as("TeamB", "teamchat logout");
		hasNot(proxy.run("chat TeamA @t again"), "TeamB:");
		// A player who has not logged in to team chat sends @t as ordinary chat.
		has(proxy.run("chat Guest @t sneaky"), "Guest: -> lobby: @t sneaky");
	}

	@Test
	void tcIsTheShortTeamChatLogin() throws Exception {
		proxy.staff("Short", "lobby", "teamchat");
		has(proxy.as("Short", "tc login"), "You successful logged in!");
		has(proxy.run("chat Short @t short"), "Short: [TeamChat] Short | short");
		has(proxy.as("Short", "tc logout"), "You successful logged out!");
		has(proxy.run("chat Short @t short"), "Short: -> lobby: @t short");
		has(proxy.as("Short", "tc dance"), "Use: /teamchat(tc) login/logout");
	}

	@Test
	void reportsystemLoginAndLogout() throws Exception {
		proxy.staff("Watcher", "lobby", "reportsystem");
		has(proxy.as("Watcher", "reportsystem login"), "Watcher: [UltraBan]  You successful logged in!");
		has(proxy.as("Watcher", "reportsystem login"), "You are already logged in!");
		has(proxy.as("Watcher", "reportsystem logout"), "You successful logged out!");
		// From the console the command gets the player-only reply.
		has(proxy.run("reportsystem login"), "That command is player only!");
	}

	@Test
	void reportReachesLoggedInStaffFromTheSameServer() throws Exception {
		// cheating has the report flag set and swearing does not, so only cheating is accepted as
		// a report reason.
		proxy.reason("cheating", "ban true perm");
		proxy.reason("swearing", "ban false perm");
		proxy.staff("Guard", "lobby", "reportsystem");
		proxy.staff("Sleeper", "lobby", "reportsystem");
		proxy.as("Guard", "reportsystem login");
		proxy.run("join Reporter lobby");
		proxy.run("join Cheater lobby");
		proxy.run("join Elsewhere pvp");
		// A reported player must be online and on the reporter's server.
		has(proxy.as("Reporter", "report Elsewhere cheating"), "That player isn't on your server!");
		has(proxy.as("Reporter", "report Cheater swearing"), "Available Report Reasons:");
		has(proxy.as("Reporter", "report Ghost cheating"), "That player is not online!");
		var lines = proxy.as("Reporter", "report Cheater cheating");
		has(lines, "Reporter: [UltraBan]  You reported CHEATER by reason of CHEATING!", "Guard: [UltraBan]  Report by: Reporter",
				"Guard: [UltraBan]  Reported: CHEATER", "Guard: [UltraBan]  Reason: cheating", "[click: /spectateplayer lobby]");
		// Sleeper holds the permission but never logged in, so it receives nothing.
		hasNot(lines, "Sleeper:");
	}

	@Test
	void spectateplayerMovesStaffToTheServer() throws Exception {
		proxy.staff("Spectator", "lobby", "reportsystem");
		has(proxy.as("Spectator", "spectateplayer pvp"), "Spectator: moved to pvp");
		has(proxy.run("chat Spectator hi"), "Spectator: -> pvp: hi");
	}

	@Test
	void ultrabanShowsTheHelpList() throws Exception {
		var lines = proxy.run("ultraban");
		has(lines, "[UltraBan] Commands:", "/ban <Player> <Reason>", "/reportsystem <login|logout>", "Version 2.0 - by ExampleAuthor 2018");
	}

	@Test
	void commandNodeOrWildcardAloneIsRefused() throws Exception {
		String[] commands = { "ban", "unban", "mute", "unmute", "kick", "check", "history", "addunbannable", "remunbannable",
				"showbanpoints", "setbanpoints", "addbanpoints", "rembanpoints", "resetbanpoints", "addwebrank", "editwebrank",
				"remwebrank", "createaccount", "editaccount", "removeaccount", "showrankmembers", "addreason", "reasons",
				"editreason", "remreason", "teamchat", "reportsystem" };
		// Partial holds ultraban.help and every command node but not ultraban.*, while Wildcard
		// holds only ultraban.*; both must be refused every listed command.
		proxy.run("join Partial lobby ultraban.help ultraban." + String.join(" ultraban.", commands));
		proxy.run("join Wildcard lobby ultraban.*");
		for (String command : commands) {
			has(proxy.as("Partial", command + " Partial"), "Partial: [UltraBan] Insufficient Permission.");
			has(proxy.as("Wildcard", command + " Wildcard"), "Wildcard: [UltraBan] Insufficient Permission.");
		}
		has(proxy.as("Partial", "tc login"), "Insufficient Permission.");
		has(proxy.as("Partial", "ultraban"), "Insufficient Permission.");
		hasNot(proxy.as("Partial", "spectateplayer pvp"), "moved to");
	}
}
