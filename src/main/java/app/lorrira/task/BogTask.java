/*
 * Crosses a maze of tile objects, keeping a planned route in the path field between calls to
 * runTaskStep. Once the target object returned by findNearestTileObject is within 5 tiles, the
 * route is dropped and the target is used directly. Otherwise the player steps to the route tile
 * after the one they stand on. With no route stored, matching tiles are collected and sorted, then
 * passed through buildGrid, MazeSolver.solve and findPath to make a new route. The strings array
 * is filled once by the static decoders and read by findPath and runTaskStep.
 */
package app.lorrira.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling bog")
public class BogTask extends TempleTask {

    /**
     * Filled once when the class loads, before any instance method runs; an entry is null if its
     * decoder caught an exception.
     */
    private static String[] strings;

    /**
     * Route of tile objects in walking order; cleared when the target is close and rebuilt only
     * when empty.
     */
    private List<TileObject> path = new ArrayDeque<>();

    static {
        strings = new String[8];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptWithDigestKey("", "");
        strings[3] = decryptDes("", "");
        strings[4] = xorDecode("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptWithDigestKey("", "");
        strings[7] = decryptDes("", "");
    }

    @Inject
    protected BogTask(LorriRaPlugin plugin) {
        super(plugin, new int[]{7});
    }

    // Grid cells equal to 1 are followed; a tile id is row * 10 + column
    public List<TileObject> findPath(int[][] grid, List<TileObject> all) {
        List<Integer> walkableTileIds = new ArrayList<>();
        // If row 0 holds no 1, this stays 0 and is never added to the list.
        int startTileId = 0;

        for (int i = 0; isLessThan(i, grid[0].length); i++) {
            if (!isEqual(grid[0][i], 1)) continue;
            startTileId = i;
            walkableTileIds.add(startTileId);
            break;
        }

        // The bounds checks below stop the walk at row 4 and column 9.
        while (isLessThan(startTileId, 40)) {
            int tmpY = startTileId / 10;
            int tmpX = startTileId % 10;

            // Check the four adjacent tiles in order: down, up, left, right
            if (isLessThan(tmpY + 1, 5) && isEqual(grid[tmpY + 1][tmpX], 1) && isFalse(walkableTileIds.contains((tmpY + 1) * 10 + tmpX))) {
                startTileId = (tmpY + 1) * 10 + tmpX;
                walkableTileIds.add(startTileId);
            } else if (isNonNegative(tmpY - 1) && isEqual(grid[tmpY - 1][tmpX], 1) && isFalse(walkableTileIds.contains((tmpY - 1) * 10 + tmpX))) {
                startTileId = (tmpY - 1) * 10 + tmpX;
                walkableTileIds.add(startTileId);
            } else if (isNonNegative(tmpX - 1) && isEqual(grid[tmpY][tmpX - 1], 1) && isFalse(walkableTileIds.contains(tmpY * 10 + tmpX - 1))) {
                startTileId = tmpY * 10 + tmpX - 1;
                walkableTileIds.add(startTileId);
            } else if (isLessThan(tmpX + 1, 10) && isEqual(grid[tmpY][tmpX + 1], 1) && isFalse(walkableTileIds.contains(tmpY * 10 + tmpX + 1))) {
                startTileId = tmpY * 10 + tmpX + 1;
                walkableTileIds.add(startTileId);
            }
        }
        List<TileObject> walkablePath = new ArrayList<>();
        for (int i = 0; isLessThan(i, walkableTileIds.size()); i++) {
            walkablePath.add(all.get(walkableTileIds.get(i)));
        }
        System.out.println(strings[5]);
        return walkablePath;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isLessThan(int i, int i2) {
        return i < i2;
    }

    /**
     * Base64-decodes text and decrypts it with DES, keyed by the first 8 bytes of the password's
     * digest; on any exception it prints the trace and returns null.
     */
    private static String decryptDes(String text, String password) {
        {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Finds the entry whose world location matches the local player's and returns the entry after
     * it. Example: standing on path[2] of five returns path[3]. If the player is on the last entry
     * or on none, it falls back to path[0], so path must not be empty.
     */
    public TileObject nextTileNearPlayer(List<TileObject> path) {
        for (int i = 0; isLessThan(i, path.size()); i++) {
            if (isNull(path.get(i)) || isFalse(path.get(i).getWorldLocation().equals(Players.getLocal().getWorldLocation())) || !isLessThan(i + 1, path.size())) {
                continue;
            }
            return path.get(i + 1);
        }
        return path.get(0);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Override
    public boolean runTaskStep() {
        if (isTrue(Dialog.isOpen())) {
            String dialogText = Dialog.getText();
            // Certain dialog texts end the step at once, before any movement.
            if (isPositive(dialogText.length()) && (isTrue(dialogText.contains(strings[0])) || isTrue(dialogText.contains(strings[1])) || isTrue(dialogText.contains(strings[2])))) {
                return false;
            }
        }
        Player currentPlayer = Players.getLocal();
        if (isNull(currentPlayer)) {
            return false;
        }
        TileObject nearestTile = findNearestTileObject();
        if (isNull(nearestTile)) {
            return false;
        }
        // Clearing here makes a later call plan a fresh route if the player ends up far from the
        // target again.
        if (isLessOrEqual(currentPlayer.distanceTo(nearestTile), 5)) {
            path.clear();
            nearestTile.interact(strings[3]);
            return true;
        } else if (isFalse(path.isEmpty())) {
            TileObject tile = nextTileNearPlayer(path);
            if (isNotNull(tile)) {
                tile.interact(strings[4]);
                return true;
            }
        }
        // Rebuilding needs at least 50 matching tiles, so an incomplete set is left for a later
        // call.
        if (isTrue(path.isEmpty())) {
            List<TileObject> allTiles = TileObjects.getAll(tileObject -> isTrue(tileObject.getName().equals(strings[6])) && isTrue(tileObject.hasAction(strings[7])));
            allTiles.sort(new TilePositionComparator(this));
            if (isGreaterOrEqual(allTiles.size(), 50)) {
                path = this.findPath(MazeSolver.solve(buildGrid(allTiles)), allTiles);
                // Reversing makes the route run in the other direction when the target's world Y
                // is greater than the player's.
                if (isGreaterThan(nearestTile.getWorldY(), Players.getLocal().getWorldY())) {
                    Collections.reverse(path);
                }
            }
        }
        return false;
    }

    /**
     * Like decryptDes, but the full digest is the key; returns null after printing the trace when
     * anything throws.
     */
    private static String decryptWithDigestKey(String text, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessOrEqual(int i, int i2) {
        return i <= i2;
    }

    private static boolean isGreaterOrEqual(int i, int i2) {
        return i >= i2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    /**
     * Base64-decodes encoded, then XORs each character with the key character at the same
     * position, cycling the key. Example: with a 3-char key, character 4 uses key character 1.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedTokenBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;

        for (char e : encoded.toCharArray()) {
            decryptedTokenBuilder.append((char) (e ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return String.valueOf(decryptedTokenBuilder);
    }

    private static boolean isGreaterThan(int i, int i2) {
        return i > i2;
    }

    /**
     * Marks tile index i as open at grid[(i / 10) + 1][i % 10] when its id is 13838, so index 23
     * sets grid[3][3]. Rows 0 and 6 are then fully opened, and column 9 of rows 7 to 9 is also set
     * to 1.
     */
    public int[][] buildGrid(List<TileObject> all) {
        int[][] grid = new int[10][10];
        for (int i = 0; isLessThan(i, all.size()); i++) {
            TileObject tile = all.get(i);
            if (!isNotNull(tile) || !isEqual(tile.getId(), 13838)) continue;
            grid[(i / 10) + 1][i % 10] = 1;
        }
        for (int i = 0; isLessThan(i, grid[0].length); i++) {
            grid[0][i] = 1;
            grid[6][i] = 1;
        }
        for (int i = 0; isLessThan(i, 3); i++) {
            grid[7 + i][9] = 1;
        }
        return grid;
    }

    private static boolean isEqual(int i, int i2) {
        return i == i2;
    }

    private static boolean isTrue(boolean bl) {
        return bl;
    }

    private static boolean isFalse(boolean bl) {
        return !bl;
    }

}
