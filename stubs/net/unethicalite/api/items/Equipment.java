package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

// Stand-in: what the stand-in game's player wears.
public final class Equipment {
    private Equipment() {
    }

    public static boolean contains(Predicate<Item> filter) {
        return Static.getClient().equipment.stream().anyMatch(filter);
    }
}
