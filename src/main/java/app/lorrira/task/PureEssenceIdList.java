package app.lorrira.task;

import java.util.ArrayList;

class PureEssenceIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = ~0x407e & 0x5f7f;
    }

    PureEssenceIdList() {
        add(itemIds[0]);
    }
}
