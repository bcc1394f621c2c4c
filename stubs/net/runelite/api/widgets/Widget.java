package net.runelite.api.widgets;

import net.unethicalite.client.Static;

// Stand-in: a widget of the stand-in game, found by group, child and index (-1 for the widget itself).
public class Widget {
    public final int group;
    public final int child;
    public final int index;
    public boolean visible = true;

    public Widget(int group, int child, int index) {
        this.group = group;
        this.child = child;
        this.index = index;
    }

    public int getId() {
        return group << 16 | child;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only records the click as text; the real widget sends a menu action to the game.
     */
    public void interact(String action) {
        Static.getClient().act("click " + action + " on " + this);
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        Static.getClient().act("click menu " + identifier + "/" + opcode + "/" + param0 + "/" + param1 + " on " + this);
    }

    @Override
    public String toString() {
        return "widget " + group + "." + child + (index < 0 ? "" : "[" + index + "]");
    }
}
