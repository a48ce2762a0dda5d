/*
 * Handles /reasons, printing the reason list that Manager.getReasons returns between a header line
 * and a footer line.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class ReasonsCommand extends Command {
	
	Addons addons;
	Manager sql;
	public ReasonsCommand() {
		
		super("reasons");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.reasons") && sender.hasPermission("ultraban.*")) {
			
			//show reasons
			
			String reasons = sql.getReasons();
			// A null list means there are no reasons yet and gets a placeholder. Otherwise every
			// newline followed by the end marker is removed by a regex replace whose characters
			// are all literal here.
			reasons = reasons == null ? "§cNo reasons available yet..." : reasons.replaceAll("\n§§§END§§§", "");
			
			addons.sendMessage(" §eReasons", sender);
			addons.sendMessage(reasons, sender);
			addons.sendMessage(" §eEnd of List", sender);
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
