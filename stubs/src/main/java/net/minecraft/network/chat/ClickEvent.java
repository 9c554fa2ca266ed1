package net.minecraft.network.chat;

/** Stand-in for Minecraft 1.20.1's ClickEvent: what clicking a part of a message does. */
public record ClickEvent(Action action, String value) {

    public enum Action {
        RUN_COMMAND
    }
}
