package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in: an NPC of the stand-in game.
public class NPC extends Entity {
    public int animation = -1;

    public NPC(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }

    public int getAnimation() {
        return animation;
    }
}
