/*
 * Handles /rembanpoints <Player> [Amount]. It calls Manager.banPoints with the amount, the fixed
 * value 1 and the player name, then shows the sender the new point total that call returns.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class RembanpointsCommand extends Command {
	
	Addons addons;
	Main main;
	Manager sql;
	public RembanpointsCommand() {
		
		super("rembanpoints");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.rembanpoints") && sender.hasPermission("ultraban.*")) {
			
			//rembanpoints [playername] [amount]
			
			if (!(args.length >= 1 && args.length <= 2)) {
				
				addons.sendMessage(" §eUse §a/rembanpoints <Player> [Amount]", sender);
				return;
				
			}
			
			if (args.length == 2 && !addons.isInt(args[1])) {
				
				addons.sendMessage(" §eAmount must be an §ainteger", sender);
				return;
				
			}
			
			// Without an amount the count defaults to 1; a non-integer amount has already been
			// rejected above.
			int bp = sql.banPoints(
				
					(args.length == 2) ? ((addons.isInt(args[1])) ? Integer.parseInt(args[1]) : 1) : 1, 
					1, 
					args[0]
					
				);
			
			addons.sendMessage(" §a" + args[0] + "'s §enew Points: §a" + bp, sender);
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
