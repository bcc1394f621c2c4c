package net.unethicalite.api.game;

import net.unethicalite.client.Static;

// Stand-in: the stand-in game's session.
public final class Game {
    private Game() {
    }

    // Leaves no local player
    public static void logout() {
        Static.getClient().act("logout");
        Static.getClient().localPlayer = null;
    }
}
