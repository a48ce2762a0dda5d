/*
 * Handles /kick <Player> <Reason id>, which disconnects an online player with the configured kick
 * message. The reason id must be an integer whose reason exists and has type 2. A target for which
 * Manager.isBannable returns true is refused, and only then is the player looked up. Nothing is
 * stored for a kick; only the disconnect happens.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class KickCommand extends Command {
	
	Addons addons;
	Main main = Main.getInstance();
	Manager sql;
	public KickCommand() {
		
		super("kick");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.kick") && sender.hasPermission("ultraban.*")) {
			
			// isInt is checked first, so the parseInt calls below never see a non-integer.
			if (args.length != 2 || !addons.isInt(args[1])) {
				
				addons.sendMessage("§eUse §a/kick <Player> <Reason> §7• §eShow reasons using §a/reasons", sender);
				return;
				
			}
			
			if (sql.getReason(Integer.parseInt(args[1])) == null) {
				
				addons.sendMessage(" §cThat reason doesn't exist §7• §eShow reasons using §a/reasons", sender);
				return;
				
			}
			
			// This command accepts only type 2; MuteCommand accepts type 1 instead.
			if (sql.getReasonType(Integer.parseInt(args[1])) != 2) {
				
				addons.sendMessage(" §cThat's not a kick reason §7• §eShow reasons using §a/reasons", sender);
				return;
				
			}
			
			if (sql.isBannable(args[0])) {
				
				addons.sendMessage(" §cYou are not able to ban §e" + args[0].toUpperCase() + "§a!", sender);
				return;
				
			}
			
			ProxiedPlayer p = null;
			
			// Exceptions from the lookup are swallowed, leaving p null and producing the offline
			// message.
			try {
				
				p = main.getPlayerByString(args[0]);
				
			} catch (Exception e) {
				
			}
			
			if (p == null) {
				
				addons.sendMessage(" §cThe given player has to be online!", sender);
				return;
				
			}
			
			// replace inserts the reason and the sender name literally, '$' and '\' included.
			p.disconnect(new TextComponent(main.kickmsg.replace("%REASON%", sql.getReason(Integer.parseInt(args[1]))).replace("%KICKEDBY%", sender.getName())));
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
