package com.bratavik.lottery.core;

import com.cwin28.zixun.R;

/**
 * Resource ids of the core module under the names its code reads, each equal to R's field.
 */
public final class AppResources
{
    private AppResources()
    {
    }

    public static final class Layout
    {
        private Layout()
        {
        }
    }

    public static final class layout
    {
        private layout()
        {
        }
    }

    public static final class Id
    {
        private Id()
        {
        }
    }

    public static final class id
    {
        private id()
        {
        }
    }

    public static final class StringIds
    {
        private StringIds()
        {
        }
    }

    public static final class DrawableIds
    {
        private DrawableIds()
        {
        }
    }

    public static final class DrawableIds2
    {
        private DrawableIds2()
        {
        }
    }

    public static final class drawable
    {
        private drawable()
        {
        }
    }

    public static final class mipmap
    {
        private mipmap()
        {
        }
    }

    public static final class ColorRes
    {
        private ColorRes()
        {
        }
    }

    public static final class color
    {
        private color()
        {
        }
    }

    public static final class DimenRes
    {
        private DimenRes()
        {
        }
    }

    public static final class dimen
    {
        private dimen()
        {
        }
    }

    public static final class AnimRes
    {
        private AnimRes()
        {
        }
    }

    public static final class StyleRes
    {
        private StyleRes()
        {
        }
    }

    public static final class StyleableRes
    {
        private StyleableRes()
        {
        }
    }
}
