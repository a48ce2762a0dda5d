/*
 * Handles /remunbannable. It runs a permission check, requires exactly one argument and confirms
 * through Manager.playerExistsName that the named player exists. It then calls Manager.unbanable
 * with false and confirms with the name upper-cased.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class RemunbanableCommand extends Command {

    Addons addons;
    Manager sql;

    public RemunbanableCommand() {
        super("remunbannable");
    }
    public void execute(CommandSender sender, String[] args)  {
        // The sender needs both the command's own permission and ultraban.*; lacking either one
        // sends only the no-permission message.
        if(!sender.hasPermission("ultraban.remunbannable") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(args.length != 1) {
            Addons.sendMessage(" §eUse: §a/remunbannable <Player>",sender);
            return;
        }
        if(!Manager.playerExistsName(args[0])) {
            Addons.sendMessage(" §cThat player doesn't exist!",sender);
            return;
        }
        Manager.unbanable(args[0],false);
        Addons.sendMessage(" §aSuccessful set player §e"+args[0].toUpperCase()+" §ato bannable!",sender);
    }
}
