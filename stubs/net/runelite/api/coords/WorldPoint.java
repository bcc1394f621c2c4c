package net.runelite.api.coords;

// Stand-in: a tile of the stand-in game.
public record WorldPoint(int x, int y, int plane) {
    // Tiles apart along the longer axis; unreachable on another plane
    public int distanceTo(WorldPoint other) {
        return plane != other.plane ? Integer.MAX_VALUE : Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }
}
