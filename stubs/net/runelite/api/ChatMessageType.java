package net.runelite.api;

// Stand-in: the chat message types the plug-in reads.
public enum ChatMessageType {
    GAMEMESSAGE,
    WELCOME,
    SPAM
}
