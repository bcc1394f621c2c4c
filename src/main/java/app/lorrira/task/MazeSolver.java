package app.lorrira.task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Finds a route through a 10x10 grid from the top-left cell to the bottom-right one, where cells
 * equal to 1 are open.
 */
public class MazeSolver {
    private static String[] stringConstants;
    private static int[] intConstants;
    static final int gridSize;

    static {
        // initStringConstants reads intConstants, so this order is required. intConstants[1] is 10
        // (0x2d ^ 0x25 = 8, then 8 ^ 2), which makes gridSize 10.
        initIntConstants();
        initStringConstants();
        gridSize = intConstants[1];
    }

    public static int[][] solve(int[][] grid) {
        int[][] path = new int[intConstants[1]][intConstants[1]];
        int[][] visited = new int[intConstants[1]][intConstants[1]];

        // The search starts at (0,0). On failure a message is printed and a 5x10 array of zeros is
        // returned, the same shape as a success.
        if (isZero(searchPath(grid, intConstants[4], intConstants[4], path, visited) ? 1 : 0)) {
            System.out.print(stringConstants[intConstants[4]]);
            return new int[intConstants[0]][intConstants[1]];
        }

        return shiftRowsUp(path);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[4]] = decryptString("vlQOvGMUAK73TTsYvhsIb8taI/PuNHgY", "bPloQ");
    }

    public static boolean isOpen(int[][] grid, int row, int col, int[][] visited) {
        // The bounds checks run before grid and visited are indexed, so their order matters. grid
        // must be at least 10x10.
        return (isNonNegative(row) && isLessThan(row, intConstants[1]) &&
            isNonNegative(col) && isLessThan(col, intConstants[1]) &&
            isEqual(grid[row][col], intConstants[2]) && isZero(visited[row][col])) ?
            intConstants[2] != 0 : intConstants[4] != 0;
    }

    // Depth-first search towards the bottom-right cell; cells on the found route are marked in path.
    public static boolean searchPath(int[][] grid, int row, int col, int[][] path, int[][] visited) {
        // This goal test comes before any bounds check, but it only indexes grid when both
        // coordinates are 9, so it stays in range. The goal is marked in path but never in
        // visited.
        if (isEqual(row, intConstants[5]) && isEqual(col, intConstants[5]) && isEqual(grid[row][col], intConstants[2])) {
            path[row][col] = intConstants[2];
            return intConstants[2] != 0;
        }

        if (isNonZero(isOpen(grid, row, col, visited) ? 1 : 0)) {
            path[row][col] = intConstants[2];
            visited[row][col] = intConstants[2];

            // Neighbours are tried right, down, up, left. The first one that reaches the goal
            // wins, so the route need not be the shortest.
            if (isNonZero(searchPath(grid, row, col + intConstants[2], path, visited) ? 1 : 0)) return intConstants[2] != 0;
            if (isNonZero(searchPath(grid, row + intConstants[2], col, path, visited) ? 1 : 0)) return intConstants[2] != 0;
            if (isNonZero(searchPath(grid, row - intConstants[2], col, path, visited) ? 1 : 0)) return intConstants[2] != 0;
            if (isNonZero(searchPath(grid, row, col - intConstants[2], path, visited) ? 1 : 0)) return intConstants[2] != 0;

            // Backtracking clears the cell from path but leaves it visited. Each cell is expanded
            // at most once, and path ends up holding only the winning route.
            path[row][col] = intConstants[4];
            return intConstants[4] != 0;
        }

        return intConstants[4] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = 0xe3 ^ 0xb3 ^ (0xe5 ^ 0xb0);
        intConstants[1] = 0x2d ^ 0x25 ^ "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = 0xdd ^ 0xb0 ^ (0x55 ^ 0x3e);
        intConstants[4] = (0xf5 ^ 0xc0) & ~(0xbb ^ 0x8e);
        intConstants[5] = 0x36 ^ 0x3f;
        intConstants[6] = 0x42 ^ 0x68 ^ (0x6c ^ 0x4e);
        intConstants[7] = "  ".length();
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonNegative(int a) {
        return a >= 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Row i of the input goes to row i-1 of a 5x10 result for i = 1 to 5. Rows 0 and 6 to 9 are
     * dropped.
     */
    public static int[][] shiftRowsUp(int[][] original) {
        int[][] target = new int[intConstants[0]][intConstants[1]];
        for (int i = intConstants[2]; isLessThan(i, intConstants[3]); i++) {
            System.arraycopy(original[i], intConstants[4], target[i - intConstants[2]], intConstants[4], intConstants[1]);
        }
        return target;
    }

    // Base64 DES decryption with a key taken from the MD5 digest of the given key string.
    private static String decryptString(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The 16-byte MD5 digest is cut to its first 8 bytes. Mode 2 is Cipher.DECRYPT_MODE.
            // Any failure prints the trace and returns null.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
