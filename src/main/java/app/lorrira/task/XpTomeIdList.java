package app.lorrira.task;

import java.util.ArrayList;

class XpTomeIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    private static void initItemIds() {
        itemIds = new int[7];
        itemIds[0] = ~0x100 & 0x1f66;
        itemIds[1] = -(~0xe00 & 0x6f91) & (~0 & 0x7fff);
        itemIds[2] = ~0x4002 & 0x5e6b;
        itemIds[3] = ~0x2088 & 0x3efa;
        itemIds[4] = -(~0x620 & 0x66b5) & (~8 & 0x7eff);
        itemIds[5] = -(0x4b ^ 0x59) & (~0x2082 & 0x3eff);
        itemIds[6] = -(~0x5440 & 0x75c9) & (~0x4000 & 0x7ffd);
    }

    XpTomeIdList() {
        add(itemIds[0]);
        add(itemIds[1]);
        add(itemIds[2]);
        add(itemIds[3]);
        add(itemIds[4]);
        add(itemIds[5]);
        add(itemIds[6]);
    }
}
