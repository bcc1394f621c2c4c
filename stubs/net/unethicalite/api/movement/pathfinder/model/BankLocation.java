package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

// Stand-in: the banks of the stand-in game, near the trek's start and end.
public enum BankLocation {
    /**
     * Only two banks exist here, so getNearest picks between these alone.
     */
    BURGH_DE_ROTT_BANK(new WorldArea(new WorldPoint(3494, 3208, 0), new WorldPoint(3499, 3213, 0))),
    CANIFIS_BANK(new WorldArea(new WorldPoint(3509, 3474, 0), new WorldPoint(3516, 3483, 0)));

    private final WorldArea area;

    BankLocation(WorldArea area) {
        this.area = area;
    }

    public WorldArea getArea() {
        return area;
    }

    // The bank nearest to the local player
    public static BankLocation getNearest() {
        WorldArea player = Static.getClient().localPlayer.getWorldArea();
        return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.area.distanceTo2D(player))).orElseThrow();
    }
}
