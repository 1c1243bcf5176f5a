package com.jalretro.ads.sxvivoads;

public final class R {
    private R() {}

    public static final class xml {
        public static final int bd_file_paths = 2131492864;
        public static final int gdt_file_path = 2131492865;

        private xml() {}
    }

    public static final class string {
        public static final int app_name = 2131296256;

        private string() {}
    }

    public static final class mipmap {
        public static final int ad_logo_img = 2131230720;
        public static final int detail_bn_normal = 2131230725;
        public static final int detail_bn_pressed = 2131230726;
        public static final int ic_launcher = 2131230727;
        public static final int ic_launcher_round = 2131230728;
        public static final int install_bn_normal_bg_img = 2131230729;
        public static final int install_bn_pressed_bg_img = 2131230730;
        public static final int open_bn_normal = 2131230731;
        public static final int open_bn_pressed = 2131230732;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_normal = 2131230733;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_pressed = 2131230734;

        private mipmap() {}
    }

    public static final class layout {
        public static final int vivo_large_image = 2131165199;
        public static final int vivo_multi_image = 2131165200;
        public static final int vivo_no_image = 2131165201;
        public static final int vivo_tiny_image = 2131165202;

        private layout() {}
    }

    public static final class id {
        public static final int adslogo = 2131034118;
        public static final int btn_install = 2131034123;
        public static final int iv_ad_mark_logo = 2131034141;
        public static final int iv_icon = 2131034142;
        public static final int iv_image = 2131034143;
        public static final int iv_image1 = 2131034144;
        public static final int iv_image2 = 2131034145;
        public static final int ll_app_info = 2131034149;
        public static final int ll_multi_image = 2131034150;
        public static final int tv_ad_mark_text = 2131034170;
        public static final int tv_app_title = 2131034171;
        public static final int tv_desc = 2131034172;
        public static final int tv_title = 2131034173;

        private id() {}
    }

    public static final class drawable {
        public static final int bg_detail_btn = 2130968576;
        public static final int bg_install_btn = 2130968577;
        public static final int bg_open_btn = 2130968578;
        public static final int shape_round = 2130968591;
        public static final int shape_round_top = 2130968592;

        private drawable() {}
    }
}
