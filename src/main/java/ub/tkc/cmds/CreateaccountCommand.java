/*
 * Handles /createaccount, which makes a web account for an online player with a given web rank and
 * shows the sender the password that Manager.createAccount returns. Checks run in a fixed order,
 * and any failure ends the command with a message: permissions, argument count, player online, no
 * existing account, rank exists.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class CreateaccountCommand extends Command {
	
	Addons addons;
	Manager sql;
	Main main = Main.getInstance();
	public CreateaccountCommand() {
		
		super("createaccount");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// The sender must hold both the command permission and ultraban.*; otherwise addons.noPerm
		// answers.
		if (sender.hasPermission("ultraban.createaccount") && sender.hasPermission("ultraban.*")) {
			
			//create account [player] [webrank]
			
			if (args.length != 2) {
				
				addons.sendMessage(" §eUse §a/createaccount <Player> <Rank>", sender);
				return;
				
			}
			
			ProxiedPlayer p = null;
			
			// Any exception from the lookup is swallowed, so a failed lookup is reported the same
			// way as an offline player.
			try {
				
				p = main.getPlayerByString(args[0]);
				
			} catch (Exception e) {
				
			}
			
			if (p == null) {
				
				addons.sendMessage(" §cThe given Player has to be be online!", sender);
				return;
				
			}
			
			if (sql.accountExists(p)) {
				
				addons.sendMessage(" §cThat user already has an account!", sender);
				return;
				
			}
			
			if (!sql.webrankExists(args[1])) {
				
				addons.sendMessage(" §cThat rank doesn't exist. Create it using §e/addwebrank§a!", sender);
				return;
				
			}
			
			// Only reached after every check has passed; the returned password is sent to the
			// sender in chat.
			String pass = sql.createAccount(p, args[1]);
			
			addons.sendMessage(" §aSuccessful created account for user §e" + args[0] + "§a! §eThe password is: §a" + pass, sender);
			
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
