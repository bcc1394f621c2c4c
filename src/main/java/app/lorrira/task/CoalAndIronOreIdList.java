package app.lorrira.task;

import java.util.ArrayList;

class CoalAndIronOreIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    CoalAndIronOreIdList() {
        add(itemIds[0]);
        add(itemIds[1]);
    }

    private static void initItemIds() {
        itemIds = new int[2];
        itemIds[0] = ~0x3608 & 0x37ce;
        itemIds[1] = ~0x4840 & 0x49f9;
    }

    static {
        initItemIds();
    }
}
