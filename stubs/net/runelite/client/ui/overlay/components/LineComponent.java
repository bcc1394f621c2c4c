package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

// Stand-in: a line of text on the left and on the right.
public class LineComponent implements LayoutableRenderableEntity {
    private static final int GAP = 10;
    private final String left;
    private final String right;

    private LineComponent(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        // Places the right text 10 pixels after the left, whereas RuneLite's line aligns it to the
        // panel's right edge.
        int rightX = metrics.stringWidth(left) + GAP;
        graphics.drawString(left, 0, metrics.getAscent());
        graphics.drawString(right, rightX, metrics.getAscent());
        return new Dimension(rightX + metrics.stringWidth(right), metrics.getHeight());
    }

    public static class Builder {
        private String left = "";
        private String right = "";

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
