/*
 * A one-element list of item ids for ItemIds.RAW_LOBSTER; the static block fills itemIds before
 * any list is built.
 */
package app.lorrira.task;

import java.util.ArrayList;

class RawLobsterIdList extends ArrayList<Integer> {
    private static int[] itemIds;
    static {
        initItemIds();
    }

    RawLobsterIdList() {
        add(itemIds[0]);
    }

    private static void initItemIds() {
        itemIds = new int[1];
        itemIds[0] = -(~0x601a & 0x7e9f) & (~0x4001 & 0x5fff);
    }
}
