/*
 * Handles /resetbanpoints by calling Manager.banPoints with a first argument of 0, a second
 * argument of 4 and the player name, then shows the returned value as the player's new points.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class ResetbanpointsCommand extends Command {

    Addons addons;
    Manager sql;

    public ResetbanpointsCommand() {
        super("resetbanpoints");
    }
    public void execute(CommandSender sender, String[] args)  {
        if(!sender.hasPermission("ultraban.resetbanpoints") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        // One or two arguments pass this check; a second argument is accepted but never read.
        if(args.length < 1 || args.length > 2) {
            Addons.sendMessage(" §eUse §a/resetbanpoints <Player>",sender);
            return;
        }
        int bp = Manager.banPoints(0,4,args[0]);
        Addons.sendMessage(" §a"+args[0]+"'s §enew Points: §a"+bp,sender);
    }
}
