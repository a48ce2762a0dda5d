/*
 * Integration tests for ban, unban, mute, unmute, kick, check, history and the unbannable flag,
 * each run from the console against the shared proxy. Each test first adds reasons of its own and
 * passes the returned id as the reason argument. It then checks the replies, the lines the
 * affected player receives and the stored columns in playerstates. Dates are compared by their
 * first ten characters against today's date.
 */
package ub.tkc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static ub.tkc.ProxyConsole.has;
import static ub.tkc.ProxyConsole.query;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class PunishmentsIT {

	final ProxyConsole proxy = ProxyConsole.shared();

	PunishmentsIT() throws Exception {
	}

	@Test
	void banDisconnectsOnlineAndStoresOfflineWithPointsAndHistory() throws Exception {
		String id = proxy.reason("griefing", "ban false 7 D");
		proxy.run("join Griefer lobby");
		has(proxy.run("ban Griefer " + id), "Griefer: disconnected:", "You are TEMPORARY banned", "Reason: griefing",
				"Successful banned GRIEFER by reason of " + id);
		// A seven-day ban reason stores three ban points, along with the reason name and CONSOLE
		// as the one who banned.
		assertEquals("3 griefing CONSOLE", query("SELECT CONCAT_WS(' ', banpoints, banreason, bannedby) FROM playerstates WHERE name='Griefer'"));
		// The history column begins with the date of this ban.
		assertEquals(LocalDate.now() + "", query("SELECT LEFT(oldbans, 10) FROM playerstates WHERE name='Griefer'"));
		// Joining and then quitting leaves a stored row for a player who is offline, so this ban
		// can be checked only through the stored end date.
		proxy.run("join Away lobby");
		proxy.run("quit Away");
		has(proxy.run("ban Away " + id), "Successful banned AWAY");
		assertEquals(LocalDate.now().plusDays(7) + "", query("SELECT LEFT(banuntil, 10) FROM playerstates WHERE name='Away'"));
	}

	@Test
	void banRefusals() throws Exception {
		String ban = proxy.reason("refusalban", "ban false perm");
		String kick = proxy.reason("refusalkick", "kick false perm");
		proxy.staff("SelfBanner", "lobby", "ban");
		// A missing reason and a non-numeric reason both get the usage line.
		has(proxy.run("ban SelfBanner"), "Use /ban <Player> <Reason>");
		has(proxy.run("ban SelfBanner x"), "Use /ban <Player> <Reason>");
		has(proxy.run("ban SelfBanner 99999"), "That reason doesn't exist");
		has(proxy.run("ban SelfBanner " + kick), "That's not a ban reason");
		// Only a player can try to ban themself, so this one is sent as SelfBanner through chat;
		// nothing is stored.
		has(proxy.as("SelfBanner", "ban SelfBanner " + ban), "You can't ban yourself!");
		assertNull(query("SELECT banuntil FROM playerstates WHERE name='SelfBanner'"));
		// After a successful permanent ban from the console, a second ban is refused.
		proxy.run("ban SelfBanner " + ban);
		has(proxy.run("ban SelfBanner " + ban), "That player is already banned!");
	}

	@Test
	void unbanLiftsTheBan() throws Exception {
		String id = proxy.reason("unbanme", "ban false perm");
		proxy.run("join Pardoned lobby");
		proxy.run("ban Pardoned " + id);
		has(proxy.run("unban Pardoned"), "Successful unbanned PARDONED!");
		assertNull(query("SELECT banuntil FROM playerstates WHERE name='Pardoned'"));
		has(proxy.run("join Pardoned lobby"), "Pardoned: joined lobby");
		has(proxy.run("unban Pardoned"), "That player isn't banned!");
	}

	@Test
	void muteTellsTheTargetAndStoresPointAndHistory() throws Exception {
		String id = proxy.reason("spamming", "mute false 1 H");
		proxy.run("join Spammer lobby");
		// Mute messages reach the target as chat lines prefixed with the player's name.
		has(proxy.run("mute Spammer " + id), "Spammer: [UltraBan]  You got TEMPORARY muted!", "Spammer: [UltraBan]  Reason: spamming",
				"Your mute ends at " + LocalDate.now(), "Successful muted SPAMMER");
		// A one-hour mute stores one point, against the three points of the seven-day ban above.
		assertEquals("1 spamming CONSOLE", query("SELECT CONCAT_WS(' ', banpoints, mutereason, mutedby) FROM playerstates WHERE name='Spammer'"));
		assertEquals(LocalDate.now() + "", query("SELECT LEFT(oldmutes, 10) FROM playerstates WHERE name='Spammer'"));
		has(proxy.run("mute Spammer " + id), "That player is already muted!");
	}

	@Test
	void unmuteLiftsTheMute() throws Exception {
		String id = proxy.reason("unmuteme", "mute false perm");
		proxy.run("join Talker lobby");
		proxy.run("mute Talker " + id);
		has(proxy.run("unmute Talker"), "Successful unmuted TALKER!");
		has(proxy.run("chat Talker back"), "Talker: -> lobby: back");
		has(proxy.run("unmute Talker"), "That player isn't muted!");
	}

	@Test
	void kickDisconnectsWithKickMessage() throws Exception {
		String id = proxy.reason("rudeness", "kick false perm");
		proxy.run("join Rude lobby");
		has(proxy.run("kick Rude " + id), "Rude: disconnected:", "You got kicked from the server!", "Reason: rudeness",
				"You got kicked by CONSOLE");
		// The kick left the player offline, and kicking requires them to be online.
		has(proxy.run("kick Rude " + id), "The given player has to be online!");
		has(proxy.run("kick Rude " + proxy.reason("notkick", "ban false perm")), "That's not a kick reason");
	}

	@Test
	void checkShowsBanAndMuteState() throws Exception {
		String ban = proxy.reason("checkban", "ban false 7 D");
		String mute = proxy.reason("checkmute", "mute false perm");
		proxy.run("join Checked lobby");
		has(proxy.run("check Checked"), "CHECKED is not banned!", "CHECKED is not muted!");
		proxy.run("mute Checked " + mute);
		proxy.run("ban Checked " + ban);
		// A permanent mute shows PERM as its end.
		has(proxy.run("check Checked"), "CHECKED got banned by: CONSOLE", "Ban ends at: " + LocalDate.now().plusDays(7),
				"Reason: checkban", "CHECKED got muted by: CONSOLE", "Mute ends at: PERM", "Reason: checkmute");
		// A name that never joined has no row, so this reply comes instead of a state.
		has(proxy.run("check Nobody"), "That player has never played before!");
	}

	@Test
	void historyListsEarlierBansAndMutes() throws Exception {
		String id = proxy.reason("historic", "ban false 1 D");
		proxy.run("join Historic lobby");
		has(proxy.run("history Historic"), "Bans:", "Mutes:", "End of list.");
		proxy.run("ban Historic " + id);
		// After one ban the list shows that ban's date and reason name.
		has(proxy.run("history Historic"), "➼ " + LocalDate.now(), "⋆ historic", "End of list.");
	}

	@Test
	void addunbannableProtectsFromBanMuteAndKick() throws Exception {
		String ban = proxy.reason("protban", "ban false perm");
		String mute = proxy.reason("protmute", "mute false perm");
		String kick = proxy.reason("protkick", "kick false perm");
		proxy.run("join Protected lobby");
		has(proxy.run("addunbannable Protected"), "Successful set player PROTECTED to unbannable!");
		// Ban, mute and kick all give this same refusal text.
		has(proxy.run("ban Protected " + ban), "You are not able to ban PROTECTED");
		has(proxy.run("mute Protected " + mute), "You are not able to ban PROTECTED");
		has(proxy.run("kick Protected " + kick), "You are not able to ban PROTECTED");
		// None of the refused punishments added any points.
		assertEquals("0", query("SELECT banpoints FROM playerstates WHERE name='Protected'"));
		// Only a name with a stored row can be marked.
		has(proxy.run("addunbannable Stranger"), "That player doesn't exist!");
	}

	@Test
	void remunbannableMakesBannableAgain() throws Exception {
		String ban = proxy.reason("unprotban", "ban false perm");
		proxy.run("join Exposed lobby");
		proxy.run("addunbannable Exposed");
		has(proxy.run("remunbannable Exposed"), "Successful set player EXPOSED to bannable!");
		has(proxy.run("ban Exposed " + ban), "Exposed: disconnected:");
	}
}
