package app.lorrira.task;

import java.util.ArrayList;

class ItemIdListFive extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    ItemIdListFive() {
        add(itemIds[0]); "".length();
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = -(~0x601a & 0x7e9f) & (~0x4001 & 0x5fff);
    }
}
