/*
 * Places one item per configured material name into slots 0, 1, 2 and so on, in list order.
 */
package com.Welvedex.gHub.managers;

import com.Welvedex.gHub.GHub;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemManager {
    
    private final GHub plugin;
    
    public ItemManager(GHub plugin) {
        this.plugin = plugin;
    }
    
    public void giveItems(Player p) {
        int slot = 0;
        for (String name : plugin.getConfig().getStringList("items")) {
            // valueOf throws on any unknown name, leaving earlier slots already filled.
            p.getInventory().setItem(slot++, new ItemStack(Material.valueOf(name)));
        }
    }
}
