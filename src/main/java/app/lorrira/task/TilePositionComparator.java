/*
 * Orders tile objects by one integer key built from their world coordinates, so a sort puts the
 * rows with higher Y first and lower X first within a row; the BogTask passed in is only stored.
 */
package app.lorrira.task;

import java.util.Comparator;

import net.runelite.api.TileObject;

public class TilePositionComparator implements Comparator<TileObject> {
    final BogTask owner;
    private static int[] constants;
    static {
        TilePositionComparator.initConstants();
    }
    private static void initConstants() {
        TilePositionComparator.constants = new int[1];
        TilePositionComparator.constants[0] = 10;
    }
    
    public TilePositionComparator(final BogTask owner) {
        this.owner = owner;
    }
    
    // Sort key is -worldY * 10 + worldX
    public int compareByPosition(final TileObject o1, final TileObject o2) {
        // For example, (x=3, y=5) has key -47 and (x=1, y=6) has key -59, so the second object
        // sorts first.
        return Integer.valueOf(-o1.getWorldY() * TilePositionComparator.constants[0] + o1.getWorldX()).compareTo(-o2.getWorldY() * TilePositionComparator.constants[0] + o2.getWorldX());
    }
    
    @Override
    public int compare(final TileObject o1, final TileObject o2) {
        return this.compareByPosition(o1, o2);
    }
}
