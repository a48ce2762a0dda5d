/*
 * Stand-in for the BungeeCord proxy's pending connection (not the real proxy): a player who is
 * logging in, known by name and offline-mode UUID.
 */
package net.md_5.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.connection.PendingConnection;

public class InitialHandler implements PendingConnection {

	private final String name;
	private UUID uniqueId;

	public InitialHandler(String name) {
		this.name = name;
		this.uniqueId = offlineId(name);
	}

	/**
	 * The UUID an offline-mode proxy gives a name.
	 */
	static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void setUniqueId(UUID uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public String getUUID() {
		return uniqueId.toString().replace("-", "");
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public int getVersion() { return 0; }
	@Override public InetSocketAddress getVirtualHost() { return null; }
	@Override public ListenerInfo getListener() { return null; }
	@Override public boolean isOnlineMode() { return false; }
	@Override public void setOnlineMode(boolean onlineMode) { }
	@Override public boolean isLegacy() { return false; }
	@Override public boolean isTransferred() { return false; }
	@Override public CompletableFuture<byte[]> retrieveCookie(String cookie) { return null; }
	@Override public CompletableFuture<byte[]> sendData(String channel, byte[] data) { return null; }
	@Override public InetSocketAddress getAddress() { return null; }
	@Override public SocketAddress getSocketAddress() { return null; }
	@Override public void disconnect(String reason) { }
	@Override public void disconnect(BaseComponent... reason) { }
	@Override public void disconnect(BaseComponent reason) { }
	@Override public boolean isConnected() { return true; }
	@Override public Unsafe unsafe() { return null; }
}
