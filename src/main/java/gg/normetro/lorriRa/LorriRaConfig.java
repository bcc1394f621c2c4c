/*
 * Declares the plug-in's settings in the lorriRa config group; RuneLite returns each default until
 * the user sets a value. The tests change settings by these keyName strings, such as
 * claimBankTomes, perTick, stamina, food, healInBank and reward, so renaming a key breaks them
 * along with any saved value.
 */
package gg.normetro.lorriRa;

import app.lorrira.task.ItemIds;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("lorriRa")
public interface LorriRaConfig extends Config {
    @ConfigItem(keyName = "claimBankTomes", name = "Claim bank tomes", description = "Withdraw the XP tomes from the bank and read them instead of trekking")
    default boolean claimBankTomes() {
        return false;
    }

    @ConfigItem(keyName = "perTick", name = "Tomes per tick", description = "How many tomes to read each tick")
    default int perTick() {
        return 1;
    }

    @ConfigItem(keyName = "bankXPTomes", name = "Bank XP tomes", description = "Keep the XP tomes won instead of reading them")
    default boolean bankXPTomes() {
        return false;
    }

    @ConfigItem(keyName = "reward", name = "Reward", description = "The reward to choose after each trek")
    default ItemIds reward() {
        // XP_TOME's option index is its ordinal, 6; the tests set this key by constant name, as
        // with COAL_AND_IRON_ORE.
        return ItemIds.XP_TOME;
    }

    @ConfigItem(keyName = "stamina", name = "Stamina potions", description = "How many stamina potions a trip takes")
    default int stamina() {
        // With 1, a single stamina potion satisfies the setup; in the tests, raising it to 3 makes
        // the same inventory stop matching.
        return 1;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "The food to eat and to withdraw")
    default Food food() {
        return Food.SHARK;
    }

    @ConfigItem(keyName = "healInBank", name = "Heal in bank", description = "Go back to the bank to heal")
    default boolean healInBank() {
        return false;
    }

    @ConfigItem(keyName = "hpToBank", name = "Hitpoints to bank at", description = "Go back to the bank at or below these hitpoints")
    default int hpToBank() {
        return 20;
    }
}
