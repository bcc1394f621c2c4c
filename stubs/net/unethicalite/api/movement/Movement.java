package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's movement; walking arrives at once.
public final class Movement {
    private Movement() {
    }

    public static void walkTo(WorldArea area) {
        Static.getClient().act("walk to " + area);
        // Moves the player to the area's south-west tile at once, where the real walk takes ticks.
        Static.getClient().localPlayer.setWorldLocation(area.southWest());
    }

    public static void walkTo(BankLocation bank) {
        walkTo(bank.getArea());
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().staminaBoosted;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.act("toggle run");
        client.runEnabled = !client.runEnabled;
    }
}
