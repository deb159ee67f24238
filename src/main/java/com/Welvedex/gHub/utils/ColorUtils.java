/*
 * Converts '&'-prefixed colour codes in a message into the section-sign codes chat renders.
 */
package com.Welvedex.gHub.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ColorUtils {
    
    public static String colorize(Player p, String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
