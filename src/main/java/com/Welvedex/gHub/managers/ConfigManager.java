/*
 * Reads hub settings from the plugin config at each call, so no value is cached here.
 */
package com.Welvedex.gHub.managers;

import com.Welvedex.gHub.GHub;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class ConfigManager {
    
    private final GHub plugin;
    
    public ConfigManager(GHub plugin) {
        this.plugin = plugin;
    }
    
    public boolean isWorldEnabled(World world) {
        // A missing list reads as empty, so no world matches; names compare case-sensitively.
        return plugin.getConfig().getStringList("enabled-worlds").contains(world.getName());
    }
    
    public Location getSpawnLocation() {
        World world = Bukkit.getWorld(plugin.getConfig().getString("spawn.world"));
        // Null when spawn.world names no loaded world, so callers must check.
        if (world == null) return null;
        
        return new Location(world, plugin.getConfig().getDouble("spawn.x"), plugin.getConfig().getDouble("spawn.y"), plugin.getConfig().getDouble("spawn.z"));
    }
}
