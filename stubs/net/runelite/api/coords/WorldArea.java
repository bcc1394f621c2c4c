package net.runelite.api.coords;

import net.runelite.api.Entity;

// Stand-in: a rectangle of tiles, from its south-west to its north-east corner, both included.
public record WorldArea(WorldPoint southWest, WorldPoint northEast) {
    public boolean contains(Entity entity) {
        if (entity == null) {
            return false;
        }
        WorldPoint p = entity.getWorldLocation();
        return p.plane() == southWest.plane() && p.x() >= southWest.x() && p.x() <= northEast.x()
                && p.y() >= southWest.y() && p.y() <= northEast.y();
    }

    // Tiles between the two areas along the longer axis; 0 where they overlap
    public int distanceTo2D(WorldArea other) {
        int dx = Math.max(0, Math.max(other.southWest.x() - northEast.x(), southWest.x() - other.northEast.x()));
        int dy = Math.max(0, Math.max(other.southWest.y() - northEast.y(), southWest.y() - other.northEast.y()));
        return Math.max(dx, dy);
    }
}
