/*
 * Runs the whole plug-in through ExampleClient's configure, start, tick and stop, checking logged
 * actions, overlays, the inventory setup and the reward tracker. scene places the player at the
 * start point with one stamina potion and a knife, and puts one bank entry of 5 XP tomes. Tome
 * mode, set by claimBankTomes, is the mode these tests can start in past the kit check.
 */
package gg.normetro.lorriRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.lorrira.task.RewardTracker;

import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.ExampleClient;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LorriRaPluginTest {
    private static final Item STAMINA = new Item(12625, "Stamina potion(4)", 1);
    private static final Item KNIFE = new Item(946, "Knife", 1);
    private static final Item TOMES = new Item(7782, "XP tome", 5);

    private final ExampleClient example = new ExampleClient();
    private final Client client = example.client;
    private final LorriRaPlugin plugin = example.plugin;
    private final RewardTracker tracker = example.injector.getInstance(RewardTracker.class);

    @BeforeEach
    void scene() {
        client.localPlayer = new Player("Squire", new WorldPoint(3480, 3238, 0));
        client.addToInventory(STAMINA, 1);
        client.addToInventory(KNIFE, 1);
        client.bank.add(TOMES);
    }

    private void startInTomeMode() {
        example.configure("claimBankTomes", "true");
        example.start();
    }

    @Test
    void trekStartWithoutKitIsForceStoppedAndRunsNoTask() {
        // on the route, moving, with run off: the starting-route task would turn run on if tasks ran
        client.localPlayer.setWorldLocation(new WorldPoint(3480, 3300, 0));
        client.localPlayer.moving = true;
        client.runEnergy = 100;
        example.start();
        // claimBankTomes is off, so this is trek mode: the kit check stops the run, and three
        // ticks log no action.
        example.tick(3);
        assertTrue(plugin.isPaintDisabled());
        assertEquals(List.of(), client.actions);
    }

    @Test
    void tomeModeWithdrawsAndReadsTomesPerTick() {
        example.configure("perTick", "2");
        example.configure("stamina", "2");
        startInTomeMode();
        assertEquals(1, example.overlayManager.getOverlays().size());
        assertTrue(example.overlayManager.getOverlays().get(0) instanceof LorriRaInfoBox);
        // stamina 2 wants two potions and the inventory holds one; adding one matches, and
        // removing the knife shows that it is required too.
        assertFalse(plugin.getInventorySetup().matchesInventory());
        client.addToInventory(STAMINA, 1);
        assertTrue(plugin.getInventorySetup().matchesInventory());
        // removeIf edits the list directly, so, unlike addToInventory, it posts no inventory
        // event.
        client.inventory.removeIf(item -> item.getId() == KNIFE.getId());
        assertFalse(plugin.getInventorySetup().matchesInventory());

        example.tick(3);
        assertEquals(List.of("open bank", "withdraw 28 XP tome (7782)"), client.actions.subList(0, 2));
        assertEquals(2, client.actions.stream().skip(2).filter(a -> a.startsWith("interact ") && a.endsWith(" on XP tome (7782)")).count());
        // Four actions in all: opening the bank, one withdraw and two reads, matching perTick 2.
        assertEquals(4, client.actions.size());
        // The tracker's 5 equals the tomes the bank held.
        assertEquals(5, tracker.getItemCount());
    }

    @Test
    void tomeModeStopsOnceTheBankHasNoTomesOrTheInventoryNoRoom() throws Exception {
        client.bank.clear();
        startInTomeMode();
        example.tick(3);
        assertTrue(plugin.isPaintDisabled());
        // With no tomes in the bank, the run stops after opening it.
        assertEquals(List.of("open bank"), client.actions);

        // tomes in the bank again, with the bank still open, but no free slot
        example.stop();
        client.bank.add(TOMES);
        // 26 more potions plus the first potion and the knife fill all 28 slots, since this
        // inventory stacks nothing.
        client.addToInventory(STAMINA, 26);
        example.start();
        example.tick(3);
        assertTrue(plugin.isPaintDisabled());
        // actions is never cleared between runs, so this shows that the second run took no action
        // at all.
        assertEquals(List.of("open bank"), client.actions);
    }

    @Test
    void stopRemovesOverlayAndUnregistersTracker() throws Exception {
        startInTomeMode();
        example.stop();
        assertEquals(List.of(), example.overlayManager.getOverlays());
        // After stop, an added-tome event leaves the count at 0, so the tracker no longer receives
        // inventory events.
        example.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, TOMES.getId(), 4));
        assertEquals(0, tracker.getItemCount());
    }

    @Test
    void configChangeRebuildsInventorySetup() {
        startInTomeMode();
        assertTrue(plugin.getInventorySetup().matchesInventory());
        example.configure("stamina", "3");
        // Raising stamina to 3 while running makes the one-potion inventory fail the rebuilt
        // setup.
        assertFalse(plugin.getInventorySetup().matchesInventory());
    }

    @Test
    void trackerCountsOnlyAddedItemsOfTheChosenReward() {
        example.configure("reward", "COAL_AND_IRON_ORE");
        startInTomeMode();
        example.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 454, 5));
        example.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 441, 1));
        example.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 7937, 3));
        example.eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 441, 2));
        // Only the first two events add, 5 + 1 = 6: the 3 of id 7937 are not counted, and the
        // removal takes nothing off.
        assertEquals(6, tracker.getItemCount());
    }
}
