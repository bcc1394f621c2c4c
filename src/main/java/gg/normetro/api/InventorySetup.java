package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

// What a trip takes: item ids and the amount of each
public class InventorySetup {
    private final Map<Integer, Integer> amounts = new LinkedHashMap<>();

    public void add(int itemId, int amount) {
        amounts.merge(itemId, amount, Integer::sum);
    }

    public boolean matchesInventory() {
        return amounts.entrySet().stream().allMatch(entry -> Inventory.getCount(entry.getKey()) >= entry.getValue());
    }

    // With the bank open, withdraws what the inventory lacks of each item
    public void withdraw() {
        amounts.forEach((itemId, amount) -> {
            int missing = amount - Inventory.getCount(itemId);
            if (missing > 0) {
                Bank.withdraw(itemId, missing, Bank.WithdrawMode.ITEM);
            }
        });
    }
}
