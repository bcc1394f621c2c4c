package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Entity;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's objects.
public final class TileObjects {
    private TileObjects() {
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Entity.nearest(Static.getClient().objects, filter);
    }

    public static TileObject getNearest(String... names) {
        return getNearest(Entity.named(names));
    }

    public static List<TileObject> getAll(Predicate<TileObject> filter) {
        return Static.getClient().objects.stream().filter(filter).collect(Collectors.toList());
    }
}
