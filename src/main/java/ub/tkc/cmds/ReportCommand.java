/*
 * Lets any sender report an online player for a listed reason, then notifies staff. Input is
 * checked in this order: two arguments, the target resolved through Main.getPlayerByString, the
 * same server as a player sender, and then Manager.isReportReason; each failure sends a message
 * and stops. Every online player who holds ultraban.reportsystem and whose Main.reportSys flag is
 * true gets the report. Each of them also gets a clickable line that runs /spectateplayer with the
 * target's server name.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class ReportCommand extends Command {

    Addons addons;
    Main main = Main.getInstance();
    Manager sql;

    public ReportCommand() {
        super("report");
    }
    public void execute(CommandSender sender, String[] args)  {
        if(args.length != 2) {
            Addons.sendMessage(" §eUse: §a/report <Player> <Reason>",sender);
            Addons.sendMessage(" §cReport reasons:",sender);
            // Reasons come from Manager.getReportReasons as one string, with null meaning none are
            // configured; each newline followed by the end marker is stripped before display.
            String msg = Manager.getReportReasons() == null ? "§cNo reasons available yet..." : Manager.getReportReasons().replaceAll("\n§§§END§§§","");
            sender.sendMessage(new TextComponent(msg));
            Addons.sendMessage(" §7§m----------",sender);
            return;
        }
        ProxiedPlayer p = null;
        // Any exception from the lookup is ignored, which leaves p null, so the sender gets the
        // same message as for an offline player.
        try{
            p = main.getPlayerByString(args[0]);
        }catch (Exception ex){
        }
        if(p == null) {
            Addons.sendMessage(" §cThat player is not online!",sender);
            return;
        }
        // Console and other non-player senders skip the server comparison and can report anyone
        // online.
        if(sender instanceof ProxiedPlayer) {
            ProxiedPlayer p2 = (ProxiedPlayer)sender;
            // each player has its own server connection, so the servers they are on are compared
            ServerInfo senderServer = p2.getServer() == null ? null : p2.getServer().getInfo();
            ServerInfo targetServer = p.getServer() == null ? null : p.getServer().getInfo();
            if(senderServer != targetServer) {
                Addons.sendMessage(" §cThat player isn't on your server!",sender);
                return;
            }
        }
        if(!Manager.isReportReason(args[1])) {
            Addons.sendMessage(" §cAvailable Report Reasons:",sender);
            Addons.sendMessage(Manager.getReportReasons() == null ? "§cNo reasons available yet..." : Manager.getReportReasons().replaceAll("\n§§§END§§§",""),sender);
            Addons.sendMessage(" §7§m----------",sender);
            return;
        }
        // The target's server name is read once here and reused in every staff notification's
        // click command.
        String playerServer = p.getServer().getInfo().getName();
        Addons.sendMessage(" §aYou reported §e"+args[0].toUpperCase()+" §aby reason of §e"+args[1].toUpperCase()+"§a!",sender);
        for(ProxiedPlayer player : main.getProxy().getPlayers()) {
            if(!player.hasPermission("ultraban.reportsystem") || !Main.reportSys.get(player)) continue;
            Addons.sendMessage(" §cReport by: §e"+sender.getName(),player);
            Addons.sendMessage(" §cReported: §e"+args[0].toUpperCase(),player);
            Addons.sendMessage(" §cReason: §e"+args[1],player);
            TextComponent txt = new TextComponent(Main.prefix+"  §eTeleport to player!");
            // SpectatePlayerCommand receives this server name as its single argument and passes it
            // to Main.sendPlayer.
            txt.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/spectateplayer "+playerServer));
            txt.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aClick to teleport").create()));
            player.sendMessage(new TextComponent(txt));
        }
    }
}
