/*
 * Stand-in for the BungeeCord proxy (not the real proxy). It loads every jar in ./plugins through
 * the API's own PluginManager and takes players from console lines instead of the network:
 *   join <name> <server> [permission ...]   chat <name> <text>   quit <name>   end
 * Any other line runs as a console command. Every message sent to a player or the console is
 * printed as one line, the recipient first.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

/**
 * Plays the proxy for a plugin driven from the console. Where its methods differ from
 * BungeeCord's, they give fixed values or do nothing, instead of reading config.yml, the network
 * or a scheduler.
 */
public class BungeeCord extends ProxyServer {

	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, UserConnection> players = new LinkedHashMap<>();
	private final Map<String, ServerInfo> servers = new HashMap<>();
	private final CommandSender console = new ConsoleCommandSender();
	private final ProxyConfig config = new Configuration();

	public static BungeeCord getInstance() {
		return (BungeeCord) ProxyServer.getInstance();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		BungeeCord proxy = new BungeeCord();
		ProxyServer.setInstance(proxy);
		proxy.pluginManager.registerCommand(null, new CommandSend());
		File folder = proxy.getPluginsFolder();
		folder.mkdirs();
		proxy.pluginManager.detectPlugins(folder);
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("end")) {
			if (!line.isBlank()) {
				proxy.handle(line.trim());
			}
		}
		for (Plugin plugin : proxy.pluginManager.getPlugins()) {
			plugin.onDisable();
		}
		System.exit(0);
	}

	private void handle(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("join") && words.length >= 3) {
			join(words[1], words[2], Arrays.asList(words).subList(3, words.length));
		} else if (words[0].equals("chat") && words.length >= 3) {
			ProxiedPlayer player = getPlayer(words[1]);
			if (player == null) {
				print("CONSOLE", words[1] + " is not online");
			} else {
				chat(player, line.split(" ", 3)[2]);
			}
		} else if (words[0].equals("quit") && words.length == 2) {
			UserConnection player = players.remove(words[1].toLowerCase(Locale.ROOT));
			print("CONSOLE", (player == null ? words[1] + " is not online" : player.getName() + " left"));
		} else if (!pluginManager.dispatchCommand(console, line)) {
			print("CONSOLE", "Command not found: " + words[0]);
		}
	}

	private void join(String name, String server, Collection<String> permissions) {
		LoginEvent login = pluginManager.callEvent(new LoginEvent(new InitialHandler(name), (result, error) -> {
		}));
		if (login.isCancelled()) {
			print(name, "refused: " + text(login.getReason()));
			return;
		}
		UserConnection player = new UserConnection(name, getServerInfo(server), permissions);
		players.put(name.toLowerCase(Locale.ROOT), player);
		print(name, "joined " + server);
		pluginManager.callEvent(new PostLoginEvent(player, player.getServer().getInfo(), (result, error) -> {
		}));
	}

	private void chat(ProxiedPlayer player, String message) {
		ChatEvent event = pluginManager.callEvent(new ChatEvent(player, player.getServer(), message));
		if (event.isCancelled()) {
			return;
		}
		if (!event.isCommand() || !pluginManager.dispatchCommand(player, message.substring(1))) {
			print(player.getName(), "-> " + player.getServer().getInfo().getName() + ": " + message);
		}
	}

	/**
	 * Drops a player who was disconnected; the reason is printed by the caller.
	 */
	void remove(UserConnection player) {
		players.values().remove(player);
	}

	/**
	 * Legacy text of the components without colour codes, line breaks shown as " | ", followed by
	 * the command of each click event.
	 */
	static String text(BaseComponent... components) {
		StringBuilder clicks = new StringBuilder();
		collectClicks(Arrays.asList(components), clicks);
		return ChatColor.stripColor(BaseComponent.toLegacyText(components)).replace("\n", " | ") + clicks;
	}

	private static void collectClicks(java.util.List<BaseComponent> components, StringBuilder clicks) {
		for (BaseComponent component : components) {
			if (component.getClickEvent() != null) {
				clicks.append(" [click: ").append(component.getClickEvent().getValue()).append("]");
			}
			if (component.getExtra() != null) {
				collectClicks(component.getExtra(), clicks);
			}
		}
	}

	static void print(String recipient, String message) {
		System.out.println(recipient + ": " + message);
	}

	@Override
	public String getName() {
		return "BungeeCord";
	}

	@Override
	public String getVersion() {
		// Fixed text, whereas the real proxy reports its build version.
		return "stand-in";
	}

	@Override
	public String getTranslation(String name, Object... args) {
		// The arguments are ignored and any key but no_permission comes back as itself, whereas
		// the real proxy formats a message from its translation bundle.
		return name.equals("no_permission") ? "You do not have permission to execute this command!" : name;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		return players.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		return servers;
	}

	/**
	 * Servers come into being when they are first named; each name keeps one ServerInfo.
	 */
	@Override
	public ServerInfo getServerInfo(String name) {
		// Any name creates a server here, unlike the real proxy, which returns null for a name
		// that is not in its config.
		return servers.computeIfAbsent(name, BungeeServerInfo::new);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public Collection<String> getDisabledCommands() {
		// Always empty, whereas the real proxy returns the disabled commands listed in its config.
		return Collections.emptyList();
	}

	@Override
	public ProxyConfig getConfig() {
		return config;
	}

	@Override
	public int getOnlineCount() {
		return players.size();
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public ConfigurationAdapter getConfigurationAdapter() { return null; }
	@Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
	@Override public ReconnectHandler getReconnectHandler() { return null; }
	@Override public void setReconnectHandler(ReconnectHandler handler) { }
	@Override public void stop() { }
	@Override public void stop(String reason) { }
	@Override public void registerChannel(String channel) { }
	@Override public void unregisterChannel(String channel) { }
	@Override public Collection<String> getChannels() { return Collections.emptyList(); }
	@Override public String getGameVersion() { return null; }
	@Override public int getProtocolVersion() { return 0; }
	@Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
	@Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
	/**
	 * There is no scheduler, unlike the real proxy, so a plugin that schedules tasks fails here;
	 * broadcast, stop and matchPlayer nearby likewise do nothing or return null.
	 */
	@Override public TaskScheduler getScheduler() { return null; }
	@Override public void broadcast(String message) { }
	@Override public void broadcast(BaseComponent... message) { }
	@Override public void broadcast(BaseComponent message) { }
	@Override public Collection<ProxiedPlayer> matchPlayer(String match) { return null; }
	@Override public Title createTitle() { return null; }
	@Override public Unsafe unsafe() { return null; }

	/**
	 * The proxy's /send, which the plugin runs as the console to move a player to a server.
	 */
	static class CommandSend extends Command {

		CommandSend() {
			super("send", "bungeecord.command.send");
		}

		@Override
		public void execute(CommandSender sender, String[] args) {
			// The real /send also takes all or current and refuses servers that do not exist; here
			// only one online player can be sent, and to any server name.
			ProxiedPlayer player = args.length == 2 ? getInstance().getPlayer(args[0]) : null;
			if (player == null) {
				sender.sendMessage("Usage: /send <online player> <server>");
				return;
			}
			player.connect(getInstance().getServerInfo(args[1]));
		}
	}
}
