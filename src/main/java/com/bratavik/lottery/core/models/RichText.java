/*
 * Turns server text into a styled Android CharSequence. parse decides whether a string is plain
 * text or markup. RichTextParser walks markup with an XmlPullParser, storing style tags as named
 * Style entries and turning span, br and text events into an ordered Span list. toCharSequence
 * appends each Span to a SpannableStringBuilder with size, color, bold, italic and indent spans.
 * Dotted style names form a parent chain, so an unset size, color or indent falls back to an
 * enclosing style, while bold and italic do not.
 */
package com.bratavik.lottery.core.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Xml;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.widgets.BoldSpan;
import com.bratavik.lottery.core.widgets.FixedWidthBackgroundSpan;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RichText {
    private static final String LOG_TAG = "RichText";
    private static final String TAG_BR = "br";
    private static final String TAG_SPAN = "span";
    private static final String TAG_STYLE = "style";

    /**
     * Spans in display order; null or empty renders as an empty string.
     */
    private final Span[] spanArray;

    public RichText(Span... span) {
        spanArray = span;
    }

    public CharSequence toCharSequence() {
        if (spanArray == null || spanArray.length == 0) {
            return "";
        }
        final Context context = AppEnvironment.getContext();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Span span : spanArray) {
            Style style = span.getStyle();
            // Indent resolves through the parent chain, so a span with no indent of its own takes
            // one from its named or global style; a span without a style gets none.
            int indent = span.getStyle() != null
                    ? span.getStyle().getIndent()
                    : 0;
            if (indent > 0) {
                int start = builder.length();
                // The indent is drawn as a fixed-width span over one space, since a span needs a
                // character to attach to; for example, indent 8 inserts one space spanning 8 dp in
                // pixels. It is added even when the text is empty.
                builder.append(" ");//at least one character
                int end = builder.length();
                builder.setSpan(new FixedWidthBackgroundSpan(DensityUtil.dip2px(context, indent)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Null or empty text, such as a span whose text could not be read, adds nothing beyond
            // any indent.
            if (!TextUtils.isEmpty(span.getText())) {
                int start = builder.length();
                builder.append(span.getText());
                int end = builder.length();
                // Each span is exclusive at both ends, so it does not spread onto text appended
                // later. Size is treated as dp and converted to pixels.
                if (style != null) {
                    if (style.getSize() != Style.INVALID_SIZE) {
                        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, style.getSize()))
                                , start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.getColor() != Style.INVALID_COLOR) {
                        builder.setSpan(new ForegroundColorSpan(style.getColor()),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Bold and italic come from this style only, not from its parents.
                    if (style.isBold()) {
                        builder.setSpan(new BoldSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.isItalic()) {
                        builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Returns null for null or empty input. A string without "<span" that does not start with the
     * richtext root comes back as one unstyled span holding the raw text, tags and all. Otherwise
     * the text is wrapped in a root when needed, so the pull parser sees a single root element.
     * Any failure becomes a RichTextParseException that carries the cause.
     */
    public static RichText parse(String text) throws RichTextParseException {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (!text.startsWith("<richtext>")) {
            if (!text.contains("<" + TAG_SPAN)) {
                return new RichText(new Span(null, text));
            } else {
                // Example: "a<span>b</span>" becomes "<richtext>a<span>b</span></richtext>", which
                // yields a text span "a" and a span "b".
                text = String.format("<richtext>%s</richtext>", text);
            }
        }
        try {
            RichTextParser parser = new RichTextParser();
            return parser.parse(text);
        } catch (Exception e) {
            throw new RichTextParseException("富文本解析出错.", e);
        }
    }

    /**
     * Only strings containing "<span" are parsed; anything else, null included, is returned
     * unchanged. A parse failure is logged and yields null rather than the raw string, so callers
     * must handle null.
     */
    public static CharSequence toCharSequence(String richText) {
        if (!TextUtils.isEmpty(richText) && richText.contains("<" + TAG_SPAN)) {
            try {
                return parse(richText).toCharSequence();
            } catch (RichTextParseException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                return null;
            }
        }
        return richText;
    }

    public static class RichTextParseException extends Exception {
        public RichTextParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * Styles are looked up when a span is reached, so a style tag must come before the spans that
     * use it.
     */
    private static final class RichTextParser {
        private static final String SEQ = ".";
        private static final String STYLE_GLOBAL = "global";

        /**
         * Keys are "global" for an unnamed style tag and "global.<name>" for named ones; a later
         * tag with the same key replaces the earlier entry.
         */
        private final Map<String, Style> _styleMap = new HashMap<>();


        private RichText parse(String text) throws XmlPullParserException, IOException {
            if (TextUtils.isEmpty(text)) {
                return new RichText(new Span(null, text));
            }
            _styleMap.clear();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            List<Span> spans = new ArrayList<>();
            // Only start tags named style, span or br, and text events, produce anything; other
            // tags, including the richtext root, and all end tags are skipped.
            for (int eventType = parser.getEventType();
                 eventType != XmlPullParser.END_DOCUMENT;
                 eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_STYLE.equals(parser.getName())) {
                        String key = getStyleName(parser.getAttributeValue(null, Style.TAG_NAME));
                        Style parentStyle = getParentStyle(key);
                        _styleMap.put(key, parseStyle(parser, parentStyle));
                    } else if (TAG_SPAN.equals(parser.getName())) {
                        spans.add(parseSpan(parser));
                    } else if (TAG_BR.equals(parser.getName())) {
                        spans.add(parseBR(parser));
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Each text event becomes a span, whitespace between tags included; text
                    // inside a span tag is consumed by nextText and never reaches this branch.
                    spans.add(parseContent(parser));
                }
            }
            return new RichText(spans.toArray(new Span[0]));
        }

        /**
         * Example: name "title" gives "global.title", "a.b" gives "global.a.b", and a missing or
         * empty name gives "global".
         */
        private String getStyleName(String name) {
            return TextUtils.isEmpty(name)
                    ? STYLE_GLOBAL
                    : STYLE_GLOBAL + SEQ + name;
        }

        /**
         * The parent is the style stored under the key minus its last dotted segment, with the
         * global style as fallback. For example, "global.a.b" looks up "global.a" and, if that is
         * absent, "global". "global" itself has no dot, so it gets whichever global style was
         * defined before it, or null the first time.
         */
        private Style getParentStyle(String styleName) {
            Style parentStyle = styleName.lastIndexOf(SEQ) >= 0
                    ? _styleMap.get(styleName.substring(0, styleName.lastIndexOf(SEQ)))
                    : null;
            return parentStyle == null ? _styleMap.get(STYLE_GLOBAL) : parentStyle;
        }

        private Style parseStyle(XmlPullParser parser, Style parentStyle) {
            return parseStyle(parser, parentStyle, null);
        }

        /**
         * Each missing attribute takes its value from defaultStyle, or is left unset (false for
         * bold and italic) when there is none. If any value fails to parse, such as a non-numeric
         * size or an unknown color, the whole result falls back to unset values and keeps only the
         * parent, so one bad attribute also drops the others.
         */
        private Style parseStyle(XmlPullParser parser, Style parentStyle, Style defaultStyle) {
            try {
                String sizeStr = parser.getAttributeValue(null, Style.TAG_SIZE);
                int size = TextUtils.isEmpty(sizeStr)
                        ? defaultStyle != null ? defaultStyle.size : Style.INVALID_SIZE
                        : Integer.parseInt(sizeStr);
                String colorStr = parser.getAttributeValue(null, Style.TAG_COLOR);
                int color = TextUtils.isEmpty(colorStr)
                        ? defaultStyle != null ? defaultStyle.color : Style.INVALID_COLOR
                        : Color.parseColor(colorStr);
                String indentStr = parser.getAttributeValue(null, Style.TAG_INDENT);
                int indent = TextUtils.isEmpty(indentStr)
                        ? defaultStyle != null ? defaultStyle.indent : Style.INVALID_INDENT
                        : Integer.parseInt(indentStr);
                String boldStr = parser.getAttributeValue(null, Style.TAG_BOLD);
                boolean bold = TextUtils.isEmpty(boldStr)
                        ? defaultStyle != null ? defaultStyle.bold : false
                        : Boolean.valueOf(boldStr);
                String italicStr = parser.getAttributeValue(null, Style.TAG_ITALIC);
                boolean italic = TextUtils.isEmpty(italicStr)
                        ? defaultStyle != null ? defaultStyle.italic : false
                        : Boolean.valueOf(italicStr);
                return new Style(parentStyle,
                        size,
                        color,
                        indent,
                        bold,
                        italic);
            } catch (Exception e) {
                return new Style(parentStyle,
                        Style.INVALID_SIZE,
                        Style.INVALID_COLOR,
                        Style.INVALID_INDENT,
                        false,
                        false);
            }
        }

        /**
         * A span's own attributes override those of the style it names; that style's fields fill
         * the gaps, and its parent becomes this span's parent. Example: if style "red" has a red
         * color and size 14, then <span style="red" size="18"> is red at 18 dp.
         */
        private Span parseSpan(XmlPullParser parser) {
            String styleName = getStyleName(parser.getAttributeValue(null, Span.TAG_STYLE));
            Style style = parseStyle(parser, getParentStyle(styleName), _styleMap.get(styleName));
            String text = null;
            try {
                // nextText reads the span's text and moves to its end tag; if the span holds
                // nested tags it throws, and the span keeps null text, which toCharSequence skips.
                text = parser.nextText();
            } catch (Exception ignore) {
            }
            return new Span(style, text);
        }

        /**
         * Bare text has no attributes of its own, so its size, color and indent come from the
         * global style, and it is never bold or italic.
         */
        private Span parseContent(XmlPullParser parser) {
            Style style = parseStyle(parser, _styleMap.get(STYLE_GLOBAL));
            String text = null;
            try {
                text = parser.getText();
            } catch (Exception ignore) {
            }
            return new Span(style, text);
        }

        /**
         * A br tag becomes an unstyled newline span; any attributes on it are ignored.
         */
        private Span parseBR(XmlPullParser parser) {
            return new Span(null, "\n");
        }
    }

    public static final class Span {
        private static final String TAG_STYLE = "style";

        private final Style style;
        private final String text;

        public Span(Style style, String text) {
            this.style = style;
            this.text = text;
        }

        public Style getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }
    }

    public static final class Style {
        private static final String TAG_NAME = "name";
        public static final int INVALID_SIZE = -1;
        public static final int INVALID_COLOR = Integer.MIN_VALUE;
        public static final int INVALID_INDENT = -1;
        private static final String TAG_SIZE = "size";
        private static final String TAG_COLOR = "color";
        private static final String TAG_INDENT = "indent";
        private static final String TAG_BOLD = "bold";
        private static final String TAG_ITALIC = "italic";


        private final int size;
        private final int color;
        private final int indent;
        private final boolean bold;
        private final Style parent;
        private final boolean italic;

        public Style(Style parent, int size, int color, int indent, boolean bold, boolean italic) {
            this.parent = parent;
            this.size = size;
            this.color = color;
            this.indent = indent;
            this.bold = bold;
            this.italic = italic;
        }

        /**
         * Size, color and indent each walk up the parent chain until a set value is found,
         * returning the unset marker when the chain runs out.
         */
        public int getSize() {
            return size == INVALID_SIZE && parent != null ? parent.getSize() : size;
        }

        public int getColor() {
            return color == INVALID_COLOR && parent != null ? parent.getColor() : color;
        }

        public int getIndent() {
            return indent == INVALID_INDENT && parent != null ? parent.getIndent() : indent;
        }

        /**
         * Bold and italic have no unset state, so they are never inherited.
         */
        public boolean isBold() {
            return bold;
        }

        public boolean isItalic() {
            return italic;
        }
    }
}
