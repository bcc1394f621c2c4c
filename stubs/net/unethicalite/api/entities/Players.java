package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's players.
public final class Players {
    private Players() {
    }

    // null while logged out
    public static Player getLocal() {
        return Static.getClient().localPlayer;
    }
}
