package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's bank; it opens and closes at once, wherever the player stands.
public final class Bank {
    public enum WithdrawMode {
        ITEM
    }

    private Bank() {
    }

    public static boolean isOpen() {
        return Static.getClient().bankOpen;
    }

    public static void open() {
        Static.getClient().act("open bank");
        Static.getClient().bankOpen = true;
    }

    public static void close() {
        Static.getClient().act("close bank");
        Static.getClient().bankOpen = false;
    }

    public static boolean contains(Predicate<Item> filter) {
        return Static.getClient().bank.stream().anyMatch(filter);
    }

    public static void withdraw(int id, int amount, WithdrawMode mode) {
        withdraw(item -> item.getId() == id, amount, mode);
    }

    // With the bank open, moves up to amount of the first matching item into the inventory's free slots
    public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode) {
        Client client = Static.getClient();
        Item item = client.bank.stream().filter(filter).findFirst().orElse(null);
        client.act("withdraw " + amount + " " + (item == null ? "nothing" : item));
        if (item == null || !client.bankOpen) {
            return;
        }
        int moved = Math.min(amount, Math.min(item.quantity, Inventory.getFreeSlots()));
        item.quantity -= moved;
        if (item.quantity == 0) {
            client.bank.remove(item);
        }
        client.addToInventory(item, moved);
    }
}
