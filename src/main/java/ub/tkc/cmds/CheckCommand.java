/*
 * Handles check: for a player name known to Manager, it reports ban state and then mute state.
 * Each state is shown either as a single "not banned/muted" line or as three lines for who, end
 * and reason, taken from Manager's string for that state.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class CheckCommand extends Command {

	Addons addons;
	Manager sql;
	
	public CheckCommand() {
		super("check");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("ultraban.check") || !sender.hasPermission("ultraban.*")) {
			Addons.noPerm(sender);
			return;
		}
		if(args.length != 1) {
			Addons.sendMessage((" §eUse §a/check <Player>"), sender);
			return;
		}
		if(Manager.playerExistsName(args[0]) == false) {
			Addons.sendMessage(" §cThat player has never played before!", sender);
			return;
		}
		boolean ban = Manager.isPlayerBanned(args[0]);
		boolean mute = Manager.isPlayerMuted(args[0]);
		if(ban == true) {
			String banReason = Manager.isBanned(args[0]);
			// The ban string is read as "end;reason;by", with optional spaces around ';'. For
			// example, "a ; b;c" shows end a, reason b and by c. A string with fewer than three
			// parts throws ArrayIndexOutOfBoundsException.
			String until = banReason.split("\\s*;\\s*")[0], reason = banReason.split("\\s*;\\s*")[1], by = banReason.split("\\s*;\\s*")[2];
			Addons.sendMessage(" §e"+args[0].toUpperCase()+" §agot banned by: §e"+by, sender);
			Addons.sendMessage(" §aBan ends at: §e"+until, sender);
			Addons.sendMessage(" §aReason: §e"+reason, sender);
		}
		else {
			Addons.sendMessage(" §e"+args[0].toUpperCase()+" §ais not banned!", sender);
		}
		if(mute == true) {
			String muteReason = Manager.isMuted(args[0]);
			// The mute string from Manager.isMuted is split into end, reason and by in the same
			// way.
			String until = muteReason.split("\\s*;\\s*")[0], reason = muteReason.split("\\s*;\\s*")[1], by = muteReason.split("\\s*;\\s*")[2];
			Addons.sendMessage(" §e"+args[0].toUpperCase()+" §agot muted by: §e"+by, sender);
			Addons.sendMessage(" §aMute ends at: §e"+until, sender);
			Addons.sendMessage(" §aReason: §e"+reason, sender);
		}
		else {
			Addons.sendMessage(" §e"+args[0].toUpperCase()+" §ais not muted!", sender);
		}
		return;
	}

}
