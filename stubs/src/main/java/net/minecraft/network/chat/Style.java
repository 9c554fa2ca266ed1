package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft 1.20.1's Style: colour, bold, click and hover; each call returns a new Style. */
public record Style(ChatFormatting color, Boolean bold, ClickEvent clickEvent, HoverEvent hoverEvent) {

    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null, null);

    /** applyFormat: the colour */
    public Style m_131140_(ChatFormatting format) {
        return new Style(format, bold, clickEvent, hoverEvent);
    }

    /** withBold */
    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent click) {
        return new Style(color, bold, click, hoverEvent);
    }

    /** withHoverEvent */
    public Style m_131144_(HoverEvent hover) {
        return new Style(color, bold, clickEvent, hover);
    }
}
