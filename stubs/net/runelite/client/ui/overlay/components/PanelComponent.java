package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

// Stand-in: draws its children one under the other, inside its border.
public class PanelComponent implements LayoutableRenderableEntity {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Draws no background, unlike RuneLite's panel, which first fills one in its background
        // colour.
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(border.x, border.y);
        int height = border.y + border.height;
        for (LayoutableRenderableEntity child : children) {
            int childHeight = child.render(g).height;
            g.translate(0, childHeight);
            height += childHeight;
        }
        g.dispose();
        return new Dimension(preferredSize.width, height);
    }
}
