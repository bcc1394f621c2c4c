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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
        name = "Handling evade"
)
public class EvadeTask extends TempleTask {
    private static int[] intConstants;
    private static String[] stringConstants;

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[1];
        while (EvadeTask.isLessThan(i, length)) {
            char c = chars[i];
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
            if (" ".length() < "  ".length()) continue;
            return null;
        }
        return String.valueOf(decoded);
    }

    static {
        EvadeTask.initIntConstants();
        EvadeTask.initStringConstants();
    }

    @Override
    public boolean runTaskStep() {
        TileObject tileObject = TileObjects.getNearest(object -> {
            String[] actions = new String[intConstants[2]];
            actions[intConstants[1]] = stringConstants[intConstants[2]];
            return object.hasAction(actions);
        });
        if (EvadeTask.isNull(tileObject)) {
            return intConstants[1] != 0;
        }
        tileObject.interact(stringConstants[intConstants[1]]);
        return intConstants[2] != 0;
    }

    @Inject
    protected EvadeTask(LorriRaPlugin plugin) {
        super(plugin, 1, 2, 3, 4, 5, 6, 10, 12);
    }

    // Base64-decodes the input and decrypts it with DES, keyed by a digest of the second argument
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        EvadeTask.stringConstants[intConstants[1]] = EvadeTask.decryptDes("", "");
        EvadeTask.stringConstants[intConstants[2]] = EvadeTask.decodeXor("", "");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        EvadeTask.intConstants = new int[11];
        EvadeTask.intConstants[0] = 7 ^ 57 ^ 27 ^ 45;
        EvadeTask.intConstants[1] = (98 ^ 124) & ~(105 ^ 119);
        EvadeTask.intConstants[2] = " ".length();
        EvadeTask.intConstants[3] = "  ".length();
        EvadeTask.intConstants[4] = "   ".length();
        EvadeTask.intConstants[5] = 143 ^ 139;
        EvadeTask.intConstants[6] = 14 ^ 11;
        EvadeTask.intConstants[7] = 52 ^ 50;
        EvadeTask.intConstants[8] = 169 ^ 163;
        EvadeTask.intConstants[9] = 156 ^ 143 ^ 59 ^ 47;
        EvadeTask.intConstants[10] = 46 + 4 - -31 + 74 ^ 7 + 55 - 20 + 109;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
