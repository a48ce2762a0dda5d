/*
 * Stand-in for a server behind the BungeeCord proxy (not the real proxy): only a name; the players
 * on it are those whose connection points at it.
 */
package net.md_5.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.stream.Collectors;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class BungeeServerInfo implements ServerInfo {

	private final String name;

	public BungeeServerInfo(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		return BungeeCord.getInstance().getPlayers().stream().filter(p -> p.getServer().getInfo() == this)
				.collect(Collectors.toList());
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public InetSocketAddress getAddress() { return null; }
	@Override public SocketAddress getSocketAddress() { return null; }
	@Override public String getMotd() { return name; }
	@Override public boolean isRestricted() { return false; }
	@Override public String getPermission() { return null; }
	@Override public boolean canAccess(CommandSender sender) { return true; }
	@Override public void sendData(String channel, byte[] data) { }
	@Override public boolean sendData(String channel, byte[] data, boolean queue) { return false; }
	@Override public void ping(Callback<ServerPing> callback) { }
}
