/*
 * Runs the same login/logout toggle as TcCommand under the name /teamchat and writes the same
 * Main.teamChat entry, so messages and checks here have to stay in step with that class.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;

public class TeamchatCommand extends Command {

    Addons addons;
    Main main = Main.getInstance();

    public TeamchatCommand() {
        super("teamchat");
    }
    public void execute(CommandSender sender, String[] args)  {
        if(!sender.hasPermission("ultraban.teamchat") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(!(sender instanceof ProxiedPlayer)) {
            Addons.sendMessage(" §cThat command is player only!",sender);
            return;
        }
        ProxiedPlayer p = (ProxiedPlayer)sender;
        // The stored flag is read and unboxed before the arguments are checked, so an entry for
        // this player must already exist in the map.
        boolean logged = Main.teamChat.get(p);
        if(args.length != 1) {
            Addons.sendMessage(" §eUse: §a/teamchat§e(tc) §alogin/logout",p);
            return;
        }
        // Four branches pair the word, compared case-insensitively, with the current flag. A
        // matching state gives an "already" message, the opposite state flips the entry, and an
        // unrecognised word falls through to the usage message.
        if(args[0].equalsIgnoreCase("login") && logged) {
            Addons.sendMessage(" §cYou are already logged in!",p);
            return;
        }
        else if(args[0].equalsIgnoreCase("logout") && !logged) {
            Addons.sendMessage(" §cYou are already logged out!",p);
            return;
        }
        else if(args[0].equalsIgnoreCase("login") && !logged) {
            Addons.sendMessage(" §cYou successful logged in!",p);
            Main.teamChat.put(p,true);
            return;
        }
        else if(args[0].equalsIgnoreCase("logout") && logged) {
            Addons.sendMessage(" §cYou successful logged out!",p);
            Main.teamChat.put(p,false);
            return;
        }
        Addons.sendMessage(" §eUse: §a/teamchat§e(tc) §alogin/logout",p);
    }
}
