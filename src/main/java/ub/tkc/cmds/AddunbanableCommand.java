/*
 * Handles addunbannable: for one player name known to Manager.playerExistsName, it calls
 * Manager.unbanable with true and confirms this to the sender.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class AddunbanableCommand extends Command {

	Addons addons;
	Manager sql;
	
	public AddunbanableCommand() {
		// The registered command name is "addunbannable", with a double n, unlike the class name.
		super("addunbannable");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("ultraban.addunbannable") || !sender.hasPermission("ultraban.*")) {
			Addons.noPerm(sender);
			return;
		}
		if(args.length != 1) {
			Addons.sendMessage(" §eUse: §a/addunbannable <Player>", sender);
			return;
		}
		if(Manager.playerExistsName(args[0]) == false) {
			Addons.sendMessage(" §cThat player doesn't exist!", sender);
			return;
		}
		Manager.unbanable(args[0], true);
		Addons.sendMessage(" §aSuccessful set player §e"+args[0].toUpperCase()+" §ato unbannable!", sender);
		return;
	}

}
