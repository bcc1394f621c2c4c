package app.lorrira.task;

import java.util.ArrayList;

class WatermelonSeedIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    WatermelonSeedIdList() {
        add(itemIds[0]);
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = -(~0x30b0 & 0x38b7) & (~0x4220 & 0x5eef);
    }
}
