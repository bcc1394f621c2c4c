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
    private static int[] intConstants2;
    private static String[] stringConstants2;

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] arrc2 = string2.toCharArray();
        int n = intConstants2[1];
        char[] arrc = string.toCharArray();
        int n2 = arrc.length;
        int n3 = intConstants2[1];
        while (EvadeTask.isLessThan(n3, n2)) {
            char c = arrc[n3];
            stringBuilder.append((char)(c ^ arrc2[n % arrc2.length]));
            ++n;
            ++n3;
            if (" ".length() < "  ".length()) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    static {
        EvadeTask.initIntConstants2();
        EvadeTask.initStringConstants2();
    }

    @Override
    public boolean runTaskStep() {
        TileObject tileObject = TileObjects.getNearest(object -> {
            String[] arrstring = new String[intConstants2[2]];
            arrstring[intConstants2[1]] = stringConstants2[intConstants2[2]];
            return object.hasAction(arrstring);
        });
        if (EvadeTask.isNull(tileObject)) {
            return intConstants2[1] != 0;
        }
        tileObject.interact(stringConstants2[intConstants2[1]]);
        return intConstants2[2] != 0;
    }

    @Inject
    protected EvadeTask(LorriRaPlugin lorriRaPlugin) {
        super(lorriRaPlugin, 1, 2, 3, 4, 5, 6, 10, 12);
    }

    // Base64-decodes the input and decrypts it with DES, keyed by a digest of the second argument
    private static String decryptDes4(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants2[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants2[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants2() {
        stringConstants2 = new String[intConstants2[3]];
        EvadeTask.stringConstants2[intConstants2[1]] = EvadeTask.decryptDes4("", "");
        EvadeTask.stringConstants2[intConstants2[2]] = EvadeTask.decodeXor("", "");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants2() {
        EvadeTask.intConstants2 = new int[11];
        EvadeTask.intConstants2[0] = 7 ^ 57 ^ 27 ^ 45;
        EvadeTask.intConstants2[1] = (98 ^ 124) & ~(105 ^ 119);
        EvadeTask.intConstants2[2] = " ".length();
        EvadeTask.intConstants2[3] = "  ".length();
        EvadeTask.intConstants2[4] = "   ".length();
        EvadeTask.intConstants2[5] = 143 ^ 139;
        EvadeTask.intConstants2[6] = 14 ^ 11;
        EvadeTask.intConstants2[7] = 52 ^ 50;
        EvadeTask.intConstants2[8] = 169 ^ 163;
        EvadeTask.intConstants2[9] = 156 ^ 143 ^ 59 ^ 47;
        EvadeTask.intConstants2[10] = 46 + 4 - -31 + 74 ^ 7 + 55 - 20 + 109;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
