package app.lorrira.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling rope swing")
public class RopeSwingTask extends TempleTask
{

	private final List<TileObject> pendingObjects = new ArrayDeque<>();

	// Encrypted string table, decoded once when the class is loaded
	private static String[] strings;

	static
	{
		strings = new String[17];
		strings[0] = xorDecrypt("", "");
		strings[1] = desDecrypt("", "");
		strings[2] = xorDecrypt("", "");
		strings[3] = desDecrypt("", "");
		strings[4] = desDecrypt("", "");
		strings[5] = xorDecrypt("", "");
		strings[6] = desDecrypt("", "");
		strings[7] = cipherDecrypt("", "");
		strings[8] = desDecrypt("", "");
		strings[9] = xorDecrypt("", "");
		strings[10] = cipherDecrypt("", "");
		strings[11] = desDecrypt("", "");
		strings[12] = cipherDecrypt("", "");
		strings[13] = desDecrypt("", "");
		strings[14] = cipherDecrypt("", "");
		strings[15] = cipherDecrypt("", "");
		strings[16] = cipherDecrypt("", "");
	}

	@Inject
	protected RopeSwingTask(LorriRaPlugin plugin)
	{
		super(plugin, new int[] { 9 });
	}

	@Override
	public boolean runTaskStep()
	{
		if (Dialog.isOpen())
		{
			String dialogText = Dialog.getText();
			if (dialogText.length() > 0 && (dialogText.contains(strings[0]) || dialogText.contains(strings[1]) || dialogText.contains(strings[2])))
			{
				return false;
			}
		}

		Player player = Players.getLocal();
		TileObject nearest = findNearestTileObject();

		if (nearest == null)
		{
			return false;
		}

		if (player.distanceTo(nearest) <= 5)
		{
			pendingObjects.clear();
			nearest.interact(strings[3]);
			return true;
		}

		TileObject actionObject = TileObjects.getNearest(o -> o.hasAction(strings[16]));
		if (actionObject != null && actionObject.distanceTo(player) <= 8)
		{
			actionObject.interact(strings[4]);
			return true;
		}

		TileObject namedObject = TileObjects.getNearest(o -> o.getName().equals(strings[14]) && o.hasAction(strings[15]));

		if (namedObject != null)
		{
			namedObject.interact(strings[5]);
			return true;
		}

		if (Inventory.contains(strings[6]))
		{
			Item item = Inventory.getFirst(strings[7]);
			TileObject targetObject = TileObjects.getNearest(strings[8]);

			if (item != null && targetObject != null)
			{
				item.useOn(targetObject);
				return true;
			}

			return false;
		}

		if (Inventory.getCount(strings[9]) >= 3)
		{
			List<Item> items = Inventory.getAll(strings[10]);
			Item first = items.get(0);
			Item second = items.get(1);

			if (first != null && second != null)
			{
				first.useOn(second);
				return true;
			}

			return false;
		}

		TileObject fallbackObject = TileObjects.getNearest(o -> o.getName().equals(strings[12]) && o.hasAction(strings[13]));

		if (fallbackObject != null)
		{
			fallbackObject.interact(strings[11]);
			return true;
		}

		return false;
	}

	private static String desDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecrypt(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder()
			.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static String cipherDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
