/*
 * Plugin entry point: on enable it writes the bundled config if absent, creates the helpers that
 * read it, and registers the player listener.
 */
package com.Welvedex.gHub;

import com.Welvedex.gHub.listeners.PlayerListener;
import com.Welvedex.gHub.managers.ConfigManager;
import com.Welvedex.gHub.managers.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class GHub extends JavaPlugin {
    
    private ConfigManager configManager;
    private ItemManager itemManager;
    
    @Override
    public void onEnable() {
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        itemManager = new ItemManager(this);
        // Passing this plugin as owner ties the listener to the plugin, so Bukkit unregisters it
        // when the plugin is disabled.
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
    
    public ItemManager getItemManager() {
        return itemManager;
    }
}
