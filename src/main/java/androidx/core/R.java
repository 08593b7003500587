package androidx.core;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, R.attr.alpha};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755309;
        public static final int TextAppearance_Compat_Notification_Info = 2131755310;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755312;
        public static final int TextAppearance_Compat_Notification_Time = 2131755315;
        public static final int TextAppearance_Compat_Notification_Title = 2131755317;
        public static final int Widget_Compat_NotificationActionContainer = 2131755494;
        public static final int Widget_Compat_NotificationActionText = 2131755495;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689808;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492998;
        public static final int notification_action_tombstone = 2131492999;
        public static final int notification_template_custom_big = 2131493006;
        public static final int notification_template_icon_group = 2131493007;
        public static final int notification_template_part_chronometer = 2131493011;
        public static final int notification_template_part_time = 2131493012;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361810;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296275;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296280;
        public static final int action_text = 2131296292;
        public static final int actions = 2131296294;
        public static final int async = 2131296304;
        public static final int blocking = 2131296311;
        public static final int chronometer = 2131296338;
        public static final int forever = 2131296415;
        public static final int icon = 2131296502;
        public static final int icon_group = 2131296503;
        public static final int info = 2131296514;
        public static final int italic = 2131296517;
        public static final int line1 = 2131296532;
        public static final int line3 = 2131296533;
        public static final int normal = 2131296572;
        public static final int notification_background = 2131296573;
        public static final int notification_main_column = 2131296574;
        public static final int notification_main_column_container = 2131296575;
        public static final int right_icon = 2131296599;
        public static final int right_side = 2131296600;
        public static final int tag_transition_group = 2131296653;
        public static final int tag_unhandled_key_event_manager = 2131296654;
        public static final int tag_unhandled_key_listeners = 2131296655;
        public static final int text = 2131296656;
        public static final int text2 = 2131296657;
        public static final int time = 2131296668;
        public static final int title = 2131296669;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230984;
        public static final int notification_bg = 2131230985;
        public static final int notification_bg_low = 2131230986;
        public static final int notification_bg_low_normal = 2131230987;
        public static final int notification_bg_low_pressed = 2131230988;
        public static final int notification_bg_normal = 2131230989;
        public static final int notification_bg_normal_pressed = 2131230990;
        public static final int notification_icon_background = 2131230991;
        public static final int notification_template_icon_bg = 2131230992;
        public static final int notification_template_icon_low_bg = 2131230993;
        public static final int notification_tile_bg = 2131230994;
        public static final int notify_panel_notification_icon_bg = 2131230995;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165315;
        public static final int compat_button_inset_vertical_material = 2131165316;
        public static final int compat_button_padding_horizontal_material = 2131165317;
        public static final int compat_button_padding_vertical_material = 2131165318;
        public static final int compat_control_corner_material = 2131165319;
        public static final int compat_notification_large_icon_max_height = 2131165320;
        public static final int compat_notification_large_icon_max_width = 2131165321;
        public static final int notification_action_icon_size = 2131165497;
        public static final int notification_action_text_size = 2131165498;
        public static final int notification_big_circle_margin = 2131165499;
        public static final int notification_content_margin_start = 2131165500;
        public static final int notification_large_icon_height = 2131165501;
        public static final int notification_large_icon_width = 2131165502;
        public static final int notification_main_column_padding_top = 2131165503;
        public static final int notification_media_narrow_margin = 2131165504;
        public static final int notification_right_icon_size = 2131165505;
        public static final int notification_right_side_padding_top = 2131165506;
        public static final int notification_small_icon_background_padding = 2131165507;
        public static final int notification_small_icon_size_as_large = 2131165508;
        public static final int notification_subtext_size = 2131165509;
        public static final int notification_top_pad = 2131165510;
        public static final int notification_top_pad_large_text = 2131165511;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099839;
        public static final int notification_icon_bg_color = 2131099840;
        public static final int ripple_material_light = 2131099855;
        public static final int secondary_text_default_material_light = 2131099857;

        private color() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130968615;
        public static final int font = 2130968817;
        public static final int fontProviderAuthority = 2130968819;
        public static final int fontProviderCerts = 2130968820;
        public static final int fontProviderFetchStrategy = 2130968821;
        public static final int fontProviderFetchTimeout = 2130968822;
        public static final int fontProviderPackage = 2130968823;
        public static final int fontProviderQuery = 2130968824;
        public static final int fontStyle = 2130968825;
        public static final int fontVariationSettings = 2130968826;
        public static final int fontWeight = 2130968827;
        public static final int ttcIndex = 2130969208;

        private attr() {
        }
    }
}
