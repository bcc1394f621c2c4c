package app.lorrira.task;

import java.util.ArrayList;

class BowStringIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = ~0x5009 & 0x56fb;
    }

    BowStringIdList() {
        add(itemIds[0]);
    }
}
