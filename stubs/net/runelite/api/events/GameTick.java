package net.runelite.api.events;

// Stand-in: posted once each game tick.
public class GameTick {
}
