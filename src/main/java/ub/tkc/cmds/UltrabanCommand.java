/*
 * Prints a fixed help listing of the plugin's commands to a sender holding both ultraban.help and
 * ultraban.*. Each line is a hard-coded TextComponent sent straight to the sender, with
 * Main.prefix as the header and a line showing Main.version at the end. Nothing here checks which
 * of the listed commands the sender may actually run.
 */
package ub.tkc.cmds;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

import ub.tkc.main.Main;

public class UltrabanCommand extends Command {

    Main main;
    Addons addons;

    public UltrabanCommand() {
        super("ultraban");
    }
    public void execute(CommandSender sender, String[] args)  {
        // Without both permissions the sender gets only the no-permission message and none of the
        // list.
        if(!sender.hasPermission("ultraban.help") || !sender.hasPermission("ultraban.*")) {
            Addons.noPerm(sender);
            return;
        }
        sender.sendMessage(new TextComponent(Main.prefix+" §eCommands:"));
        // The syntax in these lines is plain text and is not read from the command classes, so any
        // change to a command's arguments has to be copied here by hand.
        sender.sendMessage(new TextComponent("§7▶ §a/ban <Player> <Reason> §8• §bBan Player permanently"));
        sender.sendMessage(new TextComponent("§7▶ §a/unban <Player> §8• §bUnban Player"));
        sender.sendMessage(new TextComponent("§7▶ §a/mute <Player> <Reason> §8• §bMute Player permanently"));
        sender.sendMessage(new TextComponent("§7▶ §a/unmute <Player> §8• §bUnmute Player"));
        sender.sendMessage(new TextComponent("§7▶ §a/kick <Player> §8• §bKick Player"));
        sender.sendMessage(new TextComponent("§7▶ §a/check <Player> §8• §bCheck if Player is banned/muted"));
        sender.sendMessage(new TextComponent("§7▶ §a/history <Player> §8• §bShow Player's old bans/mutes"));
        // /report appears alongside the staff commands, but ReportCommand itself performs no
        // permission check.
        sender.sendMessage(new TextComponent("§7▶ §a/report <Player> <Reason> §8• §bReport a Player"));
        // The unbannable pair corresponds to RemunbanableCommand for removal, which calls
        // Manager.unbanable with false.
        sender.sendMessage(new TextComponent("§7▶ §a/addunbannable <Player> §8• §bAdd Player who can't be banned"));
        sender.sendMessage(new TextComponent("§7▶ §a/remunbannable <Player> §8• §bRemove an unbannable Player"));
        sender.sendMessage(new TextComponent("§7▶ §a/createaccount <Player> <Rank> §8• §bAdd Webinterface account"));
        sender.sendMessage(new TextComponent("§7▶ §a/editaccount <Player> <NewRank> §8• §bEdit existing account"));
        sender.sendMessage(new TextComponent("§7▶ §a/removeaccount <Player> §8• §bRemove Player's account"));
        // Show, set and reset correspond to commands in this package that each call
        // Manager.banPoints with a different second argument: 3, 0 and 4.
        sender.sendMessage(new TextComponent("§7▶ §a/showbanpoints <Player> §8• §bShow Player's banpoints."));
        sender.sendMessage(new TextComponent("§7▶ §a/setbanpoints <Player> <NewBanPoints> §8• §bSet Player's banpoints"));
        sender.sendMessage(new TextComponent("§7▶ §a/resetbanpoints <Player> §8• §bSet Player's banpoints to 0"));
        sender.sendMessage(new TextComponent("§7▶ §a/addbanpoints <Player> <Points> §8• §bAdd BanPoints to Player"));
        sender.sendMessage(new TextComponent("§7▶ §a/rembanpoints <Player> <Points> §8• §bRemove BanPoints from Player"));
        // Both names are separate command classes that toggle the same Main.teamChat flag.
        sender.sendMessage(new TextComponent("§7▶ §a/teamchat §eor /tc §a<login|logout> §8• §bLogin/Logout in/from teamchat"));
        sender.sendMessage(new TextComponent("§7▶ §a/addwebrank <Name> <CanBanPlayer> <CanMutePlayer> <CanManageBanPoints> <CanManageServer> §8• §bCreate new Webrank"));
        sender.sendMessage(new TextComponent("§7▶ §a/editwebrank <Name> <Field> <newBoolean> §8• §bEdit Field from Webrank"));
        // Removing a webrank and listing its members both require the rank to pass
        // Manager.webrankExists first.
        sender.sendMessage(new TextComponent("§7▶ §a/remwebrank <Name> §8• §bRemove existing Webrank"));
        sender.sendMessage(new TextComponent("§7▶ §a/showrankmembers <Name> §8• §bShow members from Webrank"));
        sender.sendMessage(new TextComponent("§7▶ §a/reasons §8• §bShow all Ban/Mute/Kickreasons"));
        sender.sendMessage(new TextComponent("§7▶ §a/addreason <Name> <Type> <Bantime> [Y|Mo|D|H|M|S] §8• §bAdd new reason"));
        sender.sendMessage(new TextComponent("§7▶ §a/remreason <Name> §8• §bRemove existing reason"));
        sender.sendMessage(new TextComponent("§7▶ §a/editreason <Name> <NewType> <NewBantime> §8• §bEdit existing reason"));
        // Logging in here is what makes a staff member receive /report notifications.
        sender.sendMessage(new TextComponent("§7▶ §a/reportsystem <login|logout> §8• §bLogin/Logout in/from report system"));
        sender.sendMessage(new TextComponent("§7▶ §a/ultraban §8• §bShow this list of Commands"));
        // This footer is the only line that includes a runtime value, Main.version.
        sender.sendMessage(new TextComponent("§7▶ §eVersion §b"+Main.version+" §7- §eby §bExampleAuthor 2018"));
    }
}
