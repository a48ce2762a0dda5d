/*
 * Toggles a player's opt-in to report notifications. The flag is stored per player in the shared
 * Main.reportSys map, which ReportCommand reads when choosing whom to notify.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class ReportsystemCommand extends Command {

    Addons addons;
    Manager sql;
    Main main;

    public ReportsystemCommand() {
        super("reportsystem");
    }
    public void execute(CommandSender sender, String[] args)  {
        // Both ultraban.reportsystem and ultraban.* are required, and only players may use the
        // command because the map is keyed by ProxiedPlayer.
        if(!sender.hasPermission("ultraban.reportsystem") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        if(!(sender instanceof ProxiedPlayer)) {
            Addons.sendMessage(" §cThat command is player only!",sender);
            return;
        }
        ProxiedPlayer p = (ProxiedPlayer)sender;
        // The flag is read and unboxed before the argument count is checked, so the map must
        // already hold an entry for this player.
        boolean logged = Main.reportSys.get(p);
        if(args.length != 1) {
            Addons.sendMessage(" §eUse: §a/reportsystem login/logout",p);
            return;
        }
        // Words match case-insensitively. A word that matches the current state gets an "already"
        // message, only an actual change writes to the map, and any other word falls through to
        // the usage line.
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
            Main.reportSys.put(p,true);
            return;
        }
        else if(args[0].equalsIgnoreCase("logout") && logged) {
            Addons.sendMessage(" §cYou successful logged out!",p);
            Main.reportSys.put(p,false);
            return;
        }
        Addons.sendMessage(" §eUse: §a/reportsystem login/logout",p);
    }
}
