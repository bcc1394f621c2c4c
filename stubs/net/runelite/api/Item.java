package net.runelite.api;

import net.unethicalite.client.Static;

// Stand-in: an item in the stand-in game's inventory, equipment or bank.
public class Item extends Entity {
    public int quantity;

    public Item(int id, String name, int quantity, String... actions) {
        super(id, name, null, actions);
        this.quantity = quantity;
    }

    public void useOn(Entity target) {
        Static.getClient().act("use " + this + " on " + target);
    }
}
