package app.lorrira.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.events.InventoryChanged;

/**
 * Counts reward items added to the inventory. Guice shares a single instance.
 */
@Singleton
public class RewardTracker {
    private int skipCount;
    private int stageCount;
    private int goalCount;
    private int doneCount;
    private int remaining;
    private int lastCount;
    private int bonusCount;
    private int itemCount;
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[1];
        // 0x3b ^ 0x79 and 0x52 ^ 0x10 both give 0x42, so the value is 0x42 & ~0x42 = 0.
        // resetItemCount therefore sets the count to zero.
        intConstants[0] = (0x3b ^ 0x79) & ~(0x52 ^ 0x10);
    }

    public void resetItemCount() {
        itemCount = intConstants[0];
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getLastCount() {
        return lastCount;
    }

    @Subscribe
    public void onInventoryChanged(InventoryChanged inventoryChanged) {
        // Only additions of item ids in the configured reward list count, and removals never lower
        // itemCount. Reference comparison is sound here because both operands are enum constants.
        if (isSame(inventoryChanged.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED)
            && isNonZero(config.reward().getIds().contains(inventoryChanged.getItemId()) ? 1 : 0)) {
            itemCount += inventoryChanged.getAmount();
        }
    }

    public int getRemaining() {
        return remaining;
    }

    public int getStageCount() {
        return stageCount;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Inject
    RewardTracker(LorriRaConfig config, LorriRaPlugin plugin) {
        this.plugin = plugin;
        this.config = config;
    }
}
