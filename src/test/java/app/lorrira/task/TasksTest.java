/*
 * Runs the trek tasks one by one against the in-memory ExampleClient, calling each task's run
 * directly rather than through ticks, so each call is one step. Each test sets up the position,
 * levels, inventory, bank, widgets or varbits it needs, runs a task, then checks the client's
 * recorded actions or the plug-in's state. START, END and ON_ROUTE are a start-area point, an
 * end-area point and a point in neither, as the logout test shows.
 */
package app.lorrira.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.api.InventorySetup;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.ExampleClient;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

class TasksTest {
    private static final WorldPoint START = new WorldPoint(3480, 3238, 0);
    private static final WorldPoint END = new WorldPoint(3435, 3480, 0);
    private static final WorldPoint ON_ROUTE = new WorldPoint(3480, 3300, 0);

    private final ExampleClient example = new ExampleClient();
    private final Client client = example.client;
    private final LorriRaPlugin plugin = example.plugin;

    private void standAt(WorldPoint point) {
        client.localPlayer = new Player("Squire", point);
    }

    // Trek mode's kit check stops every start here, its item names being hidden strings: these tests start in
    // tome mode, then set the plug-in's state themselves
    private void startBehindKitCheck() {
        example.configure("claimBankTomes", "true");
        example.start();
        // Pausing after the start keeps tasks that check the pause flag idle until a test or the
        // banking task clears it.
        plugin.setPaused(true);
    }

    @Test
    void bankingEatsHealsRestocksAndReturnsToStart() {
        BankingTask banking = example.injector.getInstance(BankingTask.class);
        example.configure("food", "LOBSTER");
        standAt(START);
        startBehindKitCheck();
        client.levels.put(Skill.HITPOINTS, 99);
        // 69 of 99 leaves 30 hitpoints missing; at Food.LOBSTER's 12 each that is 2.5 lobsters,
        // and the withdraw below expects 3.
        client.boostedLevels.put(Skill.HITPOINTS, 69);
        client.addToInventory(new Item(379, "Lobster", 1), 1);
        assertTrue(banking.run());
        assertTrue(client.actions.get(0).startsWith("interact ") && client.actions.get(0).endsWith(" on Lobster (379)"));

        client.inventory.clear();
        // With healInBank on, an empty inventory and the bank open, the same run now withdraws
        // food instead of eating.
        example.configure("healInBank", "true");
        client.bank.add(new Item(379, "Lobster", 10));
        client.bankOpen = true;
        assertTrue(banking.run());
        assertEquals("withdraw 3 Lobster (379)", client.actions.get(1));

        client.inventory.clear();
        client.boostedLevels.put(Skill.HITPOINTS, 99);
        client.bank.add(new Item(12625, "Stamina potion(4)", 5));
        client.bank.add(new Item(946, "Knife", 1));
        // Full hitpoints and a bank holding the setup's stamina potions and knife: each run below
        // is one step (restock, close the bank, walk to the start, unpause), so dropping a call
        // shifts every later assert.
        standAt(ON_ROUTE);
        banking.run();
        assertTrue(plugin.getInventorySetup().matchesInventory());
        banking.run();
        assertFalse(client.bankOpen);
        banking.run();
        assertTrue(plugin.getStartArea().contains(client.localPlayer));
        assertTrue(plugin.getPaused());
        banking.run();
        assertFalse(plugin.getPaused());
    }

    @Test
    void bankingWalksToNearestBankAndStopsWhereItsObjectIsMissing() {
        BankingTask banking = example.injector.getInstance(BankingTask.class);
        standAt(ON_ROUTE);
        startBehindKitCheck();
        assertTrue(banking.run());
        // From ON_ROUTE the nearest bank is Burgh de Rott's; client.objects is empty, so the next
        // run finds no bank object and the run ends, seen as paint disabled.
        assertTrue(BankLocation.BURGH_DE_ROTT_BANK.getArea().contains(client.localPlayer));
        assertFalse(plugin.isPaintDisabled());
        banking.run();
        assertTrue(plugin.isPaintDisabled());
    }

    @Test
    void logoutOnlyWithRewardReadyInStartOrEndArea() {
        LogoutTask logout = example.injector.getInstance(LogoutTask.class);
        plugin.setRewardReady(true);
        // standAt makes a new player on each pass, because a logout sets localPlayer to null.
        for (WorldPoint point : List.of(START, END)) {
            standAt(point);
            logout.run();
            assertNull(client.localPlayer);
        }
        standAt(ON_ROUTE);
        logout.run();
        plugin.setRewardReady(false);
        standAt(START);
        logout.run();
        // Only the START and END runs logged out: ON_ROUTE, and START once the reward is not
        // ready, add nothing.
        assertEquals(List.of("logout", "logout"), client.actions);
    }

    @Test
    void startingRouteResumesAndTurnsRunOn() {
        StartingRouteTask route = example.injector.getInstance(StartingRouteTask.class);
        plugin.setRunning(true);
        client.widgets.add(new Widget(329, 21, -1));
        standAt(START);
        assertTrue(route.run());
        assertTrue(client.actions.get(0).endsWith(" on widget 329.21"));

        client.widgets.clear();
        standAt(ON_ROUTE);
        client.localPlayer.moving = true;
        client.runEnergy = 20;
        // Moving on the route with run off, 20 energy leads to no action and 30 turns run on, so
        // the task's threshold lies above 20 and at most 30.
        assertFalse(route.run());
        client.runEnergy = 30;
        assertTrue(route.run());
        assertTrue(client.runEnabled);
    }

    @Test
    void templeTasksRunOnlyUnpausedUnscoredAndAtTheirProgress() {
        BridgeTask bridge = example.injector.getInstance(BridgeTask.class);
        standAt(ON_ROUTE);
        // TrekState is static and shared by every test, so this one sets its stage first.
        TrekState.setStage(0);
        client.varbits.put(1957, 8);
        client.varbits.put(6719, 2);
        // Before unpausing nothing is read: progress stays 0 though varbit 1957 holds 8.
        bridge.run();
        assertEquals(0, plugin.getProgress());

        plugin.setPaused(false);
        bridge.run();
        assertEquals(8, plugin.getProgress());
        // Varbit 1957 is read as progress and 6719 as score.
        assertEquals(2, plugin.getScore());
        client.varbits.put(1957, 7);
        client.varbits.put(6719, 0);
        bridge.run();
        assertEquals(0, TrekState.getStage());
    }

    @Test
    void bridgeStoresProgressAsTrekStage() {
        BridgeTask bridge = example.injector.getInstance(BridgeTask.class);
        standAt(ON_ROUTE);
        plugin.setPaused(false);
        client.varbits.put(1957, 11);
        bridge.run();
        assertEquals(11, TrekState.getStage());
    }

    @Test
    void bogPathCrossesOnTheSolvedSafeTiles() {
        BogTask bog = example.injector.getInstance(BogTask.class);
        // tile id = row * 10 + column, row 0 northmost; column 0 is a second way across that the solver does not take
        Set<Integer> safe = Set.of(0, 10, 20, 30, 40, 2, 12, 13, 14, 24, 34, 35, 45);
        List<TileObject> tiles = new ArrayList<>();
        for (int id = 0; id < 50; id++) {
            // Safe tiles get object id 13838 and the rest 13837; x is 2800 plus the column and y
            // is 3000 minus the row.
            tiles.add(new TileObject(safe.contains(id) ? 13838 : 13837, "Bog", new WorldPoint(2800 + id % 10, 3000 - id / 10, 0)));
        }
        // A fixed seed gives the same shuffle on every run; the comparator's sort then sets the
        // order that buildGrid receives.
        Collections.shuffle(tiles, new Random(1));
        tiles.sort(new TilePositionComparator(bog));

        List<TileObject> path = bog.findPath(MazeSolver.solve(bog.buildGrid(tiles)), tiles);
        assertEquals(List.of(2, 12, 13, 14, 24, 34, 35, 45),
                path.stream().map(tile -> (3000 - tile.getWorldY()) * 10 + tile.getWorldX() - 2800).toList());
        // Standing on path[3], tile 14, the next tile is path[4], tile 24.
        standAt(path.get(3).getWorldLocation());
        assertEquals(path.get(4), bog.nextTileNearPlayer(path));
    }

    @Test
    void mazeWithoutRouteSolvesToEmptyGrid() {
        int[][] grid = new int[10][10];
        // Only row 0 is all ones; solve returns a grid that is zero throughout.
        Arrays.fill(grid[0], 1);
        assertTrue(Arrays.stream(MazeSolver.solve(grid)).flatMapToInt(Arrays::stream).allMatch(cell -> cell == 0));
    }
}
