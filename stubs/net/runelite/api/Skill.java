package net.runelite.api;

// Stand-in: the skills the plug-in reads.
public enum Skill {
    HITPOINTS
}
