/*
 * moving and animating are plain fields that tests set; nothing updates them.
 */
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

// Stand-in: the stand-in game's local player.
public class Player extends Entity {
    public boolean moving;
    public boolean animating;
    public Entity interacting;

    public Player(String name, WorldPoint location) {
        super(-1, name, location);
    }

    public void setWorldLocation(WorldPoint location) {
        this.location = location;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(location, location);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isAnimating() {
        return animating;
    }

    public Entity getInteracting() {
        return interacting;
    }
}
