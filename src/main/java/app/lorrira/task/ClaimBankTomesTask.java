/*
 * Uses experience tomes while the claimBankTomes option is on, refilling from the bank as needed.
 * Each call to run does one thing: it uses carried tomes, opens the bank, withdraws more, or stops
 * the plugin once the bank has none left or the inventory is full. The task description gives it
 * the highest priority and marks it blocking. The isTome predicate matches any item whose id is in
 * bankItemIds, and it drives both the inventory and bank lookups.
 */
package app.lorrira.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking", priority = Integer.MAX_VALUE, blocking = true)
public class ClaimBankTomesTask extends Task {
    private static String[] strings;
    private final RewardTracker rewardTracker;
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;
    private Player player;
    /**
     * Ids of every XP tome variant; isTome reads this list each time it is tested.
     */
    private List<Integer> bankItemIds = ItemIds.XP_TOME.getIds();
    private final Predicate<Item> isTome = item -> bankItemIds.contains(item.getId());

    static {
        strings = new String[1];
        strings[0] = decryptDes("", "");
    }

    @Inject
    public ClaimBankTomesTask(LorriRaPlugin plugin, final LorriRaConfig config, final RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        // A false config value ends the task without acting.
        if (isZero(config.claimBankTomes() ? 1 : 0)) {
            return false;
        }
        List<Item> tomes = Inventory.getAll(isTome);
        if (isNonZero(tomes.isEmpty() ? 1 : 0)) {
            // The bank must be open before its contents can be checked, so opening takes a whole
            // call.
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                Bank.open();
                return true;
            }
            // No tomes left in the bank, or no room for them: the claiming is over
            if (isZero(Bank.contains(isTome) ? 1 : 0) || isNonZero(Inventory.isFull() ? 1 : 0)) {
                plugin.forceStop();
                return true;
            }
            // Asks for 28 matching items in item form; what is actually taken depends on the bank
            // and free space.
            Bank.withdraw(isTome, 28, Bank.WithdrawMode.ITEM);
            return true;
        }
        // Uses at most perTick tomes per call. Example: perTick 3 with 10 tomes carried makes
        // three interactions, and the rest wait for later calls.
        for (int i = 0; isLessThan(i, Math.min(config.perTick(), tomes.size())); i++) {
            tomes.get(i).interact(strings[0]);
        }
        return true;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessThan(int i, int i2) {
        return i < i2;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Base64-decodes text and DES-decrypts it with the first 8 bytes of the password's digest as
     * key; returns null after printing the trace on any exception.
     */
    private static String decryptDes(String text, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
