/*
 * Handles /remwebrank, which removes a web rank through Manager.remWebrank once the exact name
 * given as the single argument passes Manager.webrankExists.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class RemwebrankCommand extends Command {

    Addons addons;
    Manager sql;

    public RemwebrankCommand() {
        super("remwebrank");
    }
    public void execute(CommandSender sender, String[] args)  {
        if(!sender.hasPermission("ultraban.remwebrank") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(args.length != 1) {
            Addons.sendMessage(" §eUse §a/remwebrank <Name>",sender);
            return;
        }
        // Checking existence first means a mistyped or already removed rank gets an error message
        // and never reaches remWebrank.
        if(!Manager.webrankExists(args[0])) {
            Addons.sendMessage(" §cThat rank doesn't exists!",sender);
            return;
        }
        Manager.remWebrank(args[0]);
        Addons.sendMessage(" §aSuccessful removed rank §e"+args[0]+"§a!",sender);
    }
}
