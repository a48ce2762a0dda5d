/*
 * Enforces stored bans and mutes on a BungeeCord proxy and relays staff team chat. On login, a
 * points total can first become a ban. The ban record, a "until;reason;by" string from Manager,
 * then either refuses the connection with a filled-in message template or, if the ban has expired,
 * is lifted. After login, each player gets false entries in the shared teamChat and reportSys
 * maps, and onChat reads teamChat for both senders and recipients.
 */
package ub.tkc.util;

import java.util.Calendar;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import ub.tkc.cmds.Addons;
import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class Events implements Listener{
	
	Manager sql;
	/**
	 * Used in onChat to reach the proxy's online player list.
	 */
	Main m = Main.getInstance();
	Addons a;
	
	
	@EventHandler
	public void onJoin(PostLoginEvent e) {
		
		Manager.addPlayer(e.getPlayer().getDisplayName(), e.getPlayer().getUniqueId().toString());
		ProxiedPlayer p = e.getPlayer();
		// Both toggles start off, so team chat stays inactive until something else sets the entry
		// to true.
		Main.teamChat.put(p, false);
		Main.reportSys.put(p, false);
	}
	
	@EventHandler
	public void onLogin(LoginEvent e) {
		
		PendingConnection con = e.getConnection();
		String playername = con.getName();
		// This runs before the ban record is read, so a ban created here already applies to this
		// same login.
		if(Manager.banPoints(0, 3, playername) >= 100) {
			Manager.ptsBan(playername);
		}
		String isBanned = Manager.isBanned(playername);
		// This value means no ban is recorded, and the login goes ahead untouched.
		if(isBanned.equalsIgnoreCase("null;null;null")) {
			return;
		}
		// The pattern splits on semicolons and drops the spaces around them, so "PERM ; Spam ;
		// Admin" gives until "PERM", reason "Spam" and by "Admin".
		String until = isBanned.split("\\s*"+";"+"\\s*")[0];
		String reason = isBanned.split("\\s*"+";"+"\\s*")[1];
		String by = isBanned.split("\\s*"+";"+"\\s*")[2];
		
		boolean unbanned = false;
		// PERM bans never expire; a timed ban counts as over once its end is at or before now.
		if(!until.equalsIgnoreCase("PERM")) {
			Calendar current = Calendar.getInstance();
			current.setTimeInMillis(System.currentTimeMillis());
			Calendar untilban = Addons.convertStringToDate(until);
			if(untilban.getTimeInMillis() - current.getTimeInMillis() <= 0) {
				unbanned = true;
			}
		}
		
		try {
			if (until.equalsIgnoreCase("PERM")) {
				String msg = Main.banmsg;
				msg = msg.replace("%BANNEDBY%", by).replace("%REASON%", reason);
				e.setCancelReason(new BaseComponent[] { new TextComponent(msg) });
				e.setCancelled(true);
			}else if(!unbanned){
				String msg = Main.tempbanmsg;
				msg = msg.replace("%BANNEDBY%", by).replace("%REASON%", reason).replaceAll("%TIME%", until);
				e.setCancelReason(new BaseComponent[] { new TextComponent(msg) });
				e.setCancelled(true);
			}else if(unbanned) {
				// Lifting the expired ban without cancelling lets this login through.
				Manager.unbanPlayer(playername);
			}
		} catch (Exception es) {}
	}
	
	@EventHandler
	public void onChat(ChatEvent e) {
		String msg = e.getMessage();
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		if(Manager.isPlayerMuted(p.getName())) {
			// Field 0 of the mute record picks the message, either permanent or the end time.
			String type = Manager.isMuted(p.getName()).split("\\s*"+";"+"\\s*")[0].equalsIgnoreCase("perm") ? " §eYour mute is permanent!" : " §eMute until: §a"+Manager.isMuted(p.getName()).split("\\s*"+";"+"\\s*")[0];
			boolean temp = Manager.isMuted(p.getName()).split("\\s*"+";"+"\\s*")[0].equalsIgnoreCase("perm") ? false : true;
			System.out.println(temp);
			if(temp) {
				String isMuted = Manager.isMuted(p.getName());
				if(isMuted.equalsIgnoreCase("null;null;null")) {
					return;
				}
				String until = isMuted.split("\\s*"+";"+"\\s*")[0];
				Calendar current = Calendar.getInstance();
				current.setTimeInMillis(System.currentTimeMillis());
				Calendar untilmute = Addons.convertStringToDate(until);
				boolean unmuted = false;
				if(untilmute.getTimeInMillis() - current.getTimeInMillis() <= 0) {
					unmuted = true;
				}
				
				// An expired timed mute is lifted, and this message is delivered normally.
				if(unmuted) {
					Manager.unmutePlayer(p.getName());
					return;
				}
			}
			e.setCancelled(true);
			Addons.sendMessage(" §cYour are muted!", p);
			Addons.sendMessage(type, p);
			Addons.sendMessage(" §eMuted by: §a" + Manager.isMuted(p.getName()).split("\\s*"+";"+"\\s*")[2], p);
			Addons.sendMessage(" §eReason: §a" + Manager.isMuted(p.getName()).split("\\s*"+";"+"\\s*")[1], p);
		}else if(msg.startsWith("@t") && Main.teamChat.get(p) && p.hasPermission("ultraban.teamchat")) {
			e.setCancelled(true);
			for(ProxiedPlayer ap : m.getProxy().getPlayers()) {
				if(ap.hasPermission("ultraban.teamchat") && Main.teamChat.get(ap)) {
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					// replaceFirst removes just the leading "@t" and leaves any later occurrences.
					ap.sendMessage(new TextComponent("§8[§cTeam§eChat§8] §e" + p.getName() + " §8|§7" + msg.replaceFirst("@t", "")));
				}
			}
			return;
		}
		
	}
}
