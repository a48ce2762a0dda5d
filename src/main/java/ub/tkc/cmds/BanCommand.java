/*
 * Handles ban: it checks that the target is not already banned and that the numeric reason id
 * exists with type 0, then records the ban through Manager.banPlayer. For a PERM reason the stored
 * end is "PERM"; otherwise the "amount-unit" time from Manager.getTime becomes an end date through
 * Addons.count. An online target is first disconnected with Main.banmsg or Main.tempbanmsg after
 * their placeholders are filled. Offline targets only get the stored ban.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;
import ub.tkc.mysql.Manager;

public class BanCommand extends Command {

	/**
	 * This is read when the command object is built, so Main.getInstance must already return the
	 * instance at registration. Otherwise the player lookup below fails.
	 */
	Main main = Main.getInstance();
	Manager sql;
	Addons addons;
	
	public BanCommand() {
		super("ban");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("ultraban.ban") || !sender.hasPermission("ultraban.*")) {
			Addons.noPerm(sender);
			return;
		}
		// The reason must be given by its integer id, such as "/ban somePlayer 3".
		if(args.length != 2 || !Addons.isInt(args[1])) {
			Addons.sendMessage(("§eUse §a/ban <Player> <Reason> §7• §eShow reasons using §a/reasons"), sender);
			return;
		}
		if(Manager.isPlayerBanned(args[0]) == true) {
			Addons.sendMessage(" §cThat player is already banned!", sender);
			return;
		}
		if(Manager.getReason(Integer.parseInt(args[1])) == null) {
			Addons.sendMessage(" §cThat reason doesn't exist §7• §eShow reasons using §a/reasons", sender);
			return;
		}
		if(Manager.getReasonType(Integer.parseInt(args[1])) != 0) {
			Addons.sendMessage(" §cThat's not a ban reason §7• §eShow reasons using §a/reasons", sender);
			return;
		}
		if(Manager.isBannable(args[0])) {
			Addons.sendMessage(" §cYou are not able to ban §e"+args[0].toUpperCase()+"§a!", sender);
			return;
		}
		ProxiedPlayer target = main.getPlayerByString(args[0]);
		ProxiedPlayer player = null;
		System.out.println(target);
		// The self-ban check runs only when a player sends the command and the target is online. A
		// console sender skips it.
		if(sender instanceof ProxiedPlayer && target != null) {
			player = (ProxiedPlayer) sender;
			if(player.getUniqueId().equals(target.getUniqueId())) {
				Addons.sendMessage("§cYou can't ban yourself!", sender);
				return;
			}
		}
		if(target != null) {
			// getTime returns either PERM, matched ignoring case, or "amount-unit", which is split
			// below.
			if(Manager.getTime(Integer.parseInt(args[1])).equalsIgnoreCase("perm")) {
				String msg = Main.banmsg;
				msg = msg.replace("%BANNEDBY%", sender.getName()).replace("%REASON%", Manager.getReason(Integer.parseInt(args[1])));
				target.disconnect(new TextComponent(msg));
				// The player name and reason id are stored upper-cased, with the sender's name
				// recorded as the one who banned.
				Manager.banPlayer(args[0].toUpperCase(), "PERM", args[1].toUpperCase(), sender.getName());
			}
			else {
				String msg = Main.tempbanmsg;
				String t = Manager.getTime(Integer.parseInt(args[1]));
				// For example, "7-d" gives amount 7 and unit d, so only the days offset of count
				// is 7 and the end is seven days from now. A unit that matches none of the six
				// leaves every offset 0, which gives the current time.
				int amount = Integer.parseInt(t.split("\\s*-\\s*")[0]);
				String unit = t.split("\\s*-\\s*")[1];
				System.out.println(amount+";"+unit+";"+t);
				String time = Addons.count((unit.equalsIgnoreCase("y") ? amount : 0), (unit.equalsIgnoreCase("mo") ? amount : 0), (unit.equalsIgnoreCase("d") ? amount : 0), (unit.equalsIgnoreCase("h") ? amount : 0), (unit.equalsIgnoreCase("m") ? amount : 0), (unit.equalsIgnoreCase("s") ? amount : 0));
				// showcount computes the end again from its own reading of the clock, and its
				// result fills %TIME% in the disconnect message. The stored and shown times can
				// therefore differ by the time between the two calls.
				String stime = Addons.showcount((unit.equalsIgnoreCase("y") ? amount : 0), (unit.equalsIgnoreCase("mo") ? amount : 0), (unit.equalsIgnoreCase("d") ? amount : 0), (unit.equalsIgnoreCase("h") ? amount : 0), (unit.equalsIgnoreCase("m") ? amount : 0), (unit.equalsIgnoreCase("s") ? amount : 0));
				msg = msg.replace("%BANNEDBY%", sender.getName()).replace("%REASON%", Manager.getReason(Integer.parseInt(args[1]))).replaceAll("%TIME%", stime);
				target.disconnect(new TextComponent(msg));
				Manager.banPlayer(args[0].toUpperCase(), time, args[1].toUpperCase(), sender.getName());
			}
		}
		else {
			// Offline targets get the same stored ban, with nothing sent to them.
			if(Manager.getTime(Integer.parseInt(args[1])).equalsIgnoreCase("perm")) {
				Manager.banPlayer(args[0].toUpperCase(), "PERM", args[1].toUpperCase(), sender.getName());
				
			}
			else {
				String t = Manager.getTime(Integer.parseInt(args[1]));
				int amount = Integer.parseInt(t.split("\\s*-\\s*")[0]);
				String unit = t.split("\\s*-\\s*")[1];
				System.out.println(amount+";"+unit+";"+t);
				String time = Addons.count((unit.equalsIgnoreCase("y") ? amount : 0), (unit.equalsIgnoreCase("mo") ? amount : 0), (unit.equalsIgnoreCase("d") ? amount : 0), (unit.equalsIgnoreCase("h") ? amount : 0), (unit.equalsIgnoreCase("m") ? amount : 0), (unit.equalsIgnoreCase("s") ? amount : 0));
				Manager.banPlayer(args[0].toUpperCase(), time, args[1].toUpperCase(), sender.getName());
			}
		}
		Addons.sendMessage(" §7Successful banned §e"+args[0].toUpperCase()+" §7by reason of §e"+args[1].toUpperCase()+"§7!", sender);
		return;
	}

}
