package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's dialog and its enter-amount input.
public final class Dialog {
    private Dialog() {
    }

    public static boolean isOpen() {
        return Static.getClient().dialogText != null;
    }

    public static String getText() {
        return Static.getClient().dialogText;
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().enterInputOpen;
    }

    // Entering an amount closes the input
    public static void enterAmount(int amount) {
        Client client = Static.getClient();
        client.act("enter amount " + amount);
        client.enterInputOpen = false;
    }
}
