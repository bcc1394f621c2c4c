package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the client's overlay manager: keeps the overlays to draw.
public class OverlayManager {
    private final List<Overlay> overlays = new ArrayList<>();

    /**
     * Adds duplicates too; RuneLite's manager refuses an overlay already added.
     */
    public boolean add(Overlay overlay) {
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay) {
        return overlays.remove(overlay);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}
