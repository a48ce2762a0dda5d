/*
 * Handles /showbanpoints by calling Manager.banPoints with a first argument of 0, a second
 * argument of 3 and the single player name, then reports the returned count.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class ShowbanpointsCommand extends Command {

    Addons addons;
    Manager sql;

    public ShowbanpointsCommand() {
        super("showbanpoints");
    }
    public void execute(CommandSender sender, String[] args)  {
        // Requires both ultraban.showbanpoints and ultraban.*; the one argument is then passed to
        // banPoints exactly as typed.
        if(!sender.hasPermission("ultraban.showbanpoints") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(args.length != 1) {
            Addons.sendMessage(" §eUse §a/showbanpoints <Player>",sender);
            return;
        }
        int bp = Manager.banPoints(0,3,args[0]);
        Addons.sendMessage(" §a"+args[0]+"'s §ePoints: §a"+bp,sender);
    }
}
