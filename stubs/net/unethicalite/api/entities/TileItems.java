package net.unethicalite.api.entities;

import net.runelite.api.Entity;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's items on the ground.
public final class TileItems {
    private TileItems() {
    }

    public static TileItem getNearest(String... names) {
        return Entity.nearest(Static.getClient().groundItems, Entity.named(names));
    }
}
