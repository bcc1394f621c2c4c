package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

// Stand-in: something that draws itself from the graphics' origin and tells its size.
public interface LayoutableRenderableEntity {
    Dimension render(Graphics2D graphics);
}
