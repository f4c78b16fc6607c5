package com.EvbeNia;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int zaltador_splash = 0x7f020000;
        public static final int icon = 0x7f020001;
    }
    public static final class layout {
        public static final int main_activity = 0x7f030000;
        public static final int splash_activity = 0x7f030001;
    }
    public static final class string {
        public static final int app_name = 0x7f040008;
        public static final int bjm_cancel = 0x7f040003;
        public static final int bjm_choose_browser = 0x7f040007;
        public static final int bjm_force_update = 0x7f040000;
        public static final int bjm_no = 0x7f040005;
        public static final int bjm_normal_update = 0x7f040001;
        public static final int bjm_ok = 0x7f040002;
        public static final int bjm_update_message = 0x7f040006;
        public static final int bjm_yes = 0x7f040004;
    }
}
