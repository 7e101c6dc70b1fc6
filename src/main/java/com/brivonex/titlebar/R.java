package com.brivonex.titlebar;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int TitleBar_android_drawablePadding = 0x0;
        public static final int TitleBar_android_paddingHorizontal = 0x1;
        public static final int TitleBar_android_paddingVertical = 0x2;
        public static final int TitleBar_backButton = 0x3;
        public static final int TitleBar_barStyle = 0x4;
        public static final int TitleBar_drawableSize = 0x5;
        public static final int TitleBar_leftBackground = 0x6;
        public static final int TitleBar_leftColor = 0x7;
        public static final int TitleBar_leftIcon = 0x8;
        public static final int TitleBar_leftSize = 0x9;
        public static final int TitleBar_leftTitle = 0xa;
        public static final int TitleBar_lineColor = 0xb;
        public static final int TitleBar_lineSize = 0xc;
        public static final int TitleBar_lineVisible = 0xd;
        public static final int TitleBar_rightBackground = 0xe;
        public static final int TitleBar_rightColor = 0xf;
        public static final int TitleBar_rightIcon = 0x10;
        public static final int TitleBar_rightSize = 0x11;
        public static final int TitleBar_rightTitle = 0x12;
        public static final int TitleBar_title = 0x13;
        public static final int TitleBar_titleColor = 0x14;
        public static final int TitleBar_titleGravity = 0x15;
        public static final int TitleBar_titleRightIcon = 0x16;
        public static final int TitleBar_titleRightIconPadding = 0x17;
        public static final int TitleBar_titleSize = 0x18;
        public static final int TitleBar_titleStyle = 0x19;
        public static final int[] TitleBar = new int[] {
                0x01010171, 0x0101053d, 0x0101053e, 0x7f03004a, 0x7f03007f,
                0x7f0302ad, 0x7f0303e9, 0x7f0303ea, 0x7f0303eb, 0x7f0303ec,
                0x7f0303ed, 0x7f0303f2, 0x7f0303f4, 0x7f0303f6, 0x7f03050f,
                0x7f030510, 0x7f030511, 0x7f030512, 0x7f030513, 0x7f03064b,
                0x7f03064e, 0x7f030650, 0x7f030658, 0x7f030659, 0x7f03065a,
                0x7f03065b
        };
    }

    public static final class attr {
        private attr() {
        }

        public static final int backButton = 0x7f03004a;
        public static final int barStyle = 0x7f03007f;
        public static final int drawableSize = 0x7f0302ad;
        public static final int leftBackground = 0x7f0303e9;
        public static final int leftColor = 0x7f0303ea;
        public static final int leftIcon = 0x7f0303eb;
        public static final int leftSize = 0x7f0303ec;
        public static final int leftTitle = 0x7f0303ed;
        public static final int lineColor = 0x7f0303f2;
        public static final int lineSize = 0x7f0303f4;
        public static final int lineVisible = 0x7f0303f6;
        public static final int rightBackground = 0x7f03050f;
        public static final int rightColor = 0x7f030510;
        public static final int rightIcon = 0x7f030511;
        public static final int rightSize = 0x7f030512;
        public static final int rightTitle = 0x7f030513;
        public static final int title = 0x7f03064b;
        public static final int titleColor = 0x7f03064e;
        public static final int titleGravity = 0x7f030650;
        public static final int titleRightIcon = 0x7f030658;
        public static final int titleRightIconPadding = 0x7f030659;
        public static final int titleSize = 0x7f03065a;
        public static final int titleStyle = 0x7f03065b;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bar_arrows_left_black = 0x7f07007a;
        public static final int bar_arrows_left_white = 0x7f07007b;
    }

    public static final class id_2 {
        private id_2() {
        }

        public static final int light = 0x7f080165;
        public static final int night = 0x7f0801f5;
        public static final int ripple = 0x7f080259;
        public static final int transparent = 0x7f0802ed;
    }
}
