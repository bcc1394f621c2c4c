package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's skill levels; a level not set is 1, a boosted level not set is the level.
public final class Skills {
    private Skills() {
    }

    public static int getLevel(Skill skill) {
        return Static.getClient().levels.getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill) {
        return Static.getClient().boostedLevels.getOrDefault(skill, getLevel(skill));
    }
}
