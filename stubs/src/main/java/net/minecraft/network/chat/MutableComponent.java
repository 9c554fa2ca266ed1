package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft 1.20.1's MutableComponent: literal text with its style and its siblings. */
public class MutableComponent implements Component {

    public final String text;
    public Style style = Style.f_131099_;
    public final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle: applies the colour to this component's style */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131140_(format);
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The host's printing: the plain text, each clickable part followed by its command in braces. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(out::append);
        if (style.clickEvent() != null) {
            out.append('{').append(style.clickEvent().value()).append('}');
        }
        return out.toString();
    }
}
