/*
 * Handles the /unban proxy command: a sender holding the required permissions who passes one name
 * gets a confirmation, then Manager clears the ban under the upper-cased name. Otherwise Addons
 * sends a usage, not-banned or no-permission message.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class UnbanCommand extends Command {

	Addons addons;
	Manager sql;

	public UnbanCommand() {
		super("unban");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender.hasPermission("ultraban.unban")
				&& sender.hasPermission("ultraban.*")) {

			if (args.length != 1) {
				Addons.sendMessage(
						" §eUse §a/unban <Player>", sender);
				return;
			}

			// Stops here if Manager reports no ban for the name exactly as typed.
			if (!Manager.isPlayerBanned(args[0])) {
				Addons.sendMessage(
						" §cThat player isn't banned!", sender);
				return;
			}

			Addons.sendMessage(
					" §7Successful unbanned §e" + (args[0].toUpperCase())
							+ "§7!", sender);

			Manager.unbanPlayer(args[0].toUpperCase());
		} else {
			Addons.noPerm(sender);
			return;
		}

	}

}
