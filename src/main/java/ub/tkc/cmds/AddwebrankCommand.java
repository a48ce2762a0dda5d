/*
 * Handles addwebrank: it takes a rank name and four boolean words, converts them with
 * Addons.convertBoolean, and passes the flags with the name to Manager.addWebrank. This happens
 * only when no rank of that name exists yet.
 */
package ub.tkc.cmds;

import java.util.ArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class AddwebrankCommand extends Command {

	Addons addons;
	Manager sql;
	
	public AddwebrankCommand() {
		super("addwebrank");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("ultraban.addwebrank") || !sender.hasPermission("ultraban.*")) {
			Addons.noPerm(sender);
			return;
		}
		if(args.length != 5) {
			Addons.sendMessage(" §eUse §a/addwebrank <Name> <canBan> <canMute> <canSetBanPoints> <canManage>", sender);
			return;
		}
		if(Manager.webrankExists(args[0])) {
			Addons.sendMessage(" §cThat rank does already exists!", sender);
			return;
		}
		boolean valid = true;
		ArrayList<Boolean> bools = new ArrayList<Boolean>();
		// Arguments 1 to 4 fill list indices 0 to 3. The first word that is not recognised stops
		// the loop and rejects the whole command.
		for(int i = 1; i < args.length; i++) {
			String converted = Addons.convertBoolean(args[i]);
			if(converted == null) {
				valid = false;
				break;
			}
			if(converted.equalsIgnoreCase("true")) {
				bools.add(true);
			}
			else {
				bools.add(false);
			}
		}
		if(valid == false) {
			Addons.sendMessage(" §cArguments have to be booleans (true=true/t/1, false=false/f/0)! (except name)", sender);
			return;
		}
		// The list entries are parsed back from their text and passed in the order 1, 0, 2, 3,
		// which means the canMute, canBan, canSetBanPoints and canManage arguments.
		Manager.addWebrank(args[0], Boolean.parseBoolean(bools.toArray()[1].toString()), Boolean.parseBoolean(bools.toArray()[0].toString()), Boolean.parseBoolean(bools.toArray()[2].toString()), Boolean.parseBoolean(bools.toArray()[3].toString()));
		Addons.sendMessage(" §aSuccessful created rank §e"+args[0]+"§a!", sender);
	}

}
