package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in: an item on the ground in the stand-in game.
public class TileItem extends Entity {
    public TileItem(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }
}
