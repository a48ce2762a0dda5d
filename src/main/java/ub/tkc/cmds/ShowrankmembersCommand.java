/*
 * Handles /showrankmembers. For a rank that exists, it prints a header with the rank name
 * upper-cased, then the string from Manager.getRankMembers as one text component, then a closing
 * line.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class ShowrankmembersCommand extends Command {

    Addons addons;
    Manager sql;

    public ShowrankmembersCommand() {
        super("showrankmembers");
    }
    public void execute(CommandSender sender, String[] args)  {
        if(!sender.hasPermission("ultraban.showrankmembers") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(args.length != 1) {
            Addons.sendMessage(" §eUse: §a/showrankmembers <Rank>",sender);
            return;
        }
        // Existence is checked first, so getRankMembers is only called for a rank that
        // Manager.webrankExists accepts.
        if(!Manager.webrankExists(args[0])) {
            Addons.sendMessage(" §cThat rank doesn't exist!",sender);
            return;
        }
        String s = Manager.getRankMembers(args[0]);
        Addons.sendMessage(" §aMembers of rank §e"+args[0].toUpperCase()+"§a:",sender);
        // The member string goes out directly as a TextComponent rather than through
        // Addons.sendMessage, the same way ReportCommand sends its reason list.
        sender.sendMessage(new TextComponent(s));
        Addons.sendMessage(" §aEnd of list.",sender);
    }
}
