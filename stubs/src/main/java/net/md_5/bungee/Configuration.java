/*
 * Stand-in for the BungeeCord proxy's config.yml (not the real proxy): fixed defaults, of which the
 * API's PluginManager reads only isLogCommands.
 */
package net.md_5.bungee;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;

public class Configuration implements ProxyConfig {

	@Override
	public boolean isLogCommands() {
		return false;
	}

	@Override
	public Collection<String> getDisabledCommands() {
		return Collections.emptyList();
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public int getTimeout() { return 0; }
	@Override public String getUuid() { return null; }
	@Override public Collection<ListenerInfo> getListeners() { return Collections.emptyList(); }
	@Override public Map<String, ServerInfo> getServers() { return BungeeCord.getInstance().getServers(); }
	@Override public boolean isOnlineMode() { return false; }
	@Override public int getRemotePingCache() { return 0; }
	@Override public int getPlayerLimit() { return 0; }
	@Override public int getServerConnectTimeout() { return 0; }
	@Override public int getRemotePingTimeout() { return 0; }
	@Override public int getThrottle() { return 0; }
	@Override public boolean isIpForward() { return false; }
	@Override public String getFavicon() { return null; }
	@Override public Favicon getFaviconObject() { return null; }
}
