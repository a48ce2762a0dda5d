/*
 * Handles the addbanpoints command by passing the player name and an amount to Manager.banPoints
 * and reporting the points that call returns. The amount defaults to 1 when it is not given.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class AddbanpointsCommand extends Command {

	Addons addons;
	Manager sql;
	
	public AddbanpointsCommand() {
		super("addbanpoints");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("ultraban.addbanpoints") || !sender.hasPermission("ultraban.*")) {
			Addons.noPerm(sender);
			return;
		}
		if(args.length < 1 || args.length > 2) {
			Addons.sendMessage(" §eUse §a/addbanpoints <Player> [Amount]", sender);
			return;
		}
		if(args.length == 2 && !Addons.isInt(args[1])) {
			Addons.sendMessage(" §eAmount must be an §ainteger", sender);
			return;
		}
		int amount;
		// For example, "/addbanpoints somePlayer 3" gives 3 and "/addbanpoints somePlayer" gives
		// 1. The inner isInt test always holds by this point, because the earlier check already
		// returned on a non-integer second argument.
		amount = args.length == 2 ? (Addons.isInt(args[1]) ? Integer.parseInt(args[1]) : 1) : 1;
		int bp = Manager.banPoints(amount, 2, args[0]);
		Addons.sendMessage(" §a"+args[0]+"'s §enew Points: §a"+bp, sender);
		return;
	}

}
