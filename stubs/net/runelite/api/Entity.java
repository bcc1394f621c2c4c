/*
 * Shared base of this test game's things; interact here only appends a line to the client's action
 * log, where a real client would act in the game.
 */
package net.runelite.api;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

// Stand-in: what the stand-in game's items, players, NPCs, objects and ground items share.
public class Entity {
    private final int id;
    private final String name;
    final List<String> actions;
    protected WorldPoint location;

    public Entity(int id, String name, WorldPoint location, String... actions) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.actions = Arrays.asList(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return location;
    }

    public int getWorldX() {
        return location.x();
    }

    public int getWorldY() {
        return location.y();
    }

    public int distanceTo(Entity other) {
        return location.distanceTo(other.location);
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public void interact(String... chosen) {
        Static.getClient().act("interact " + String.join("/", chosen) + " on " + this);
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }

    public static <T extends Entity> Predicate<T> named(String... names) {
        List<String> wanted = Arrays.asList(names);
        return entity -> wanted.contains(entity.getName());
    }

    // The match nearest to the local player
    public static <T extends Entity> T nearest(List<T> entities, Predicate<? super T> filter) {
        Player local = Static.getClient().localPlayer;
        return entities.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(local))).orElse(null);
    }
}
