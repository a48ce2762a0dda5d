/*
 * Starts the proxy plugin and holds state that other classes read statically. onEnable runs in a
 * fixed order: it seeds team-chat flags for players already online, publishes the instance, and
 * reads database settings from config.yml through load. It then connects to MySQL, defines four
 * tables, and registers the command objects and the Events listener. The message templates, the
 * prefix and the two per-player flag maps are public statics shared with other classes.
 */
package ub.tkc.main;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import ub.tkc.cmds.AddbanpointsCommand;
import ub.tkc.cmds.AddreasonCommand;
import ub.tkc.cmds.AddunbanableCommand;
import ub.tkc.cmds.AddwebrankCommand;
import ub.tkc.cmds.BanCommand;
import ub.tkc.cmds.CheckCommand;
import ub.tkc.cmds.CreateaccountCommand;
import ub.tkc.cmds.EditaccountCommand;
import ub.tkc.cmds.EditreasonCommand;
import ub.tkc.cmds.EditwebrankCommand;
import ub.tkc.cmds.HistoryCommand;
import ub.tkc.cmds.KickCommand;
import ub.tkc.cmds.MuteCommand;
import ub.tkc.cmds.ReasonsCommand;
import ub.tkc.cmds.RembanpointsCommand;
import ub.tkc.cmds.RemoveaccountCommand;
import ub.tkc.cmds.RemreasonCommand;
import ub.tkc.cmds.RemunbanableCommand;
import ub.tkc.cmds.RemwebrankCommand;
import ub.tkc.cmds.ReportCommand;
import ub.tkc.cmds.ReportsystemCommand;
import ub.tkc.cmds.ResetbanpointsCommand;
import ub.tkc.cmds.SetbanpointsCommand;
import ub.tkc.cmds.ShowbanpointsCommand;
import ub.tkc.cmds.ShowrankmembersCommand;
import ub.tkc.cmds.SpectatePlayerCommand;
import ub.tkc.cmds.TcCommand;
import ub.tkc.cmds.TeamchatCommand;
import ub.tkc.cmds.UltrabanCommand;
import ub.tkc.cmds.UnbanCommand;
import ub.tkc.cmds.UnmuteCommand;
import ub.tkc.mysql.MySQL;
import ub.tkc.util.Events;

/**
 * Proxy plugin entry point; it holds shared state and the static instance that other classes reach
 * through getInstance.
 */
public class Main extends Plugin {

	/**
	 * Static handle to the running plugin; it is null until onEnable assigns it, so a getInstance
	 * call made earlier returns null.
	 */
	static Main instance;

	public static final double version = 2.0;
	public static String prefix = "§8[§dUltra§cBan§8]";
	/**
	 * Screen templates for permanent bans, temporary bans, kicks and mutes, written with §
	 * formatting codes and \n line breaks. Tokens such as %REASON%, %BANNEDBY%, %KICKEDBY%,
	 * %MUTEDBY% and %TIME% stay literal text in this class.
	 */
	public static String banmsg = "§bnetwork.example\n§r\n§7You are §cPERMANENTLY §7banned from the server!\n§7Reason: §e%REASON%\n§r\n§7You got banned by §e%BANNEDBY%\n§r\n§7Ban Appeal: §eforum.network.example/unban§r\n§7TeamSpeak: §9ts.network.example\n§7Forum: §9forum.network.example";
	public static String tempbanmsg = "§bnetwork.example\n§r\n§7You are §cTEMPORARY §7banned from the server!\n§7Reason: §e%REASON%\n§r\n§7Try again at §e%TIME%\n§r\n§7You got banned by §e%BANNEDBY%\n§r\n§7Ban Appeal: §eforum.network.example/unban§r\n§7TeamSpeak: §9ts.network.example\n§7Forum: §9forum.network.example";
	public static String kickmsg = "§bnetwork.example\n§r\n§7You got kicked from the server!\n§7Reason: §e%REASON%\n§r\n§7You got kicked by §e%KICKEDBY%\n§r\n§7TeamSpeak: §9ts.network.example\n§7Forum: §9forum.network.example";
	public static String mutemsg = "§8§m-----------------------------§7You got muted!\n§7Reason: §e%REASON%\n§7By §e%MUTEDBY%\n§7You are muted until §e%TIME%\n§8§m-----------------------------";
	MySQL sql;
	/**
	 * Filled by load from config.yml; if reading the file throws IOException they stay null and
	 * are still passed to the MySQL constructor.
	 */
	String host, user, pass, base;

	/**
	 * Per-player flags keyed by the ProxiedPlayer object; ConcurrentHashMap permits access from
	 * several threads but rejects null keys and values.
	 */
	public static Map<ProxiedPlayer, Boolean> teamChat = new ConcurrentHashMap<ProxiedPlayer, Boolean>();
	public static Map<ProxiedPlayer, Boolean> reportSys = new ConcurrentHashMap<ProxiedPlayer, Boolean>();

	@Override
	public void onEnable() {

		// Players already connected when the plugin enables get team chat set to false; reportSys
		// gets no entries here.
		for (ProxiedPlayer p : getProxy().getPlayers()) {
			teamChat.put(p, false);
		}

		// Assigned before load and before any command or listener is constructed, so code they run
		// through getInstance sees this plugin.
		instance = this;

		// Must run before the MySQL constructor, because it is what fills host, user, pass and
		// base.
		load();

		sql = new MySQL(host, user, pass, base);
		sql.connect();

		// Each call passes a table name and its column list to MySQL.table after connect. Each
		// playerstates row is keyed by uuid, and its ban and mute end times and reasons are text
		// columns that default to NULL.
		sql.table(
				"playerstates",
				"`uuid` VARCHAR(64) NOT NULL , `name` VARCHAR(16) NOT NULL , `banuntil` VARCHAR(32) NULL DEFAULT NULL , `muteuntil` VARCHAR(32) NULL DEFAULT NULL , `banreason` VARCHAR(64) NULL DEFAULT NULL , `mutereason` VARCHAR(64) NULL DEFAULT NULL , `banpoints` INT NOT NULL DEFAULT '0' , `isbannable` BOOLEAN NULL DEFAULT NULL , `mutes` INT NOT NULL DEFAULT '0' , `bans` INT NOT NULL DEFAULT '0', bannedby VARCHAR(16) DEFAULT NULL, mutedby VARCHAR(16) DEFAULT NULL, oldbans VARCHAR(8184) DEFAULT NULL, oldmutes VARCHAR(8184) DEFAULT NULL");

		sql.table(
				"webaccounts",
				"uuid VARCHAR(64) NOT NULL, name VARCHAR(16) NOT NULL, rank VARCHAR(64) NOT NULL DEFAULT 'default',pass VARCHAR(128) NOT NULL");

		sql.table(
				"webranks",
				"name VARCHAR(64) NOT NULL, canban BOOLEAN NULL DEFAULT NULL, canmute BOOLEAN NULL DEFAULT NULL, canshowpoints BOOLEAN NULL DEFAULT NULL, canmanageserver BOOLEAN NULL DEFAULT NULL");

		sql.table("reasons",
				"name VARCHAR(32) NOT NULL, id INT NOT NULL, type INT NOT NULL DEFAULT 0, bantime VARCHAR(64) DEFAULT 'PERM', report BOOLEAN NOT NULL DEFAULT FALSE");

		PluginManager pm = this.getProxy().getPluginManager();
		pm.registerCommand(this, new AddbanpointsCommand());
		pm.registerCommand(this, new AddreasonCommand());
		pm.registerCommand(this, new AddunbanableCommand());
		pm.registerCommand(this, new BanCommand());
		pm.registerCommand(this, new CheckCommand());
		pm.registerCommand(this, new CreateaccountCommand());
		pm.registerCommand(this, new EditaccountCommand());
		pm.registerCommand(this, new EditreasonCommand());
		pm.registerCommand(this, new HistoryCommand());
		pm.registerCommand(this, new KickCommand());
		pm.registerCommand(this, new MuteCommand());
		pm.registerCommand(this, new ReasonsCommand());
		pm.registerCommand(this, new RembanpointsCommand());
		pm.registerCommand(this, new RemoveaccountCommand());
		pm.registerCommand(this, new RemreasonCommand());
		pm.registerCommand(this, new RemunbanableCommand());
		pm.registerCommand(this, new ReportCommand());
		pm.registerCommand(this, new ReportsystemCommand());
		pm.registerCommand(this, new ResetbanpointsCommand());
		pm.registerCommand(this, new SetbanpointsCommand());
		pm.registerCommand(this, new ShowbanpointsCommand());
		pm.registerCommand(this, new TcCommand());
		pm.registerCommand(this, new TeamchatCommand());
		pm.registerCommand(this, new UltrabanCommand());
		pm.registerCommand(this, new UnbanCommand());
		pm.registerCommand(this, new UnmuteCommand());
		pm.registerCommand(this, new AddwebrankCommand());
		pm.registerCommand(this, new RemwebrankCommand());
		pm.registerCommand(this, new ShowrankmembersCommand());
		pm.registerCommand(this, new EditwebrankCommand());
		pm.registerCommand(this, new SpectatePlayerCommand());

		pm.registerListener(this, new Events());

	}

	/**
	 * Looks up an online player by name; returns null when no such player is connected, and also
	 * when the lookup throws.
	 */
	public ProxiedPlayer getPlayerByString(String s) {
		try {
			return this.getProxy().getPlayer(s);
		} catch (Exception e) {
			return null;
		}
	}

	public static Main getInstance() {
		return instance;
	}

	/**
	 * Creates the data folder and an empty config.yml if they are missing, then loads the YAML and
	 * copies the four connection settings into fields.
	 */
	private void load() {
		if (!getDataFolder().exists())
			getDataFolder().mkdirs();

		File file = new File(getDataFolder(), "config.yml");

		if (!file.exists()) {
			try {
				// A new empty file holds none of the keys, so the check below writes all four
				// defaults to it on first start.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			Configuration cfg = ConfigurationProvider.getProvider(
					YamlConfiguration.class).load(file);

			// If any one of the four keys is missing, the missing ones get their defaults and the
			// file is saved, keeping values already present.
			if (!cfg.contains("host") || !cfg.contains("user")
					|| !cfg.contains("pass") || !cfg.contains("base")) {
				// cfg.get with a default keeps any value already present; for a file holding only
				// host: db, host stays db while user becomes root and base becomes ultraban before
				// the save.
				cfg.set("host", cfg.get("host", "localhost"));
				cfg.set("user", cfg.get("user", "root"));
				cfg.set("pass", cfg.get("pass", ""));
				cfg.set("base", cfg.get("base", "ultraban"));

				ConfigurationProvider.getProvider(YamlConfiguration.class)
						.save(cfg, file);
			}

			host = cfg.getString("host");
			user = cfg.getString("user");
			pass = cfg.getString("pass");
			base = cfg.getString("base");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Moves a player by dispatching the proxy command send <name> <server> as the console, so the
	 * move depends on that command being available and on how it handles the server name.
	 */
	public static void sendPlayer(ProxiedPlayer p, String server) {
		BungeeCord
				.getInstance()
				.getPluginManager()
				.dispatchCommand(BungeeCord.getInstance().getConsole(),
						"send " + p.getName() + " " + server);
	}

}
