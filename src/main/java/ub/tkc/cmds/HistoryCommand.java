/*
 * Handles /history <Player>, listing a known player's past bans and then past mutes. Manager
 * returns each list as one string of entries separated by semicolons. Each entry is a time and a
 * reason id separated by a comma, and Manager.getReason turns the id back into the reason text.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class HistoryCommand extends Command {
	
	Addons addons;
	Manager sql;
	public HistoryCommand() {
		
		super("history");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.history") && sender.hasPermission("ultraban.*")) {
			
			if (args.length != 1) {
				
				addons.sendMessage(" §eUse: §a/history <Player>", sender);
				return;
				
			}
			
			if (!sql.playerExistsName(args[0])) {
				
				addons.sendMessage(" §cThat player doesn't exist!", sender);
				return;
				
			}
			
			String oldBans = sql.getOldBans(args[0]);
			// Splitting an empty string would give one empty entry, so it is mapped to an empty
			// array instead; whitespace around each semicolon is dropped.
			String bans[] = oldBans.isEmpty() ? new String[0] : oldBans.split("\\s*;\\s*");
			
			String oldMutes = sql.getOldMutes(args[0]);
			String mutes[] = oldMutes.isEmpty() ? new String[0] : oldMutes.split("\\s*;\\s*");
			
			addons.sendMessage(" §e" + args[0] + "§a's history:", sender);
			addons.sendMessage(" §cBans:", sender);
			
			for (String entry : bans) {
				
				// Every stored entry has a comma and a numeric reason id; an empty history has no
				// entries, so nothing is listed under its heading.
				String when = entry.split("\\s*,\\s*")[0];
				String why = entry.split("\\s*,\\s*")[1];
				
				// Example: an entry "T , 3" gives when "T" and the text of reason 3.
				addons.sendMessage("§7➼ §e" + when + " §7⋆ §e" + sql.getReason(Integer.parseInt(why)), sender);
				
			}
			
			addons.sendMessage(" §cMutes:", sender);
			
			for (String entry : mutes) {
				
				String when = entry.split("\\s*,\\s*")[0];
				String why = entry.split("\\s*,\\s*")[1];
				
				addons.sendMessage("§7➼ §e" + when + " §7⋆ §e" + sql.getReason(Integer.parseInt(why)), sender);
				
			}
			
			addons.sendMessage(" §aEnd of list.:", sender);
			
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
