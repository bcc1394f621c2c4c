package net.unethicalite.api.events;

// Stand-in: posted when items enter or leave the inventory.
public class InventoryChanged {
    public enum ChangeType {
        ITEM_ADDED,
        ITEM_REMOVED
    }

    private final ChangeType changeType;
    private final int itemId;
    private final int amount;

    public InventoryChanged(ChangeType changeType, int itemId, int amount) {
        this.changeType = changeType;
        this.itemId = itemId;
        this.amount = amount;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public int getItemId() {
        return itemId;
    }

    public int getAmount() {
        return amount;
    }
}
