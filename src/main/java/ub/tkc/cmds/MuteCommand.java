/*
 * Handles /mute <Player> <Reason id>, which records a mute through Manager.mutePlayer and, when
 * the target is online, tells them why and until when. The reason's stored time is either PERM or
 * amount-unit; for a timed reason, addons.count builds the stored value and addons.showcount
 * builds a readable end. The target may be offline, in which case the mute is stored without any
 * message to them. Checks run before anything is stored: argument form, not already muted, reason
 * exists, reason type 1, isBannable false, target is not the sender.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class MuteCommand extends Command {
	
	Addons addons;
	Manager sql;
	Main main = Main.getInstance();
	public MuteCommand() {
		
		super("mute");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.mute") && sender.hasPermission("ultraban.*")) {
			
			if (args.length != 2 || !addons.isInt(args[1])) {
				
				addons.sendMessage(" §eUse §a/mute <Player> <Reason> §7• §eShow reasons using §a/reasons", sender);
				return;
				
			}
			
			// This runs before the reason id is validated, so an already muted player gets this
			// message even with a bad reason id.
			if (sql.isPlayerMuted(args[0])) {
				
				addons.sendMessage(" §cThat player is already muted!", sender);
				return;
				
			}
			
			if (sql.getReason(Integer.parseInt(args[1])) == null) {
				
				addons.sendMessage(" §cThat reason doesn't exist §7• §eShow reasons using §a/reasons", sender);
				return;
				
			}
			
			if (sql.getReasonType(Integer.parseInt(args[1])) != 1) {
				
				addons.sendMessage(" §cThat's not a mute reason §7• §eShow reasons using §a/reasons", sender);
				return;
				
			}
			
			if (sql.isBannable(args[0])) {
				
				addons.sendMessage(" §cYou are not able to ban §e" + args[0].toUpperCase() + "§a!", sender);
				return;
				
			}
			
			//cant mute yourself
			ProxiedPlayer p = null;
			
			// A failed lookup is swallowed and p stays null; that case is handled below as an
			// offline target.
			try {
				
				p = main.getPlayerByString(args[0]);
				
			} catch (Exception e) {
				
			}
			
			// Only a player sender with an online target reaches this check, and the UUIDs are
			// compared as strings. Console senders and offline targets skip it.
			if (sender instanceof ProxiedPlayer && p != null) {
				
				ProxiedPlayer self = (ProxiedPlayer) sender;
				
				if (self.getUniqueId().toString().equals(p.getUniqueId().toString())) {
					
					addons.sendMessage(" §cYou can't mute yourself!", sender);
					return;
					
				}
				
			}
			
			if (p != null) {
				
				String by = sender.getName();
				String reason = sql.getReason(Integer.parseInt(args[1]));
				
				// PERM is matched case-insensitively but always stored as "PERM".
				if (sql.getTime(Integer.parseInt(args[1])).equalsIgnoreCase("perm")) {
					
					addons.sendMessage(" §cYou got §4PERMANENTLY §cmuted!", p);
					addons.sendMessage(" §eReason: §a" + reason, p);
					addons.sendMessage(" §eBy: §a" + by, p);
					sql.mutePlayer(args[0].toUpperCase(), "PERM", args[1].toUpperCase(), sender.getName());
					
				} else {
					
					String timeSpec = sql.getTime(Integer.parseInt(args[1]));
					// The spec is split on a dash with optional spaces: "30-M" gives amount 30 and
					// unit M, so count and showcount get 30 in the m slot of the y, mo, d, h, m, s
					// order and 0 elsewhere. Each unit is matched whole, so "Mo" only fills months
					// and "M" only minutes.
					int amount = Integer.parseInt(timeSpec.split("\\s*-\\s*")[0]);
					String unit = timeSpec.split("\\s*-\\s*")[1];
					String time = addons.count(((unit.equalsIgnoreCase("y")) ? amount : 0), ((unit.equalsIgnoreCase("mo")) ? amount : 0), ((unit.equalsIgnoreCase("d")) ? amount : 0), ((unit.equalsIgnoreCase("h")) ? amount : 0), ((unit.equalsIgnoreCase("m")) ? amount : 0), ((unit.equalsIgnoreCase("s")) ? amount : 0));
					String stime = addons.showcount(((unit.equalsIgnoreCase("y")) ? amount : 0), ((unit.equalsIgnoreCase("mo")) ? amount : 0), ((unit.equalsIgnoreCase("d")) ? amount : 0), ((unit.equalsIgnoreCase("h")) ? amount : 0), ((unit.equalsIgnoreCase("m")) ? amount : 0), ((unit.equalsIgnoreCase("s")) ? amount : 0));
					
					addons.sendMessage(" §cYou got §4TEMPORARY §cmuted!", p);
					addons.sendMessage(" §eReason: §a" + reason, p);
					addons.sendMessage(" §eBy: §a" + by, p);
					addons.sendMessage(" §eYour mute ends at §a" + stime, p);
					sql.mutePlayer(args[0].toUpperCase(), time, args[1].toUpperCase(), sender.getName());
					
				}
				
			} else {
				
				// For an offline target the time is calculated the same way, but showcount is not
				// called and no messages go to the target.
				if (sql.getTime(Integer.parseInt(args[1])).equalsIgnoreCase("perm")) {
					
					sql.mutePlayer(args[0].toUpperCase(), "PERM", args[1].toUpperCase(), sender.getName());
					
				} else {
					
					String timeSpec = sql.getTime(Integer.parseInt(args[1]));
					int amount = Integer.parseInt(timeSpec.split("\\s*-\\s*")[0]);
					String unit = timeSpec.split("\\s*-\\s*")[1];
					String time = addons.count(((unit.equalsIgnoreCase("y")) ? amount : 0), ((unit.equalsIgnoreCase("mo")) ? amount : 0), ((unit.equalsIgnoreCase("d")) ? amount : 0), ((unit.equalsIgnoreCase("h")) ? amount : 0), ((unit.equalsIgnoreCase("m")) ? amount : 0), ((unit.equalsIgnoreCase("s")) ? amount : 0));
					
					sql.mutePlayer(args[0].toUpperCase(), time, args[1].toUpperCase(), sender.getName());
					
				}
				
			}
			
			// The player name and reason id are upper-cased both here and in the stored mute.
			addons.sendMessage(" §7Successful muted §e" + args[0].toUpperCase() + " §7by reason of §e" + args[1].toUpperCase() + "§7!", sender);
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
