/*
 * Checks InventorySetup against ExampleClient: one stamina potion fails a setup that wants three,
 * and withdraw then asks only for the missing two.
 */
package gg.normetro.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.ExampleClient;

import org.junit.jupiter.api.Test;

class InventorySetupTest {
    @Test
    void tooFewDoesNotMatchAndWithdrawTakesOnlyWhatIsMissing() {
        Client client = new ExampleClient().client;
        Item stamina = new Item(12625, "Stamina potion(4)", 1);
        Item knife = new Item(946, "Knife", 1);
        client.addToInventory(stamina, 1);
        client.addToInventory(knife, 1);
        client.bank.add(new Item(12625, "Stamina potion(4)", 10));
        client.bank.add(new Item(946, "Knife", 3));
        InventorySetup setup = new InventorySetup();
        // 3 wanted minus 1 held gives the 2 withdrawn; the knife's 1 is already met, so no knife
        // withdraw is logged.
        setup.add(12625, 3);
        setup.add(946, 1);
        assertFalse(setup.matchesInventory());

        client.bankOpen = true;
        setup.withdraw();
        assertEquals(List.of("withdraw 2 Stamina potion(4) (12625)"), client.actions);
        assertTrue(setup.matchesInventory());
    }
}
