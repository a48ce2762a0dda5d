/*
 * Stand-in for the BungeeCord proxy's console (not the real proxy): it holds every permission and
 * prints what it is sent.
 */
package net.md_5.bungee;

import java.util.Collection;
import java.util.Collections;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public String getName() {
		return "CONSOLE";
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
		BungeeCord.print(getName(), BungeeCord.text(message));
	}

	@Override
	public void sendMessage(BaseComponent message) {
		sendMessage(new BaseComponent[] { message });
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	// Nothing below is called by the plugin or by the API's PluginManager.
	@Override public Collection<String> getGroups() { return Collections.emptyList(); }
	@Override public void addGroups(String... groups) { }
	@Override public void removeGroups(String... groups) { }
	@Override public void setPermission(String permission, boolean value) { }
	@Override public Collection<String> getPermissions() { return Collections.emptyList(); }
}
