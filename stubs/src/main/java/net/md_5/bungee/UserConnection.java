/*
 * Stand-in for a player connected to the BungeeCord proxy (not the real proxy): a name, its
 * offline-mode UUID, the permissions given at join and the server the player is on.
 */
package net.md_5.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.ServerLink;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

/**
 * Keeps one player's state in memory and prints what the player is sent; it fires no events where
 * the real proxy fires them.
 */
public class UserConnection implements ProxiedPlayer {

	private final String name;
	private final UUID uniqueId;
	private final Set<String> permissions;
	private String displayName;
	private Server server;

	public UserConnection(String name, ServerInfo server, Collection<String> permissions) {
		this.name = name;
		this.displayName = name;
		this.uniqueId = InitialHandler.offlineId(name);
		this.permissions = new HashSet<>(permissions);
		this.server = new ServerConnection(server);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public String getUUID() {
		return uniqueId.toString().replace("-", "");
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public void connect(ServerInfo target) {
		// Switches at once, whereas the real proxy fires ServerConnectEvent, which can cancel the
		// move, and then connects asynchronously.
		server = new ServerConnection(target);
		BungeeCord.print(name, "moved to " + target.getName());
	}

	@Override
	public void sendMessage(String message) {
		sendMessage(TextComponent.fromLegacy(message));
	}

	@Override
	public void sendMessages(String... messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	@Override
	public void sendMessage(BaseComponent... message) {
		BungeeCord.print(name, BungeeCord.text(message));
	}

	@Override
	public void sendMessage(BaseComponent message) {
		sendMessage(new BaseComponent[] { message });
	}

	@Override
	public void sendMessage(ChatMessageType position, BaseComponent... message) {
		// The position is ignored, so action-bar text prints the same as chat.
		sendMessage(message);
	}

	@Override
	public void sendMessage(ChatMessageType position, BaseComponent message) {
		sendMessage(message);
	}

	@Override
	public void sendMessage(UUID sender, BaseComponent... message) {
		sendMessage(message);
	}

	@Override
	public void sendMessage(UUID sender, BaseComponent message) {
		sendMessage(message);
	}

	@Override
	public void disconnect(String reason) {
		disconnect(TextComponent.fromLegacy(reason));
	}

	@Override
	public void disconnect(BaseComponent... reason) {
		// No PlayerDisconnectEvent is fired, unlike the real proxy.
		BungeeCord.getInstance().remove(this);
		BungeeCord.print(name, "disconnected: " + BungeeCord.text(reason));
	}

	@Override
	public void disconnect(BaseComponent reason) {
		disconnect(new BaseComponent[] { reason });
	}

	@Override
	public boolean hasPermission(String permission) {
		// The real proxy passes this result through a PermissionCheckEvent that plugins may
		// change; here only the join list and setPermission count.
		return permissions.contains(permission);
	}

	@Override
	public void setPermission(String permission, boolean value) {
		if (value) {
			permissions.add(permission);
		} else {
			permissions.remove(permission);
		}
	}

	@Override
	public Collection<String> getPermissions() {
		return Collections.unmodifiableSet(permissions);
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public void connect(ServerInfo target, ServerConnectEvent.Reason reason) { connect(target); }
	@Override public void connect(ServerInfo target, Callback<Boolean> callback) { connect(target); }
	@Override public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) { connect(target); }
	@Override public void connect(ServerConnectRequest request) { connect(request.getTarget()); }
	@Override public Collection<String> getGroups() { return Collections.emptyList(); }
	@Override public void addGroups(String... groups) { }
	@Override public void removeGroups(String... groups) { }
	@Override public int getPing() { return 0; }
	@Override public void sendData(String channel, byte[] data) { }
	/**
	 * Null, where the real proxy returns the player's login connection.
	 */
	@Override public PendingConnection getPendingConnection() { return null; }
	@Override public void chat(String message) { }
	@Override public ServerInfo getReconnectServer() { return null; }
	@Override public void setReconnectServer(ServerInfo server) { }
	@Override public Locale getLocale() { return Locale.ENGLISH; }
	@Override public byte getViewDistance() { return 0; }
	@Override public ChatMode getChatMode() { return ChatMode.SHOWN; }
	@Override public boolean hasChatColors() { return true; }
	@Override public SkinConfiguration getSkinParts() { return null; }
	@Override public MainHand getMainHand() { return MainHand.RIGHT; }
	@Override public void setTabHeader(BaseComponent header, BaseComponent footer) { }
	@Override public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) { }
	@Override public void resetTabHeader() { }
	@Override public void sendTitle(Title title) { }
	@Override public boolean isForgeUser() { return false; }
	@Override public Map<String, String> getModList() { return Collections.emptyMap(); }
	@Override public Scoreboard getScoreboard() { return null; }
	@Override public CompletableFuture<byte[]> retrieveCookie(String cookie) { return null; }
	@Override public void storeCookie(String cookie, byte[] data) { }
	@Override public void transfer(String host, int port) { }
	@Override public String getClientBrand() { return null; }
	@Override public void clearDialog() { }
	@Override public void showDialog(Dialog dialog) { }
	@Override public void sendServerLinks(List<ServerLink> links) { }
	@Override public InetSocketAddress getAddress() { return null; }
	@Override public SocketAddress getSocketAddress() { return null; }
	@Override public boolean isConnected() { return true; }
	@Override public Unsafe unsafe() { return null; }
}
