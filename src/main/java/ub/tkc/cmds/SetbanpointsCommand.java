/*
 * Handles /setbanpoints. It passes an amount, a second argument of 0 and the player name to
 * Manager.banPoints, then shows the returned value as the new points.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class SetbanpointsCommand extends Command {

    Addons addons;
    Manager sql;
    Main main = Main.getInstance();

    public SetbanpointsCommand() {
        super("setbanpoints");
    }
    public void execute(CommandSender sender, String[] args)  {
        if(!sender.hasPermission("ultraban.setbanpoints") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(args.length < 1 || args.length > 2) {
            Addons.sendMessage(" §eUse §a/setbanpoints <Player> [Amount]",sender);
            return;
        }
        // A second argument that Addons.isInt rejects stops the command before any Manager call.
        if(args.length == 2 && !Addons.isInt(args[1])) {
            Addons.sendMessage(" §eAmount must be an §ainteger",sender);
            return;
        }
        // With no amount the value 1 is used, so /setbanpoints Steve 7 passes 7 while
        // /setbanpoints Steve passes 1.
        int bp = Manager.banPoints(args.length == 2 ? (Addons.isInt(args[1]) ? Integer.parseInt(args[1]) : 1) : 1,0,args[0]);
        Addons.sendMessage(" §a"+args[0]+"'s §enew Points: §a"+bp,sender);
    }
}
