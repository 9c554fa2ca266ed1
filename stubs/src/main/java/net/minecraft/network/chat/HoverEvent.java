package net.minecraft.network.chat;

/** Stand-in for Minecraft 1.20.1's HoverEvent: what hovering over a part of a message shows. */
public class HoverEvent {

    public final Action<?> action;
    public final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public static class Action<T> {
        /** SHOW_TEXT */
        public static final Action<Component> f_130831_ = new Action<>();
    }
}
