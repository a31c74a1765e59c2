package androidx.core.kotlin;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 2130968867;
        public static final int fontProviderAuthority = 2130968869;
        public static final int fontProviderCerts = 2130968870;
        public static final int fontProviderFetchStrategy = 2130968871;
        public static final int fontProviderFetchTimeout = 2130968872;
        public static final int fontProviderPackage = 2130968873;
        public static final int fontProviderQuery = 2130968874;
        public static final int fontStyle = 2130968875;
        public static final int fontWeight = 2130968877;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099855;
        public static final int notification_icon_bg_color = 2131099856;
        public static final int ripple_material_light = 2131099873;
        public static final int secondary_text_default_material_light = 2131099875;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131166095;
        public static final int compat_button_inset_vertical_material = 2131166096;
        public static final int compat_button_padding_horizontal_material = 2131166097;
        public static final int compat_button_padding_vertical_material = 2131166098;
        public static final int compat_control_corner_material = 2131166099;
        public static final int notification_action_icon_size = 2131166213;
        public static final int notification_action_text_size = 2131166214;
        public static final int notification_big_circle_margin = 2131166215;
        public static final int notification_content_margin_start = 2131166216;
        public static final int notification_large_icon_height = 2131166217;
        public static final int notification_large_icon_width = 2131166218;
        public static final int notification_main_column_padding_top = 2131166219;
        public static final int notification_media_narrow_margin = 2131166220;
        public static final int notification_right_icon_size = 2131166221;
        public static final int notification_right_side_padding_top = 2131166222;
        public static final int notification_small_icon_background_padding = 2131166223;
        public static final int notification_small_icon_size_as_large = 2131166224;
        public static final int notification_subtext_size = 2131166225;
        public static final int notification_top_pad = 2131166226;
        public static final int notification_top_pad_large_text = 2131166227;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231046;
        public static final int notification_bg = 2131231047;
        public static final int notification_bg_low = 2131231048;
        public static final int notification_bg_low_normal = 2131231049;
        public static final int notification_bg_low_pressed = 2131231050;
        public static final int notification_bg_normal = 2131231051;
        public static final int notification_bg_normal_pressed = 2131231052;
        public static final int notification_icon_background = 2131231053;
        public static final int notification_template_icon_bg = 2131231054;
        public static final int notification_template_icon_low_bg = 2131231055;
        public static final int notification_tile_bg = 2131231056;
        public static final int notify_panel_notification_icon_bg = 2131231057;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int async = 2131296295;
        public static final int blocking = 2131296303;
        public static final int chronometer = 2131296383;
        public static final int forever = 2131296501;
        public static final int icon = 2131296560;
        public static final int icon_group = 2131296561;
        public static final int info = 2131296583;
        public static final int italic = 2131296585;
        public static final int line1 = 2131296622;
        public static final int line3 = 2131296623;
        public static final int normal = 2131296664;
        public static final int notification_background = 2131296665;
        public static final int notification_main_column = 2131296666;
        public static final int notification_main_column_container = 2131296667;
        public static final int right_icon = 2131296713;
        public static final int right_side = 2131296714;
        public static final int tag_transition_group = 2131296788;
        public static final int text = 2131296794;
        public static final int text2 = 2131296795;
        public static final int time = 2131296829;
        public static final int title = 2131296830;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493071;
        public static final int notification_action_tombstone = 2131493072;
        public static final int notification_template_custom_big = 2131493079;
        public static final int notification_template_icon_group = 2131493080;
        public static final int notification_template_part_chronometer = 2131493084;
        public static final int notification_template_part_time = 2131493085;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755637;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820884;
        public static final int TextAppearance_Compat_Notification_Info = 2131820885;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820887;
        public static final int TextAppearance_Compat_Notification_Time = 2131820890;
        public static final int TextAppearance_Compat_Notification_Title = 2131820892;
        public static final int Widget_Compat_NotificationActionContainer = 2131821065;
        public static final int Widget_Compat_NotificationActionText = 2131821066;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874};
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
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968867, 2130968875, 2130968876, 2130968877, 2130969151};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
