/*
 * Handles addreason: it checks that the name is new, the type is BAN, MUTE or KICK, the duration
 * is an integer or PERM, isReport is a boolean word, and any unit is Y, Mo, D, H, M or S. It then
 * stores the reason with Manager.addReason. The first failing check sends its own message and ends
 * the command.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class AddreasonCommand extends Command {

	Addons addons;
	Manager sql;
	
	public AddreasonCommand() {
		super("addreason");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("ultraban.addreason") || !sender.hasPermission("ultraban.*")) {
			Addons.noPerm(sender);
			return;
		}
		if(args.length < 4 || args.length > 5) {
			Addons.sendMessage(" §eUse §a/addreason <Name> <Ban|Mute|Kick> <isReport> <Bantime INT|'PERM'> [Time Y|Mo|D|H|M|S, default D]", sender);
			return;
		}
		if(Manager.reasonExists(args[0])) {
			Addons.sendMessage(" §cThat reason does already exist!", sender);
			return;
		}
		if(!args[1].equalsIgnoreCase("ban") && !args[1].equalsIgnoreCase("mute") && !args[1].equalsIgnoreCase("kick")) {
			Addons.sendMessage(" §eAvailable Types: §aBAN§e, §aMUTE§e, §aKICK", sender);
			return;
		}
		if(!Addons.isInt(args[3]) && !args[3].equalsIgnoreCase("perm")) {
			Addons.sendMessage(" §eBantime must be an §ainteger §efor an §atempban/mute §eor '§aPERM§e' for an §aban/mute/kick", sender);
			return;
		}
		boolean valid = true;
		boolean isReport = false;
		// convertBoolean gives null for an unknown word, which marks the argument invalid.
		// isReport becomes true only for "true".
		String converted = Addons.convertBoolean(args[2]);
		if(converted == null) {
			valid = false;
		}
		if(converted != null && converted.equalsIgnoreCase("true")) {
			isReport = true;
		}
		else {
			isReport = false;
		}
		if(valid == false) {
			Addons.sendMessage(" §cArgument \"isReport\" (3) has to be boolean (true=true/t/1, false=false/f/0)!", sender);
			return;
		}
		
		String[] identifiers = {"Y", "Mo", "D", "H", "M", "S"};
		boolean found = false;
		// With four arguments the loop breaks at once and found stays false. The check after the
		// loop also requires five arguments, so a missing unit is not an error.
		for(String identifier : identifiers) {
			if(args.length != 5) {
				break;
			}
			if(args[4].equalsIgnoreCase(identifier)) {
				found = true;
				break;
			}
		}
		if(found == false && args.length == 5) {
			Addons.sendMessage(" §eTime Identifier must be §a§lY§2ear§e, §a§lMo§2nth§e, §a§lD§2ay§e, §a§lH§2our§e, §a§lM§2inute §eor §a§lS§2econd§e. Default §a§lD§2ay", sender);
			return;
		}
		String timeIdentifier = null;
		if(args.length == 5) {
			timeIdentifier = args[4];
		}
		Addons.sendMessage(" §7Successful created reason §e"+args[0].toUpperCase()+"§7!", sender);
		// Only the type is upper-cased for storage; the name, duration and unit go to addReason as
		// typed. A missing unit is stored as D, meaning days.
		Manager.addReason(args[0], args[1].toUpperCase(), args[3], (timeIdentifier != null ? timeIdentifier : "D"), isReport);
	}

}
