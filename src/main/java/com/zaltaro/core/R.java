package com.zaltaro.core;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int first_drawable = 2131165346;
        public static final int second_drawable = 2131165347;
        public static final int third_drawable = 2131165348;
        public static final int fourth_drawable = 2131165349;
        public static final int fifth_drawable = 2131165350;
        public static final int sixth_drawable = 2131165351;
        public static final int seventh_drawable = 2131165352;
        public static final int eighth_drawable = 2131165353;
    }

    public static final class id {
        private id() {}

        public static final int first_text_view = 2131230933;
        public static final int second_text_view = 2131230934;
        public static final int third_text_view = 2131230935;
        public static final int fourth_text_view = 2131230936;
        public static final int fifth_text_view = 2131230937;
        public static final int first_view = 2131230951;
        public static final int second_view = 2131230952;
        public static final int third_view = 2131230954;
        public static final int fourth_view = 2131230955;
        public static final int fifth_view = 2131230956;
        public static final int sixth_view = 2131230957;
        public static final int seventh_view = 2131230958;
        public static final int eighth_view = 2131230959;
        public static final int ninth_view = 2131230960;
        public static final int tenth_view = 2131230961;
        public static final int eleventh_view = 2131230962;
        public static final int twelfth_view = 2131230963;
        public static final int thirteenth_view = 2131230964;
        public static final int fourteenth_view = 2131230965;
        public static final int fifteenth_view = 2131230966;
    }

    public static final class string {
        private string() {}

        public static final int first_string = 2131624017;
        public static final int second_string = 2131624018;
        public static final int third_string = 2131624019;
        public static final int fourth_string = 2131624020;
        public static final int fifth_string = 2131624021;
        public static final int sixth_string = 2131624022;
        public static final int seventh_string = 2131624023;
        public static final int eighth_string = 2131624024;
        public static final int ninth_string = 2131624028;
        public static final int tenth_string = 2131624029;
        public static final int eleventh_string = 2131624030;
        public static final int twelfth_string = 2131624032;
        public static final int thirteenth_string = 2131624033;
        public static final int fourteenth_string = 2131624036;
        public static final int fifteenth_string = 2131624037;
        public static final int sixteenth_string = 2131624038;
    }

    public static final class dimen {
        private dimen() {}

        public static final int first_dimen = 2131099726;
        public static final int second_dimen = 2131099755;
        public static final int third_dimen = 2131099758;
        public static final int fourth_dimen = 2131099793;
        public static final int fifth_dimen = 2131099794;
    }

    public static final class color {
        private color() {}

        public static final int first_color = 2131034138;
        public static final int second_color = 2131034190;
        public static final int third_color = 2131034195;
        public static final int fourth_color = 2131034246;
        public static final int fifth_color = 2131034247;
        public static final int sixth_color = 2131034248;
        public static final int seventh_color = 2131034249;
    }

    public static final class style {
        private style() {}

        public static final int first_style = 2131689857;
        public static final int second_style = 2131689858;
        public static final int third_style = 2131689859;
        public static final int fourth_style = 2131689860;
        public static final int fifth_style = 2131689861;
        public static final int sixth_style = 2131689862;
    }

    public static final class layout {
        private layout() {}

        public static final int first_activity_layout = 2131427385;
        public static final int second_activity_layout = 2131427386;
        public static final int third_activity_layout = 2131427387;
        public static final int fourth_activity_layout = 2131427388;
        public static final int fifth_activity_layout = 2131427389;
        public static final int yejdsjw_ewewj_bitrzzojli_fqmepkzaz = 2131427394;
        public static final int yejdsjw_ewewj_dcmtjpuauw_lukprlkeu = 2131427396;
        public static final int additional_layout = 2131427397;
        public static final int yejdsjw_ewewj_gsftyhbpvr_zxmwzghfw = 2131427398;
        public static final int yejdsjw_ewewj_pqlllqcqqq_jannvsldd = 2131427399;
    }
}
