package net.runelite.client.config;

// Stand-in: the marker of a plug-in's config interface.
public interface Config {
}
