package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in: a game object in the stand-in game.
public class TileObject extends Entity {
    public TileObject(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }
}
