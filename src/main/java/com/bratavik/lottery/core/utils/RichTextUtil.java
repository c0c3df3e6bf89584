/*
 * Turns a small XML markup into an Android CharSequence with size, color, bold, italic and indent
 * spans. The markup is a richtext root holding style, span and br tags plus loose text. The static
 * parse method routes the input: markup goes to the private RichTextParser, which walks
 * pull-parser events, registers named Style objects in a map as it meets them and collects an
 * ordered Span array; plain text becomes one Span with no style. Styles chain through a parent, so
 * size, color and indent fall back up the chain while a value is unset. toCharSequence then
 * appends each Span in order and styles exactly the range it appended.
 */
package com.bratavik.lottery.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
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
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 富文本解析工具.
 */
public class RichTextUtil {

    private static final String LOG_TAG = "RichTextUtil";

    private static final String TAG_SPAN = "span";
    private static final String TAG_BR = "br";
    private static final String TAG_STYLE = "style";

    /**
     * Pieces in display order; a null or empty array renders as an empty string.
     */
    private final Span[] spanArray;

    public RichTextUtil(Span... spanArray) {
        this.spanArray = spanArray;
    }

    /**
     * 解析RichText为{@link CharSequence}
     * 
     * @return 解析后的{@link CharSequence}对象
     */
    public CharSequence toCharSequence() {
        if (spanArray == null || spanArray.length == 0) {
            return "";
        }
        // The context is used only to convert dp sizes and indents to pixels.
        final Context context = AppEnvironment.getContext();
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Span span : spanArray) {
            final Style style = span.getStyle();
            // indent processing
            final int indent = span.getStyle() != null ? span.getStyle().getIndent() : 0;
            if (indent > 0) {
                // The indent is one appended space carrying a FixedWidthBackgroundSpan built from
                // the indent in pixels, e.g. dip2px(context, 10) for 10 dp. It comes before the
                // text, so a span with empty text still indents.
                final int start = builder.length();
                builder.append(" ");
                final int end = builder.length();
                builder.setSpan(
                        new FixedWidthBackgroundSpan(DensityUtil.dip2px(context, indent)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // text & style processing
            if (!TextUtils.isEmpty(span.getText())) {
                // start and end bracket exactly this span's text, and SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps later appends from extending the style range.
                final int start = builder.length();
                builder.append(span.getText());
                final int end = builder.length();
                // Loose text without a style and br spans have a null style and render unstyled.
                if (style != null) {
                    // getSize and getColor already walk the parent chain, so INVALID here means no
                    // style in the chain set the value; the text then keeps the view's own size or
                    // color.
                    if (style.getSize() != Style.INVALID_SIZE) {
                        builder.setSpan(
                                new AbsoluteSizeSpan(DensityUtil.dip2px(context, style.getSize())),
                                start,
                                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.getColor() != Style.INVALID_COLOR) {
                        builder.setSpan(new ForegroundColorSpan(style.getColor()), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Bold and italic come from this style only, without inheritance from a
                    // parent.
                    if (style.isBold()) {
                        builder.setSpan(new BoldSpan(), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.isItalic()) {
                        builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // The builder itself is returned, so the caller gets every span set above and can keep
        // editing it.
        return builder;
    }

    /**
     * 解析<code>RichText</code>文本字符串.
     * 
     * @param richText 需要解析的<code>RichText</code>字符串
     * @return 解析结果所构造的{@link RichTextUtil}对象，如果字符串为空或<code>null</code>，则返回<code>null</code>
     */
    public static RichTextUtil parse(String richText) throws RichTextParseException {
        // Null or empty input returns null rather than an empty RichTextUtil, so callers must
        // check for null.
        if (TextUtils.isEmpty(richText)) {
            return null;
        }
        // Only input that begins exactly with the root tag goes to the XML parser; any failure
        // there, including malformed XML, is rethrown wrapped in RichTextParseException.
        if (richText.startsWith("<richtext>")) {
            try {
                return new RichTextParser().parse(richText);
            } catch (Exception e) {
                throw new RichTextParseException("富文本解析出错.", e);
            }
        } else {
            // Markup without a root is wrapped and parsed again, e.g. '<span style="a">x</span>'
            // becomes '<richtext><span style="a">x</span></richtext>'. Text with no span tag
            // becomes a single Span with no style, even if it holds other tags.
            if (richText.contains("<" + TAG_SPAN)) {
                return RichTextUtil.parse(String.format("<richtext>%s</richtext>", richText));
            } else {
                return new RichTextUtil(new Span(null, richText));
            }
        }
    }

    /**
     * 封装{@link Html}的fromHtml方法
     * 
     * @param html HTML字符串
     * @return 解析结果，字符串为空时返回<code>null</code>
     */
    public static Spanned fromHtml(String html) {
        // Null or empty input returns null, not an empty Spanned.
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        return Html.fromHtml(html);
    }

    /**
     * 解析RichText为{@link CharSequence}.包装函数
     * 
     * @param richText 需要解析的字符串
     * @return 解析后的{@link CharSequence}对象
     */
    public static CharSequence toCharSequence(String richText) {
        // Markup is detected only by '<span'; any other string, including null, empty or text with
        // only br tags, is returned unchanged.
        if (!TextUtils.isEmpty(richText) && richText.contains("<" + TAG_SPAN)) {
            try {
                // parse cannot return null here because the text is not empty; a parse failure is
                // logged and null is returned.
                return RichTextUtil.parse(richText).toCharSequence();
            } catch (RichTextParseException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
            return null;
        } else {
            return richText;
        }
    }

    /**
     * 去除所有标签，返回纯文本
     * 
     * @param text 含标签的字符串
     * @return 去除标签后的字符串
     */
    public static String getPureString(String text) {
        // Removes anything between < and >; entities such as &lt; stay. Matching a null text
        // throws.
        return Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
    }

    /**
     * 富文本解析异常.
     */
    public static class RichTextParseException extends Exception {
        public RichTextParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * 富文本解析器.
     */
    private static final class RichTextParser {
        /**
         * Root of the style names: an unnamed style registers as 'global', a named one as
         * 'global.' followed by its name.
         */
        private static final String STYLE_GLOBAL = "global";
        private static final String SEQ = ".";
        /**
         * Maps full style names to parsed styles, filled in document order. A span can use only
         * styles declared before it, and a later style with the same name replaces the earlier
         * one.
         */
        private final Map<String, Style> _styleMap = new HashMap<String, Style>();

        /**
         * 解析RichText字符串. 具体来说，支持{@link Html#fromHtml(String)}不支持的Span标签和Style
         * 
         * @param richText 需要解析的RichText字符串
         * @return 解析生成的{@link RichTextUtil}对象
         * @throws XmlPullParserException Pull解析器出现异常
         * @throws IOException 读取字符串源出错
         */
        private RichTextUtil parse(String richText) throws XmlPullParserException, IOException {
            if (TextUtils.isEmpty(richText)) {
                return new RichTextUtil(new Span(null, richText));
            }
            // 清除样式映射表
            _styleMap.clear();
            // 有效解析结点集
            List<Span> spans = new ArrayList<Span>();
            // 开始解析
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(richText));
            int event;
            String name = null;
            // Events are read until END_DOCUMENT. The root tag and unknown tags produce no Span,
            // but text inside unknown tags still arrives as a TEXT event.
            for (event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
                    .next()) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // The parent is looked up before this put, so a second 'global' style gets
                        // the first one as its parent rather than itself.
                        if (TAG_STYLE.equals(name)) {
                            final String styleName = getStyleName(parser.getAttributeValue(null,
                                    Style.TAG_NAME));
                            final Style parent = getParentStyle(styleName);
                            _styleMap.put(styleName, parseStyle(parser, parent));
                        } else if (TAG_SPAN.equals(name)) {
                            // parseSpan reads the span's text and stops at its end tag, so that
                            // text does not come back as a separate TEXT event.
                            spans.add(parseSpan(parser));
                        } else if (TAG_BR.equals(name)) {
                            spans.add(parseBR(parser));
                        }
                        break;
                    // Text outside span tags becomes its own Span, styled only through the global
                    // style.
                    case XmlPullParser.TEXT:
                        spans.add(parseContent(parser));
                        break;
                    default:
                        break;
                }
            }
            // Spans keep document order, with loose text and br spans placed between the styled
            // ones.
            return new RichTextUtil(spans.toArray(new Span[0]));
        }

        /**
         * 获取完整样式名称
         * 
         * @param styleSimpleName 样式简名
         * @return 样式名
         */
        private String getStyleName(String styleSimpleName) {
            // Example: 'title' maps to 'global.title', and a null or empty name maps to 'global'.
            if (TextUtils.isEmpty(styleSimpleName)) {
                return STYLE_GLOBAL;
            }
            return STYLE_GLOBAL + SEQ + styleSimpleName;
        }

        /**
         * 根据样式名获取父类样式
         * 
         * @param styleName 完整样式名
         * @return 父类样式
         */
        private Style getParentStyle(String styleName) {
            Style parent = null;
            // 从映射表中读取父类样式
            if (styleName.lastIndexOf(SEQ) >= 0) {
                parent = _styleMap.get(styleName.substring(0, styleName.lastIndexOf(SEQ)));
            }
            // 如果未能正确读取到父类样式，则尝试从映射表中读取global
            return parent == null ? _styleMap.get(STYLE_GLOBAL) : parent;
        }

        /**
         * 解析样式
         * 
         * @param parser {@link XmlPullParser}解析器
         * @param parent 父类样式
         * @return 读取到的样式
         */
        private Style parseStyle(XmlPullParser parser, Style parent) {
            return parseStyle(parser, parent, null);
        }

        /**
         * 解析样式
         * 
         * @param parser {@link XmlPullParser}解析器
         * @param parent 父类样式
         * @param defaults 默认样式
         * @return 读取到的样式
         */
        private Style parseStyle(XmlPullParser parser, Style parent, Style defaults) {
            // Any failure, such as a non-numeric size or a color string that Color.parseColor
            // rejects, discards every attribute of this tag and yields a style that only inherits
            // from parent.
            try {
                // 字体大小
                final String sizeValue = parser.getAttributeValue(null, Style.TAG_SIZE);
                
                // Each missing attribute takes the matching raw field of defaults, not its
                // inherited value, and otherwise the INVALID marker; INVALID values are later
                // resolved through parent.
                final int size = TextUtils.isEmpty(sizeValue) ? (defaults != null ? defaults.size
                        : Style.INVALID_SIZE) : Integer.parseInt(sizeValue);
                // 字体颜色
                final String colorValue = parser.getAttributeValue(null, Style.TAG_COLOR);
                final int color = TextUtils.isEmpty(colorValue) ? (defaults != null ? defaults.color
                        : Style.INVALID_COLOR) : Color.parseColor(colorValue);
                // 缩进
                final String indentValue = parser.getAttributeValue(null, Style.TAG_INDENT);
                final int indent = TextUtils.isEmpty(indentValue) ? (defaults != null ? defaults.indent
                        : Style.INVALID_INDENT) : Integer.parseInt(indentValue);
                // 粗体
                final String boldValue = parser.getAttributeValue(null, Style.TAG_BOLD);
                // Boolean.valueOf gives true only for 'true' in any letter case; any other text
                // gives false.
                final boolean bold = TextUtils.isEmpty(boldValue) ? (defaults != null ? defaults.bold
                        : false) : Boolean.valueOf(boldValue);
                // 斜体
                final String italicValue = parser.getAttributeValue(null, Style.TAG_ITALIC);
                final boolean italic = TextUtils.isEmpty(italicValue) ? (defaults != null ? defaults.italic
                        : false) : Boolean.valueOf(italicValue);
                // 返回配置好的样式
                return new Style(parent, size, color, indent, bold, italic);
            } catch (Exception e) {
                // parse exception
                return new Style(parent, Style.INVALID_SIZE, Style.INVALID_COLOR,
                        Style.INVALID_INDENT, false, false);
            }
        }

        /**
         * 解析<span />标签
         * 
         * @param parser {@link XmlPullParser}解析器
         * @return 读取到的{@link Span}
         */
        private Span parseSpan(XmlPullParser parser) {
            // Example: style="title" gives global as parent and global.title as defaults. The
            // span's own attributes override the named style, and values neither of them sets fall
            // back to global.
            final String styleName = getStyleName(parser.getAttributeValue(null, Span.TAG_STYLE));
            final Style parent = getParentStyle(styleName);
            final Style style = parseStyle(parser, parent, _styleMap.get(styleName));
            String text = null;
            try {
                // nextText moves the parser to the span's end tag. If the span holds child tags,
                // it throws, the exception is swallowed and text stays null.
                text = parser.nextText();
            } catch (Exception e) {
            }
            return new Span(style, text);
        }

        /**
         * 解析标签外的文本内容
         * 
         * @param parser {@link XmlPullParser}解析器
         * @return 读取到的{@link Span}
         */
        private Span parseContent(XmlPullParser parser) {
            // A TEXT event has no attributes, so this style carries only what it inherits from
            // global.
            final Style style = parseStyle(parser, _styleMap.get(STYLE_GLOBAL));
            String text = null;
            try {
                text = parser.getText();
            } catch (Exception e) {
            }
            return new Span(style, text);
        }

        /**
         * 解析<br />标签
         * 
         * @param parser {@link XmlPullParser}解析器
         * @return 读取到的{@link Span}
         */
        private Span parseBR(XmlPullParser parser) {
            // A line break is an unstyled newline Span; attributes on the br tag are ignored.
            return new Span(null, "\n");
        }
    }

    /**
     * RichText解析子元素.
     * 
     * <p>
     * RichText标签内可包含一个或者多个{@link Span}标签， 每个{@link Span}标签里对应{@link Style}样式和文本内容。
     */
    public static final class Span {
        /**
         * Attribute naming a span's style, which is looked up under the 'global.' prefix.
         */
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

    /**
     * RichText解析样式元素.
     * 
     * <p>
     * RichText标签内可包含零个或者多个{@link Style}样式，配置后便于Span应用。
     * global为最顶层样式配置。部分配置项支持继承。
     */
    public static final class Style {
        private static final String TAG_BOLD = "bold";
        private static final String TAG_ITALIC = "italic";
        private static final String TAG_INDENT = "indent";
        private static final String TAG_SIZE = "size";
        private static final String TAG_COLOR = "color";
        /** 样式名称属性 */
        private static final String TAG_NAME = "name";

        /**
         * Markers for an unset value; the getters replace them with the parent's value when there
         * is a parent.
         */
        public static final int INVALID_COLOR = Integer.MIN_VALUE;
        public static final int INVALID_INDENT = -1;
        public static final int INVALID_SIZE = -1;

        /** 父类样式.支持继承 */
        private final Style parent;
        /**
         * 文字大小，单位dp
         */
        private final int size;
        /**
         * 文字颜色
         * <p>
         * 默认提供{@link #INVALID_COLOR}占位值。
         */
        private final int color;
        /**
         * 文字段落缩进偏移值，单位dp
         * <p>
         * 默认提供{@link #INVALID_INDENT}占位值。
         */
        private final int indent;
        /**
         * 是否做加粗处理
         */
        private final boolean bold;
        /**
         * 是否做斜体处理
         */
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
         * Example: size -1 under a global style of size 14 returns 14. With no parent, -1 is
         * returned and toCharSequence adds no size span.
         */
        public int getSize() {
            return size == INVALID_SIZE && parent != null ? parent.getSize() : size;
        }

        public int getColor() {
            return color == INVALID_COLOR && parent != null ? parent.getColor() : color;
        }

        /**
         * An explicit indent of 0 is returned as is, so it overrides a parent's indent instead of
         * inheriting it.
         */
        public int getIndent() {
            return indent == INVALID_INDENT && parent != null ? parent.getIndent() : indent;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isItalic() {
            return italic;
        }
    }
}
