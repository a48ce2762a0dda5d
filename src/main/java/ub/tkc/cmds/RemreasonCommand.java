/*
 * Handles /remreason <Name>, removing a stored reason through Manager.remReason after reasonExists
 * confirms it exists. The name is passed on as typed.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class RemreasonCommand extends Command {
	
	Addons addons;
	Manager sql;
	public RemreasonCommand() {
		
		super("remreason");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.remreason") && sender.hasPermission("ultraban.*")) {
			
			//remove reason [name]
			
			if (args.length != 1) {
				
				addons.sendMessage(" §eUse §a/remreason <Name>", sender);
				return;
				
			}
			
			// An unknown name stops here with an error, so remReason only receives names that
			// reasonExists accepted.
			if (!sql.reasonExists(args[0])) {
				
				addons.sendMessage(" §cThat reason doesn't exist!", sender);
				return;
				
			}
			
			sql.remReason(args[0]);
			
			addons.sendMessage(" §aSuccessful removed reason §e" + args[0] + "§a!", sender);
			
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
