package app.lorrira.task;

import java.util.ArrayList;

class ItemIdListTwo extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = ~0x5009 & 0x56fb;
    }

    ItemIdListTwo() {
        add(itemIds[0]); "".length();
    }
}
