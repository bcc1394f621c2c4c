package net.runelite.client.ui.overlay;

// Stand-in: where an overlay is drawn.
public enum OverlayPosition {
    BOTTOM_LEFT
}
