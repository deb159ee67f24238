/*
 * Runs the real onEnable against a deep-stubbed Mockito server, captures the registered listener
 * once, then drives it with join, void-fall, death and respawn events. Settings come from the
 * project's config.yml, so the expected spawn, messages and compass depend on that file.
 */
package com.Welvedex.gHub;

import com.Welvedex.gHub.listeners.PlayerListener;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.*;
import org.mockito.ArgumentCaptor;

import java.io.File;
import java.util.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class GHubTest {
    
    static World world;
    static Location spawn;
    static PlayerListener listener;
    /**
     * Each test gets a new deep-stub mock, and getInventory returns the same child mock on every
     * call, so verifications on it work.
     */
    Player p = mock(Player.class, RETURNS_DEEP_STUBS);
    
    @BeforeClass
    public static void start() {
        Server server = mock(Server.class, RETURNS_DEEP_STUBS);
        Bukkit.setServer(server);
        world = server.getWorld("world");
        spawn = new Location(world, 0.5, 64, 0.5);
        when(world.getName()).thenReturn("world");
        // Scheduled tasks run at once on the test thread, so any deferred listener work finishes
        // before verify.
        when(server.getScheduler().runTask(any(), any(Runnable.class))).then(i -> {
            i.<Runnable>getArgument(1).run();
            return null;
        });
        // Real methods run except the two stubbed below, which avoid disk writes and read the
        // resource file instead.
        GHub plugin = mock(GHub.class, CALLS_REAL_METHODS);
        doNothing().when(plugin).saveDefaultConfig();
        doReturn(YamlConfiguration.loadConfiguration(new File("src/main/resources/config.yml"))).when(plugin).getConfig();
        plugin.onEnable();
        verify(plugin).saveDefaultConfig();
        var captor = ArgumentCaptor.forClass(PlayerListener.class);
        verify(server.getPluginManager()).registerEvents(captor.capture(), eq(plugin));
        listener = captor.getValue();
    }
    
    @Before
    public void player() {
        when(p.getWorld()).thenReturn(world);
        when(p.getName()).thenReturn("Steve");
    }
    
    @Test
    public void join() {
        listener.onJoin(new PlayerJoinEvent(p, null));
        verify(p).teleport(spawn);
        verify(p).sendMessage("\u00a7aWelcome, Steve!");
        verify(p.getInventory()).setItem(eq(0), argThat(item -> item.getType() == Material.COMPASS));
        verify(p).setGameMode(GameMode.ADVENTURE);
    }
    
    @Test
    public void voidFall() {
        // Falling to y -61 must send the player back to spawn.
        listener.onMove(new PlayerMoveEvent(p, spawn, new Location(world, 0, -61, 0)));
        verify(p).teleport(spawn);
        verify(p).setVelocity(new Vector());
        verify(p).setFallDistance(0f);
        verify(p).sendMessage("\u00a7cBack to spawn.");
    }
    
    @Test
    public void death() {
        // Drops are wrapped in an ArrayList because List.of is immutable and the listener must
        // clear it.
        var e = new PlayerDeathEvent(p, new ArrayList<>(List.of(new ItemStack(Material.DIRT))), 5, null);
        listener.onDeath(e);
        assertTrue(e.getDrops().isEmpty());
        assertEquals(0, e.getDroppedExp());
    }
    
    @Test
    public void respawn() {
        var e = new PlayerRespawnEvent(p, null, false);
        listener.onRespawn(e);
        assertEquals(spawn, e.getRespawnLocation());
        verify(p.getInventory()).setItem(eq(0), any());
    }
}
