/*
 * Runs one step of a banking and healing cycle each time run() is called, and acts only while the
 * plugin reports it is paused. Each call checks these cases in order: eat carried food, withdraw
 * food in an open bank to heal, close the bank and walk back to the start area once the inventory
 * matches the setup, withdraw the setup items, or walk to and use the nearest bank. Most branches
 * perform one action, sleep briefly and return true. Arriving in the start area with a ready
 * inventory clears the paused flag and returns false. Menu text comes from the static strings
 * table and small constants come from ints, and the static initializer fills both once.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking", priority = 15, blocking = true)
public class BankingTask extends Task
{
    /**
     * Filled by initStrings. Entries 0 and 1 are the food actions, 2 is the message printed before
     * stopping, 3 is the bank object action, and 4 and 5 are the name fragment and required action
     * used to find that object.
     */
    private static String[] strings;
    private final RewardTracker rewardTracker;
    /**
     * Constant table. run() builds its false and true return values from ints[0]=0 and ints[1]=1.
     * ints[2]=2 is passed to Cipher.init, which matches Cipher.DECRYPT_MODE.
     */
    private static int[] ints;
    private final LorriRaPlugin plugin;
    /**
     * Reassigned at the start of every run() and reused for the area, movement and distance
     * checks.
     */
    private Player localPlayer;
    private static void initStrings() {
        strings = new String[6];
        strings[0] = decodeXorString("", "");
        strings[1] = decryptWithDigestKey("", "");
        strings[2] = decodeXorString("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decodeXorString("", "");
        strings[5] = decryptWithDigestKey("", "");
    }

    private static void initInts() {
        ints = new int[8];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 8;
        ints[6] = 5;
        ints[7] = 6;
    }
    private static boolean isNonZero(int x) {
        return x != 0;
    }
    private static boolean notEquals(int a, int b) {
        return a != b;
    }
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    private static boolean isNull(Object obj) {
        return obj == null;
    }
    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
    private static boolean isZero(int x) {
        return x == 0;
    }
    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    /**
     * Reverses two layers. The Base64 bytes are first read as UTF-8 text. Each char is then XORed
     * with the key char at the same position modulo the key length, so a 3-char key repeats as k0,
     * k1, k2, k0 and so on.
     */
    private static String decodeXorString(String encoded, String key) {
        // Base64 decode the encoded string
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decodedBytes, StandardCharsets.UTF_8);

        // XOR each character with the repeating key
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];

        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decoded);
    }

    /**
     * The digest of the password becomes the key, and the Base64 ciphertext is decrypted as UTF-8.
     * Any exception is printed and null is returned, so the matching strings entry would be null.
     */
    private static String decryptWithDigestKey(String encrypted, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKey);

            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
            // A DES key is 8 bytes, so only the first ints[5]=8 bytes of the digest are kept.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, ints[5]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKey);

            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    static {
        initInts();
        initStrings();

    }
    @Inject
    public BankingTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker)
    {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    private final LorriRaConfig config;

    @Override
    public boolean run()
    {
        // Without a local player nothing can be checked, so the step reports false.
        if (isNull(localPlayer = Players.getLocal())) return ints[0] != 0;
        // The task continues only while getPaused() is true; an unpaused plugin makes it return
        // false at once.
        if (isZero(plugin.getPaused() ? 1 : 0)) {
             return ints[0] != 0;
        }
        // Builds a one-element id array for Inventory.getFirst.
        int[] foodIds = new int[ints[1]];
        foodIds[ints[0]] = config.food().getItemId();
        Item food = Inventory.getFirst(foodIds);

        // Eating comes first whenever food is carried and boosted hitpoints differ from the base
        // level.
        if (isNotNull(food) && notEquals(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            food.interact(new String[]{strings[0], strings[1]});
            sleep(ints[3]);
            return ints[1] != 0;
        } else if (isNonZero(config.healInBank() ? 1 : 0) && isNonZero(Bank.isOpen() ? 1 : 0) && notEquals(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            // The division is done in doubles before rounding up. For example, base 99, boosted 70
            // and heal amount 20 give 29/20=1.45, so 2 pieces are withdrawn.
            int amountNeeded = (int) Math.ceil((double) (Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS)) / config.food().getHealAmount());
            Bank.withdraw(config.food().getItemId(), amountNeeded, Bank.WithdrawMode.ITEM);
            sleep(ints[1]);
            return ints[1] != 0;
        } else if (isNonZero(plugin.getInventorySetup().matchesInventory() ? 1 : 0) && (!isNonZero(config.healInBank() ? 1 : 0) || isGreaterOrEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
            if (isNonZero(Bank.isOpen() ? 1 : 0)) {
                Bank.close();
                sleep(ints[1]);
                return ints[1] != 0;
            } else if (isZero(Bank.isOpen() ? 1 : 0)) {
                if (isZero(plugin.getStartArea().contains(localPlayer) ? 1 : 0)) {
                    Movement.walkTo(plugin.getStartArea());
                    return ints[1] != 0;
                } else {
                    // The inventory is ready and the player is in the start area, so the paused
                    // flag is cleared and this step returns false.
                    plugin.setPaused(ints[0] != 0);
                    return ints[0] != 0;
                }
            }
        } if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            plugin.getInventorySetup().withdraw();
            sleep(ints[4]);
            return ints[1] != 0;
        } else {
            BankLocation nearest = BankLocation.getNearest();
            // Within 8 tiles of the nearest bank area, the code searches for a bank object instead
            // of walking further.
            if (isLessThan(nearest.getArea().distanceTo2D(localPlayer.getWorldArea()), ints[5])) {
                TileObject box = TileObjects.getNearest(o -> isNonZero(o.getName().contains(strings[4]) ? 1 : 0) && isNonZero(o.hasAction(new String[]{strings[5]}) ? 1 : 0));
                // If no matching object is found, the message is printed and the plugin is
                // stopped, and control then reaches the final return false.
                if (isNull(box)) {
                    System.out.print(strings[2]);
                    plugin.forceStop();
                }
                // No interaction happens while the player is moving, so this case returns false
                // and a later call retries.
                if (isNotNull(box) && isZero(localPlayer.isMoving() ? 1 : 0)) {
                    box.interact(strings[3]);
                    return ints[1] != 0;
                }
            } else {
                Movement.walkTo(nearest);
                return ints[1] != 0;
            }
        }
        return ints[0] != 0;
    }
}
