/*
 * Handles /editreason, which changes a stored reason's report flag and can also change either its
 * type or its duration. The third argument is read in one of two ways: ban, mute or kick set the
 * type, while an integer or PERM sets the time, with an optional unit as the fourth argument.
 * Arguments are checked in order (count, reason exists, form of the third argument, boolean flag,
 * unit) before Manager.editReason gets the type or null, the time or null, and the flag.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.mysql.Manager;

public class EditreasonCommand extends Command {
	
	Addons addons;
	Manager sql;
	public EditreasonCommand() {
		
		super("editreason");
		
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		
		if (sender.hasPermission("ultraban.editreason") && sender.hasPermission("ultraban.*")) {
			
			//editreason [name] [isReport] [newbantime|type] [time]
			
			if (args.length < 2 || args.length > 4) {
				
				addons.sendMessage(" §eUse §a/editreason <Name> <isReport> [New Bantime|New Type (Mute|Ban|Kick)] [Time Y|Mo|D|H|M|S, default D]", sender);
				return;
				
			}
			
			if (!sql.reasonExists(args[0])) {
				
				addons.sendMessage(" §cThat reason doesn't exist!", sender);
				return;
				
			}
			
			if (args.length > 2) {
					
				// Accepts an integer, PERM, or one of the three type words, all case-insensitive;
				// anything else stops here.
				if (!addons.isInt(args[2]) && !args[2].equalsIgnoreCase("perm") && !args[2].equalsIgnoreCase("ban") && !args[2].equalsIgnoreCase("mute") && !args[2].equalsIgnoreCase("kick")) {
					
					addons.sendMessage(" §eBantime must be an §ainteger §efor an §atempban/mute §eor '§aPERM§e' for an §aban/mute/kick", sender);
					addons.sendMessage(" §eAvailable Types: §aBAN§e, §aMUTE§e, §aKICK", sender);
					return;
					
				}
				
			}
			
			boolean isType = false;
			
			if (args.length > 2) {
					
				if (args[2].equalsIgnoreCase("ban") || (args[2].equalsIgnoreCase("mute") || (args[2].equalsIgnoreCase("kick"))))
					isType = true;
				
			}
			
			boolean valid = true;
			boolean reportFlag = false;
			
			String converted = null;
			
			// convertBoolean returns null for input it can't read as a boolean, which marks the
			// flag invalid; a returned "true" in any case sets the flag.
			if (args.length > 1)
				converted = addons.convertBoolean(args[1]);
			
			if (converted == null) {
				
				valid = false;
				
			} else {
				
				if (converted.equalsIgnoreCase("true"))
					reportFlag = true;
				else
					reportFlag = false;
				
			}
			
			if (!valid) {
				
				addons.sendMessage(" §cArgument \"isReport\" (3) has to be boolean (true=true/t/1, false=false/f/0)!", sender);
				return;
				
			}
			
			String[] units = {"Y", "Mo", "D", "H", "M", "S"};
			
			boolean found = false;
			
			// The loop only checks a unit when there are four arguments, matching
			// case-insensitively, so "mo" matches Mo and "m" matches M. With three arguments no
			// unit is checked and D is used.
			for (String unit : units) {
				
				if (args.length != 4)
					break;
				
				if (args[3].equalsIgnoreCase(unit)) {
					
					found = true;
					break;
					
				}
				
			}
			
			if (!found && args.length == 4) {
				
				addons.sendMessage(" §eTime Identifier must be §a§lY§2ear§e, §a§lMo§2nth§e, §a§lD§2ay§e, §a§lH§2our§e, §a§lM§2inute §eor §a§lS§2econd§e. Default §a§lD§2ay", sender);
				return;
				
			}
			
			addons.sendMessage(" §7Successful edited reason §e" + args[0].toUpperCase() + "§7!", sender);
			String time = null;
			
			// The time is built as Manager.addReason stores it: PERM as typed, otherwise "amount-unit"
			// with unit D by default, for example "7-D". It stays null without a third argument or
			// when the third argument is a type.
			System.out.println(time = ((isType || args.length < 3) ? null : (args[2].equalsIgnoreCase("perm") ? args[2] : (args[2] + "-" + ((args.length == 4) ? args[3] : "D")))));
			
			// Example: /editreason spam true mute passes type mute and time null; /editreason spam
			// false 7 H passes null and 7-H.
			sql.editReason(args[0], (isType ? args[2] : null), time, reportFlag);
			
		} else {
			
			addons.noPerm(sender);
			
		}
		
	}

}
