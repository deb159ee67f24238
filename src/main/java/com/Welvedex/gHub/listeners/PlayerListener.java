/*
 * Hub-world player handling for a Bukkit plugin. Joining players are sent to the configured spawn,
 * greeted, given items and switched to a configured game mode. Falling below a set height returns
 * them to spawn, deaths drop no experience, and respawns land at spawn with items given again.
 * Each handler checks through the plugin's config manager that the player's world is enabled, and
 * every setting is read from the plugin config on each event.
 */
package com.Welvedex.gHub.listeners;

import com.Welvedex.gHub.GHub;
import com.Welvedex.gHub.utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.util.Vector;

public class PlayerListener implements Listener {
    
    private final GHub plugin;
    
    public PlayerListener(GHub plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        
        // Returning here for a disabled world also skips the items and the game mode change below.
        if (!plugin.getConfigManager().isWorldEnabled(p.getWorld())) return;
        
        Location spawn = plugin.getConfigManager().getSpawnLocation();
        
        // The welcome message is sent only when this teleport happens, so it needs both a
        // configured spawn and teleport-on-join.
        if (spawn != null && plugin.getConfig().getBoolean("teleport-on-join")) {
            p.teleport(spawn);
            
            String msg = plugin.getConfig().getString("messages.welcome");
            if (msg != null && !msg.isEmpty()) {
                msg = msg.replace("%player_name%", p.getName());
                p.sendMessage(ColorUtils.colorize(p, msg));
            }
        }
        
        plugin.getItemManager().giveItems(p);
        
        if (plugin.getConfig().getBoolean("gamemode.enabled")) {
            // runTask defers the game mode change to a later tick on the main thread, after the
            // join event has finished.
            Bukkit.getScheduler().runTask(plugin, () -> {
                String gm = plugin.getConfig().getString("gamemode.default", "ADVENTURE");
                try {
                    // valueOf is case-sensitive, so a lowercase name such as adventure throws and
                    // leaves the mode unchanged.
                    p.setGameMode(GameMode.valueOf(gm));
                } catch (Exception ignored) {} // invalid game mode names in the config are ignored
            });
        }
    }
    
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        // Only react when the player changes block height
        if (e.getFrom().getBlockY() == e.getTo().getBlockY()) return;
        
        // With the default of -60, a move from y -58.5 (block -59) to -60.3 (block -61) passes
        // both checks and triggers the return to spawn.
        int voidHeight = plugin.getConfig().getInt("void-height", -60);
        
        if (e.getTo().getY() <= voidHeight) {
            Player p = e.getPlayer();
            
            if (!plugin.getConfigManager().isWorldEnabled(p.getWorld())) return;
            
            if (p.getGameMode() == GameMode.CREATIVE || p.getGameMode() == GameMode.SPECTATOR) {
                return;
            }
            
            Location spawn = plugin.getConfigManager().getSpawnLocation();
            if (spawn != null) {
                p.teleport(spawn);
                // Clearing velocity and fall distance keeps the player from carrying falling
                // momentum or taking fall damage at spawn.
                p.setVelocity(new Vector(0, 0, 0));
                p.setFallDistance(0f);
                
                String msg = plugin.getConfig().getString("messages.void-fall");
                if (msg != null && !msg.isEmpty()) {
                    p.sendMessage(ColorUtils.colorize(p, msg));
                }
            }
        }
    }
    
    
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if (!plugin.getConfigManager().isWorldEnabled(e.getEntity().getWorld())) return;
        
        if (plugin.getConfig().getBoolean("disable-death-drops")) {
            e.getDrops().clear();
        }
        
        // Experience drops are cleared on every death in an enabled world, whatever the drops
        // setting is.
        e.setDroppedExp(0);
    }
    
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        if (!plugin.getConfigManager().isWorldEnabled(e.getPlayer().getWorld())) return;
        
        Location spawn = plugin.getConfigManager().getSpawnLocation();
        if (spawn != null) {
            // Without a configured spawn, the server's normal respawn location is kept.
            e.setRespawnLocation(spawn);
        }
        
        // Items are given again on every respawn in an enabled world, even when no spawn is set.
        plugin.getItemManager().giveItems(e.getPlayer());
    }
}
