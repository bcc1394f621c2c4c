/*
 * Runs one step of a game-automation loop each time run() is called, picking an action from the
 * local player's position, dialog state, inventory and config. The static initializer fills
 * intConstants and then stringConstants, and every later read goes through intConstant and
 * stringConstant, so both arrays must exist before the constructor or the field initializer runs.
 * run() first handles an open amount prompt, then stops when the plugin is paused, there is no
 * local player, or the player is busy. Otherwise it branches on whether the player is in the
 * plugin's start area or in this task's own area, and walks, drops items or talks to NPCs. It
 * returns true after issuing an action and false otherwise.
 */
package app.lorrira.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Start trek task")
public class TrekTask extends Task {

    private final LorriRaConfig config;

    /**
     * Second area tested by run(), used only when the player is outside the plugin's start area.
     */
    WorldArea area;
    private final LorriRaPlugin plugin;
    /**
     * Built per instance from stringConstants, which the static block has already filled before
     * any constructor can run.
     */
    Pattern pattern = Pattern.compile(stringConstant(0));

    @Inject
    public TrekTask(LorriRaPlugin plugin, LorriRaConfig config) {
        // Two corner points on the same plane, intConstant(0), span the rectangle this task treats
        // as its own area.
        area = new WorldArea(new WorldPoint(intConstant(1), intConstant(2), intConstant(0)), new WorldPoint(intConstant(3), intConstant(4), intConstant(0)));
        this.config = config;
        this.plugin = plugin;
    }

    /**
     * String Decryption starts from here:
     */
    private static int[] intConstants;

    /**
     * Plain array lookup; it throws ArrayIndexOutOfBoundsException for an index outside 0 to 21.
     */
    private static int intConstant(int i){
        return intConstants[i];
    }

    private static String[] stringConstants;

    private static String stringConstant(int i){
        return stringConstants[i];
    }

    static {
        // Ints must come first because initStringConstants sizes and indexes its array through
        // intConstant; reversing the calls would hit a null array.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        // Twenty-two slots, and every index from 0 to 21 is assigned below.
        intConstants = new int[22];
        intConstants[0] = (0xb7 ^ 0x86) & ~(0x61 ^ 0x50);
        intConstants[1] = ~0x4080 & 0x4ddc;
        intConstants[2] = ~0x2260 & 0x2fe0;
        intConstants[3] = ~0x4288 & 0x4ffb;
        intConstants[4] = ~0x7050 & 0x7df3;
        // The lengths of one, two and three spaces give 1, 2 and 3.
        intConstants[5] = " ".length();
        intConstants[6] = "  ".length();
        intConstants[7] = "   ".length();
        intConstants[8] = 0x80 ^ 0x86;
        intConstants[9] = 0x95 ^ 0x9f;
        intConstants[10] = 0x5d ^ 0x59;
        intConstants[11] = 0x4a ^ 0x3a ^ (0x52 ^ 0x27);
        intConstants[12] = 0x66 ^ 0x61;
        intConstants[13] = 0x8e ^ 0x86;
        intConstants[14] = 0xb6 ^ 0xbf;
        intConstants[15] = 92 + 7 - 55 + 118 ^ 6 + 50 - -56 + 57;
        intConstants[16] = 141 + 110 - 213 + 140 ^ 108 + 46 - 152 + 188;
        intConstants[17] = 0x69 ^ 0x64;
        intConstants[18] = 0x15 ^ 0x1b;
        intConstants[19] = 0xf5 ^ 0x8f ^ (0x37 ^ 0x42);
        intConstants[20] = 0x2c ^ 0x27 ^ (0x6e ^ 0x75);
        intConstants[21] = 0x2a ^ 0x53 ^ (0xd5 ^ 0xbd);
    }

    private static void initStringConstants() {
        // Each following line fills the slot named by another intConstant, so the slots are not
        // written in index order.
        stringConstants = new String[intConstant(21)];
        stringConstants[intConstant(0)] = decryptDigestKey("", "");
        stringConstants[intConstant(5)] = xorDecode("", "");
        stringConstants[intConstant(6)] = decryptDes("", "");
        stringConstants[intConstant(7)] = decryptDes("", "");
        stringConstants[intConstant(10)] = xorDecode("", "");
        stringConstants[intConstant(11)] = xorDecode("", "");
        stringConstants[intConstant(8)] = xorDecode("", "");
        stringConstants[intConstant(12)] = decryptDes("", "");
        stringConstants[intConstant(13)] = xorDecode("", "");
        stringConstants[intConstant(14)] = decryptDigestKey("", "");
        stringConstants[intConstant(9)] = decryptDes("", "");
        stringConstants[intConstant(15)] = decryptDigestKey("", "");
        stringConstants[intConstant(16)] = decryptDigestKey("", "");
        stringConstants[intConstant(17)] = decryptDes("", "");
        stringConstants[intConstant(18)] = xorDecode("", "");
        stringConstants[intConstant(19)] = decryptDigestKey("", "");
        stringConstants[intConstant(20)] = xorDecode("", "");
    }

    private static  String xorDecode(String encoded, String key)
    {
        // The input is Base64-decoded first, and each character is then XORed with the key
        // character at keyIndex modulo the key length, so with a three-character key the fourth
        // character reuses key character 0.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstant(0);
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = intConstant(0);
        while (isLessThan(i, length))
        {
            final char c = chars[i];
            decoded.append((char)(c ^ keyChars[(keyIndex % keyChars.length)]));
            // The expression adds exactly 1.
            keyIndex += 1 + 1 - 1;
            i += 1 + 1 - 1;
        }
        return String.valueOf(decoded);
    }

    /**
     * This and the following helpers wrap single comparisons; run() turns booleans into 1 or 0
     * before passing them in.
     */
    private static boolean isLessThan(int n, int n2)
    {
        return n < n2;
    }

    private static  boolean isTrue(int n)
    {
        return n != 0;
    }

    private static  boolean isAtLeast(int n, int n2)
    {
        return n >= n2;
    }

    private static  boolean isNull(Object o)
    {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isEqual(int n, int n2)
    {
        return n == n2;
    }

    private static  boolean isFalse(int n)
    {
        return n == 0;
    }

    /**
     * The key bytes are a digest of the password. init uses mode intConstant(6), which is 2, the
     * value of Cipher.DECRYPT_MODE. Any exception is printed and null returned, so the matching
     * stringConstants slot holds null.
     */
    private static String decryptDigestKey(final String encrypted, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest
                    .getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),"");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstant(6), key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDigestKey, except that the digest is cut or zero-padded by Arrays.copyOf to
     * intConstant(13) bytes to form a DES key.
     */
    private static String decryptDes(final String encrypted, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                            intConstant(13)), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstant(6), key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * String Decryption ends
     */

    @Override
    public boolean run() {
        // Answered before the pause check, so an open amount prompt is filled even while the
        // plugin is paused; returns true because intConstant(5) is 1.
        if (isTrue( Dialog.isEnterInputOpen() ? 1 : 0)) {
            Dialog.enterAmount(intConstant(0));
            return intConstant(5) != 0;
        }

        if(isTrue( plugin.getPaused() ? 1 : 0)) {
            return intConstant(0) != 0;
        }

        Player player;
        // Without a local player there is nothing to act on, so the step ends.
        if(isNull((player = Players.getLocal()))) {
            return intConstant(0) != 0;
        }

        // The branch below is taken only when the player is standing still and not animating.
        if(isFalse( player.isMoving() ? 1 : 0) && !isTrue( player.isAnimating() ? 1 : 0)) {
            // A plugin score equal to intConstant(6), which is 2, makes this step do nothing.
            if(isEqual(plugin.getScore(), intConstant(6)))  {
                return intConstant(0) != 0;
            }

            if(isTrue( Dialog.isOpen() ? 1 : 0)) {
                return intConstant(0) != 0;
            }

            if(isTrue( plugin.getStartArea().contains(player) ? 1 : 0)) {
                // Pauses the plugin when healing is enabled and current hitpoints are at or below
                // the threshold, for example hpToBank 20 with boosted HP 15 gives 20 >= 15.
                if(isTrue( config.healInBank() ? 1 : 0) && isAtLeast(config.hpToBank(), Skills.getBoostedLevel(Skill.HITPOINTS))) {
                    plugin.setPaused(intConstant(5) != 0);
                    return intConstant(0) != 0;
                }

                if(isTrue( Inventory.contains(new String[] { stringConstant(5) }) ? 1 : 0)) {
                    // Free slots are reduced by at most three matching items before the
                    // comparison, for example 10 free slots and 5 matches give 10 - min(3, 5) = 7
                    // to compare with intConstant(8). The stamina check passes when
                    // config.stamina() is 0 or an inventory item matches both the name part and
                    // the action.
                    if(isAtLeast(Inventory.getFreeSlots() - Math.min(intConstant(7), Inventory.getAll(new String[] { stringConstant(6), stringConstant(7) }).size()), intConstant(8)) && (!isTrue( config.stamina()) || !isFalse( Inventory.contains(item -> isTrue( item.getName().contains(stringConstant(19)) ? 1 : 0) && isTrue( item.hasAction(new String[] { stringConstant(20) }) ? 1 : 0)) ? 1 : 0))) {
                        NPC npc;
                        // Walks back toward the start area when no NPC fits the name, action and
                        // extra name tests, or when the nearest one is at least intConstant(9)
                        // tiles away.
                        if(!isNotNull((npc = NPCs.getNearest(npc2 -> isTrue( npc2.getName().contains(stringConstant(15)) ? 1 : 0) && isTrue( npc2.hasAction(new String[] { stringConstant(16) }) ? 1 : 0) && (!isFalse( npc2.getName().contains(stringConstant(17)) ? 1 : 0) || isTrue( npc2.getName().contains(stringConstant(18)) ? 1 : 0))))) || !isLessThan(player.distanceTo( npc ), intConstant(9))) {

                            Movement.walkTo(plugin.getStartArea());
                            return intConstant(5) != 0;
                        }

                        npc.interact(stringConstant(10));
                        // The pause after interacting gives the game time to react before the next
                        // call.
                        sleep(intConstant(11));
                        return intConstant(5) != 0;
                    }
                }

                // Reached when the required item is missing or the slot or stamina checks fail,
                // and the plugin is paused instead of acting.
                plugin.setPaused(intConstant(5) != 0);
                return intConstant(0) != 0;
            } else if (isTrue( area.contains(player) ? 1 : 0)) {
                // A successful drop uses up this step.
                if(isTrue(Inventory.dropAll(new String[] { stringConstant(11) }) ? 1 : 0))  {
                    return intConstant(5) != 0;
                }
                // Inside this task's area the player is first walked to the plugin's end area
                // before any NPC is used.
                if(!isTrue( plugin.getEndArea().contains(player) ? 1 : 0)) {
                    Movement.walkTo(plugin.getEndArea());
                    return intConstant(5) != 0;
                }

                NPC npc;
                // An NPC is used only if one matches; with no match the code falls through and
                // returns false.
                if(isNotNull((npc = NPCs.getNearest(npc2 -> isTrue( npc2.getName().contains(stringConstant(12)) ? 1 : 0) && isTrue( npc2.hasAction(new String[] { stringConstant(13) }) ? 1 : 0) && (!isFalse( npc2.getName().contains(stringConstant(14)) ? 1 : 0) || isTrue( npc2.getName().contains(stringConstant(9)) ? 1 : 0)))))) {
                    npc.interact(stringConstant(8));
                    sleep(intConstant(11));
                    return intConstant(5) != 0;
                }
            }

            // An idle player outside both areas, or one inside the task area with no matching NPC,
            // gets no action this step.
            return intConstant(0) != 0;
        }

        // Moving or animating players are left alone until idle.
        return intConstant(0) != 0;
    }
}
