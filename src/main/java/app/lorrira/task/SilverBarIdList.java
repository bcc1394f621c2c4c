package app.lorrira.task;

import java.util.ArrayList;

class SilverBarIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = -(~0x913 & 0x5fdf) & (~0 & 0x5fff);
    }

    SilverBarIdList() {
        add(itemIds[0]);
    }
}
