/*
 * Handles the /unmute proxy command: a sender holding the required permissions who passes one name
 * gets a confirmation, then Manager clears the mute under the upper-cased name. Otherwise Addons
 * sends a usage, not-muted or no-permission message.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class UnmuteCommand extends Command {

	Addons addons;
	Manager sql;

	public UnmuteCommand() {
		super("unmute");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender.hasPermission("ultraban.unmute")
				&& sender.hasPermission("ultraban.*")) {

			if (args.length != 1) {
				Addons.sendMessage(
						" §eUse §a/unmute <Player>", sender);
				return;
			}

			// Stops here if Manager reports no mute for the name exactly as typed.
			if (!Manager.isPlayerMuted(args[0])) {
				Addons.sendMessage(
						" §cThat player isn't muted!", sender);
				return;
			}

			Addons.sendMessage(
					" §7Successful unmuted §e" + (args[0].toUpperCase())
							+ "§7!", sender);

			Manager.unmutePlayer(args[0].toUpperCase());
		} else {
			Addons.noPerm(sender);
			return;
		}

	}
}
