package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Entity;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's NPCs.
public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return Entity.nearest(Static.getClient().npcs, filter);
    }
}
