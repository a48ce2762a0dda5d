/*
 * Stand-in for a player's connection to a server behind the BungeeCord proxy (not the real proxy).
 */
package net.md_5.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;

public class ServerConnection implements Server {

	private final ServerInfo info;

	public ServerConnection(ServerInfo info) {
		this.info = info;
	}

	@Override
	public ServerInfo getInfo() {
		return info;
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public void sendData(String channel, byte[] data) { }
	@Override public InetSocketAddress getAddress() { return null; }
	@Override public SocketAddress getSocketAddress() { return null; }
	@Override public void disconnect(String reason) { }
	@Override public void disconnect(BaseComponent... reason) { }
	@Override public void disconnect(BaseComponent reason) { }
	@Override public boolean isConnected() { return true; }
	@Override public Unsafe unsafe() { return null; }
}
