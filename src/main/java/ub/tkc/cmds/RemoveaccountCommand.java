/*
 * Handles /removeaccount <Player>, deleting an existing web account by name through
 * Manager.removeAccount. The name is first checked with accountExistsByString, so the player need
 * not be online, and a missing account only gets an error message.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class RemoveaccountCommand extends Command {
	
	Addons addons;
	Main main = Main.getInstance();
	Manager sql;
	public RemoveaccountCommand() {
		
		super("removeaccount");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// The sender needs both this permission and ultraban.*, as in the other commands.
		if (sender.hasPermission("ultraban.removeaccount") && sender.hasPermission("ultraban.*")) {
			
			//remove account [name]
			
			if (args.length != 1) {
				
				addons.sendMessage(" §eUse §a/removeaccount <Player>", sender);
				return;
				
			}
			
			if (!sql.accountExistsByString(args[0])) {
				
				addons.sendMessage(" §cThat user doesn't have an account!", sender);
				return;
				
			}
			
			sql.removeAccount(args[0]);
			
			addons.sendMessage(" §aSuccessful remove account from user §e" + args[0] + "§a!", sender);
			
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
