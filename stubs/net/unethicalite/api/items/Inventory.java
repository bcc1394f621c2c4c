package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Entity;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's inventory of 28 slots.
public final class Inventory {
    private static final int SLOTS = 28;

    private Inventory() {
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(String... names) {
        return getAll(Entity.named(names));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll(filter).stream().findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getFirst(Entity.named(names));
    }

    public static Item getFirst(int... ids) {
        return getFirst(withIds(ids));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names) {
        return contains(Entity.named(names));
    }

    public static int getCount(String... names) {
        return count(Entity.named(names));
    }

    public static int getCount(int... ids) {
        return count(withIds(ids));
    }

    public static int getFreeSlots() {
        return SLOTS - Static.getClient().inventory.size();
    }

    public static boolean isFull() {
        return getFreeSlots() == 0;
    }

    // Drops every item of those names; true when one was dropped
    public static boolean dropAll(String... names) {
        List<Item> dropped = getAll(names);
        for (Item item : dropped) {
            Static.getClient().act("drop " + item);
            // Takes the item out at once; in the game a drop takes effect only after the server
            // handles it.
            Static.getClient().removeFromInventory(item);
        }
        return !dropped.isEmpty();
    }

    private static int count(Predicate<Item> filter) {
        return getAll(filter).stream().mapToInt(item -> item.quantity).sum();
    }

    private static Predicate<Item> withIds(int... ids) {
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }
}
