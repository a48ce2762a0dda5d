/*
 * This command is the target of the click line in ReportCommand's staff notifications. It hands
 * the sender and the one argument, a server name, to Main.sendPlayer.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;

public class SpectatePlayerCommand extends Command {


    Main main = Main.getInstance();

    public SpectatePlayerCommand() {
        super("spectateplayer");
    }
    public void execute(CommandSender sender, String[] args)  {
        // Every failed check returns without any message, and an exception from Main.sendPlayer is
        // only printed as a stack trace.
        if(!sender.hasPermission("ultraban.reportsystem") || !sender.hasPermission("ultraban.*")) {
            return;
        }
        if(args.length != 1) return;
        if(!(sender instanceof ProxiedPlayer)) return;
        ProxiedPlayer p = (ProxiedPlayer)sender;
        try {
            Main.sendPlayer(p, args[0]);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
