/*
 * Handles /editwebrank, which sets four permission flags on an existing web rank. Each flag
 * argument is read through addons.convertBoolean into a list in argument order, and any unreadable
 * one stops the command before Manager.editWebrank is called.
 */
package ub.tkc.cmds;

import java.util.ArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class EditwebrankCommand extends Command {
	
	Addons addons;
	Manager sql;
	public EditwebrankCommand() {
		
		super("editwebrank");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.editwebrank") && sender.hasPermission("ultraban.*")) {
			
			//editwebrank [name] [canBan] [canMute] [canSetBanPoints] [canManage]
			
			if (args.length != 5) {
				
				addons.sendMessage(" §eUse §a/editwebrank <Name> <canBan> <canMute> <canSetBanPoints> <canManage>", sender);
				return;
				
			}
			
			if (!sql.webrankExists(args[0])) {
				
				addons.sendMessage(" §cThat rank doesn't exists!", sender);
				return;
				
			}
			
			boolean valid = true;
			ArrayList<Boolean> bools = new ArrayList<>();
			
			// Starts at 1 to skip the rank name, so bools holds exactly four entries when all of
			// them are valid.
			for (int i = 1; i < args.length; i++) {
				
				String converted = addons.convertBoolean(args[i]);
				
				if (converted == null) {
					
					valid = false;
					break;
					
				} else {
					
					if (converted.equalsIgnoreCase("true")) {
						
						bools.add(true);
						
					} else {
						
						bools.add(false);
						
					}
					
				}
				
			}
			
			if (!valid) {
				
				addons.sendMessage(" §cArguments have to be booleans (true=true/t/1, false=false/f/0)! (except name)", sender);
				return;
				
			}
			
			// bools holds canBan, canMute, canSetBanPoints and canManage at indexes 0 to 3; the
			// call passes index 1 first, then 0, 2 and 3.
			sql.editWebrank(args[0], Boolean.parseBoolean(bools.toArray()[1].toString()), Boolean.parseBoolean(bools.toArray()[0].toString()), Boolean.parseBoolean(bools.toArray()[2].toString()), Boolean.parseBoolean(bools.toArray()[3].toString()));
			
			addons.sendMessage(" §aSuccessful edited rank §e" + args[0] + "§a!", sender);
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
