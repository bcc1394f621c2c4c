/*
 * Each call to runTaskStep performs one step of a bridge routine and picks a single game action
 * from nearby objects, items, NPCs and the inventory. A step first copies the plugin's progress
 * into TrekState. If a crossing object is near, the step crosses it or uses an exit. Otherwise, if
 * a target object is near, the step gathers items and uses them on the target, and only for stages
 * 8 and 11. Every name and action it matches comes from a static string table, which is built from
 * the integer table that the static block fills first.
 */
package app.lorrira.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Handling bridge")
public class BridgeTask extends TempleTask
{
    /**
     * Holds the names of objects, items, NPCs and actions, and is always reached through an index
     * taken from constants.
     */
    private static String[] strings;
    /**
     * Holds both table indexes and literal values, and must be filled before any other static code
     * runs.
     */
    private static int[] constants;
    static {
        // This order is required: initStrings sizes its array from constants[23], and its decoders
        // read constants[0], [1] and [2].
        BridgeTask.initConstants();
        BridgeTask.initStrings();
    }
    
    private static boolean intsEqual(final int i, final int j) {
        return i == j;
    }
    
    /**
     * Hashes the key text and cuts the digest to constants[2] = 8 bytes with Arrays.copyOf to get
     * a DES key, then Base64-decodes the input, decrypts it and reads the result as UTF-8; any
     * failure prints the stack trace and returns null, which is then stored in the strings table.
     */
    private static String decryptDes(final String cipherText, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BridgeTask.constants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[0] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(BridgeTask.constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initConstants() {
        (BridgeTask.constants = new int[24])[0] = "  ".length();
        // 0xb0 ^ 0xc1 and 0xcc ^ 0xbd are both 0x71, so the left operand is 0 and the AND gives 0;
        // constants[1] therefore serves as the false result and as the starting key index in
        // decodeXor.
        BridgeTask.constants[1] = ((0xb0 ^ 0xc1 ^ (0xcc ^ 0xbd)) & (0x48 ^ 0x69 ^ (0x8 ^ 0x4f) ^ -" ".length()));
        BridgeTask.constants[2] = 8;
        BridgeTask.constants[3] = " ".length();
        // 1 ^ 0xA is 11, the second stage value that this task checks.
        BridgeTask.constants[4] = 1 ^ 0xA;
        BridgeTask.constants[5] = "   ".length();
        BridgeTask.constants[6] = 4;
        BridgeTask.constants[7] = 5;
        BridgeTask.constants[8] = 6;
        BridgeTask.constants[9] = 7;
        BridgeTask.constants[10] = 9;
        BridgeTask.constants[11] = 10;
        BridgeTask.constants[12] = 12;
        BridgeTask.constants[13] = 13;
        BridgeTask.constants[14] = 5972;
        BridgeTask.constants[15] = 5655;
        BridgeTask.constants[16] = 5651;
        BridgeTask.constants[17] = 14;
        BridgeTask.constants[18] = 15;
        BridgeTask.constants[19] = 16;
        BridgeTask.constants[20] = 17;
        BridgeTask.constants[21] = 18;
        BridgeTask.constants[22] = 19;
        BridgeTask.constants[23] = 20;
    }
    
    @Override
    public boolean runTaskStep() {
        final Player local = Players.getLocal();
        updateState();
        // A crossing object is matched by both its action and its exact name, and when one is
        // present it takes priority over all the target logic below.
        final TileObject crossing = TileObjects.getNearest(tileObject -> tileObject.hasAction(new String[] { BridgeTask.strings[BridgeTask.constants[21]] }) && tileObject.getName().equals(BridgeTask.strings[BridgeTask.constants[22]]));
        if (isNotNull(crossing)) {
            // If the player's X is at or past the crossing's X, the player counts as already
            // across, so the step looks for an exit object instead of crossing again.
            if (isAtLeast(local.getWorldX(), crossing.getWorldX())) {
                final TileObject exitObject = TileObjects.getNearest(tileObject -> tileObject.hasAction(new String[] { BridgeTask.strings[BridgeTask.constants[20]] }));
                if (isNotNull(exitObject)) {
                    exitObject.interact(BridgeTask.strings[BridgeTask.constants[1]]);
                    // constants[3] is 1, so this returns true; the returns that read constants[1],
                    // which is 0, give false.
                    return BridgeTask.constants[3] != 0;
                }
                return BridgeTask.constants[1] != 0;
            }
            crossing.interact(BridgeTask.strings[BridgeTask.constants[3]]);
            return BridgeTask.constants[3] != 0;
        }
        final TileObject target = TileObjects.getNearest(tileObject -> tileObject.getName().contains(BridgeTask.strings[BridgeTask.constants[19]]));
        if (isNotNull(target)) {
            // The amount of items needed depends on the object's name
            int requiredAmount = BridgeTask.constants[5];
            if (target.getName().contains(BridgeTask.strings[BridgeTask.constants[0]])) {
                requiredAmount = BridgeTask.constants[5];
            }
            else if (target.getName().contains(BridgeTask.strings[BridgeTask.constants[5]])) {
                requiredAmount = BridgeTask.constants[0];
            }
            else if (target.getName().contains(BridgeTask.strings[BridgeTask.constants[6]])) {
                requiredAmount = BridgeTask.constants[3];
            }
            // In stage 8 the step counts the strings[7] items against requiredAmount. With enough
            // items it uses the first strings[8] item on the target; without enough it falls back
            // to a supply object.
            if (intsEqual(TrekState.getStage(), BridgeTask.constants[2])) {
                if (isAtLeast(Inventory.getCount(new String[] { BridgeTask.strings[BridgeTask.constants[7]] }), requiredAmount)) {
                    final Item item = Inventory.getFirst(new String[] { BridgeTask.strings[BridgeTask.constants[8]] });
                    if (isNotNull(item)) {
                        item.useOn(target);
                    }
                    // This returns true even when no strings[8] item was found to use.
                    return BridgeTask.constants[3] != 0;
                }
                final TileObject supply = TileObjects.getNearest(tileObject -> tileObject.getName().equals(BridgeTask.strings[BridgeTask.constants[17]]) && tileObject.hasAction(new String[] { BridgeTask.strings[BridgeTask.constants[18]] }));
                if (isNotNull(supply)) {
                    supply.interact(BridgeTask.strings[BridgeTask.constants[9]]);
                    return BridgeTask.constants[3] != 0;
                }
            }
            // In stage 11 the step uses its own item pair, then falls back first to picking up a
            // ground item and then to an NPC.
            if (intsEqual(TrekState.getStage(), BridgeTask.constants[4])) {
                if (isAtLeast(Inventory.getCount(new String[] { BridgeTask.strings[BridgeTask.constants[2]] }), requiredAmount)) {
                    final Item item = Inventory.getFirst(new String[] { BridgeTask.strings[BridgeTask.constants[10]] });
                    if (isNotNull(item)) {
                        item.useOn(target);
                    }
                    return BridgeTask.constants[3] != 0;
                }
                final TileItem groundItem = TileItems.getNearest(new String[] { BridgeTask.strings[BridgeTask.constants[11]] });
                if (isNotNull(groundItem)) {
                    groundItem.interact(BridgeTask.strings[BridgeTask.constants[4]]);
                    return BridgeTask.constants[3] != 0;
                }
                NPC npc;
                // An NPC is chosen only while the player is interacting with nothing, so one step
                // does not start a second interaction. The NPC must match the name, have an
                // animation other than 5972, and have id 5655 or 5651, because the negated
                // intsDiffer is an equality test.
                if (isNull(local.getInteracting()) && isNotNull(npc = NPCs.getNearest(n -> n.getName().equals(BridgeTask.strings[BridgeTask.constants[13]]) && intsDiffer(n.getAnimation(), BridgeTask.constants[14]) && (!intsDiffer(n.getId(), BridgeTask.constants[15]) || intsEqual(n.getId(), BridgeTask.constants[16]))))) {
                    npc.interact(BridgeTask.strings[BridgeTask.constants[12]]);
                    return BridgeTask.constants[3] != 0;
                }
            }
        }
        // This is reached when there is neither a crossing nor a target, when the stage is neither
        // 8 nor 11, or when every fallback for the stage found nothing.
        return BridgeTask.constants[1] != 0;
    }
    
    private void updateState() {
        // This overwrites the shared TrekState stage with the plugin's progress on every step,
        // before any of runTaskStep's checks.
        TrekState.setStage(plugin.getProgress());
    }
    
    private static boolean intsDiffer(final int i, final int j) {
        return i != j;
    }
    
    @Inject
    protected BridgeTask(final LorriRaPlugin plugin) {
        // These are the two stage values, 8 and 11, the same values that runTaskStep compares the
        // TrekState stage against.
        super(plugin, new int[] { BridgeTask.constants[2], BridgeTask.constants[4] });
    }
    
    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key's chars in turn,
     * starting at constants[1] = 0 and wrapping with the modulo; with a two-char key, chars 0, 1,
     * 2 use key positions 0, 1, 0.
     */
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BridgeTask.constants[1];
        for (final int c : encoded.toCharArray()) {
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
    }
    
    /**
     * Unlike decryptDes, this uses the whole digest as the key bytes; the Base64 input, the UTF-8
     * output and the null on failure are the same.
     */
    private static String decryptWithDigestKey(final String cipherText, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BridgeTask.constants[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initStrings() {
        (BridgeTask.strings = new String[BridgeTask.constants[23]])[BridgeTask.constants[1]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[3]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[0]] = decryptWithDigestKey("", "");
        BridgeTask.strings[BridgeTask.constants[5]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[6]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[7]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.constants[8]] = decryptWithDigestKey("", "");
        BridgeTask.strings[BridgeTask.constants[9]] = decryptWithDigestKey("", "");
        BridgeTask.strings[BridgeTask.constants[2]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[10]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[11]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.constants[4]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.constants[12]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[13]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.constants[17]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.constants[18]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.constants[19]] = decryptWithDigestKey("", "");
        BridgeTask.strings[BridgeTask.constants[20]] = decryptWithDigestKey("", "");
        BridgeTask.strings[BridgeTask.constants[21]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.constants[22]] = decryptWithDigestKey("", "");
    }
    
    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }
    
    /**
     * The test is inclusive, so an equal count is enough and an equal X counts as across.
     */
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isNull(final Object obj) {
        return obj == null;
    }
}
