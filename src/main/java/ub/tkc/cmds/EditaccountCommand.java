/*
 * Handles /editaccount <Player> <New Rank>, changing the web rank of an existing account. The
 * account is looked up by name, so the player need not be online, and the new rank must already
 * exist before Manager.updateAccount runs.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class EditaccountCommand extends Command {
	
	Addons addons;
	Manager sql;
	public EditaccountCommand() {
		
		super("editaccount");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// The sender needs both this permission and ultraban.*.
		if (sender.hasPermission("ultraban.editaccount") && sender.hasPermission("ultraban.*")) {
			
			//edit account [name] [webrank]
			
			if (args.length != 2) {
				
				addons.sendMessage(" §eUse §a/editaccount <Player> <New Rank>", sender);
				return;
				
			}
			
			if (!sql.accountExistsByString(args[0])) {
				
				addons.sendMessage(" §cThat user doesn't have an account!", sender);
				return;
				
			}
			
			if (!sql.webrankExists(args[1])) {
				
				addons.sendMessage(" §cThat rank doesn't exist. Create it using §e/addwebrank§a!", sender);
				return;
				
			}
			
			sql.updateAccount(args[0], args[1]);
			
			addons.sendMessage(" §aSuccessful updated §e" + args[0] + "§a's rank to §e" + args[1] + "§a!", sender);
			
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
