/*
 * Holds one set of text styling attributes, each of which can be left unset: -1 for int fields,
 * null for references, Float.MAX_VALUE for width, and a has flag for each color. inherit fills
 * only the unset attributes from a parent style and leaves the set ones alone.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
    /**
     * -1 means unset; inherit copies fontSize together with the unit, so the size comes from a
     * parent only when the unit is unset.
     */
    public int fontSizeUnit = -1;
    public float fontSize;
    public String fontFamily;
    public int bold = -1;
    public int italic = -1;
    public Layout.Alignment alignment;
    public Layout.Alignment multiLineAlignment;
    public String id;
    public boolean hasFontColor;
    public int fontColor;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    public int strikethrough = -1;
    public int underline = -1;
    public int rubyPosition = -1;
    public RubyInfo rubyInfo;
    public int fontWeight = -1;
    public int verticalType = -1;
    public String target;
    public String tag;
    /**
     * Float.MAX_VALUE marks width as unset.
     */
    public float width = Float.MAX_VALUE;

    public TextStyle() {
    }

    // Takes over every attribute that is still unset here from the given style.
    public void inherit(TextStyle parent) {
        // A null parent changes nothing. Only unset values are replaced, so bold 0 stays 0 while
        // bold -1 takes a parent's 1; if the parent is unset too, the value stays -1. id is never
        // copied.
        if (parent != null) {
            // Colors use the has flags instead of a sentinel, so any int, including 0, is a valid
            // color value.
            if (!hasFontColor && parent.hasFontColor) {
                fontColor = parent.fontColor;
                hasFontColor = true;
            }
            if (bold == -1) {
                bold = parent.bold;
            }
            if (italic == -1) {
                italic = parent.italic;
            }
            if (fontFamily == null) {
                fontFamily = parent.fontFamily;
            }
            if (strikethrough == -1) {
                strikethrough = parent.strikethrough;
            }
            if (underline == -1) {
                underline = parent.underline;
            }
            if (verticalType == -1) {
                verticalType = parent.verticalType;
            }
            if (alignment == null) {
                alignment = parent.alignment;
            }
            if (multiLineAlignment == null) {
                multiLineAlignment = parent.multiLineAlignment;
            }
            if (fontWeight == -1) {
                fontWeight = parent.fontWeight;
            }
            if (fontSizeUnit == -1) {
                fontSizeUnit = parent.fontSizeUnit;
                fontSize = parent.fontSize;
            }
            if (rubyInfo == null) {
                rubyInfo = parent.rubyInfo;
            }
            if (width == Float.MAX_VALUE) {
                width = parent.width;
            }
            if (target == null) {
                target = parent.target;
            }
            if (tag == null) {
                tag = parent.tag;
            }
            if (!hasBackgroundColor && parent.hasBackgroundColor) {
                backgroundColor = parent.backgroundColor;
                hasBackgroundColor = true;
            }
            if (rubyPosition == -1) {
                rubyPosition = parent.rubyPosition;
            }
        }
    }
}
