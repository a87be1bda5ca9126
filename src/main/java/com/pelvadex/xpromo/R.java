package com.pelvadex.xpromo;

public final class R {
    public static final class id {
        public static final int icon = 2131427397;
        public static final int async = 2131427361;
        public static final int blocking = 2131427362;
        public static final int forever = 2131427363;
        public static final int italic = 2131427364;
        public static final int line1 = 2131427334;
        public static final int line3 = 2131427335;
        public static final int normal = 2131427344;
        public static final int text = 2131427339;
        public static final int text2 = 2131427340;
        public static final int title = 2131427341;
        public static final int text_layout = 2131427441;

        public static final int action_container = 2131427453;
        public static final int action_divider = 2131427460;
        public static final int action_image = 2131427454;
        public static final int action_text = 2131427455;
        public static final int actions = 2131427469;
        public static final int icon_group = 2131427470;
        public static final int chronometer = 2131427465;
        public static final int info = 2131427466;
        public static final int right_icon = 2131427467;
        public static final int notification_background = 2131427468;
        public static final int notification_main_column = 2131427462;
        public static final int notification_main_column_container = 2131427461;
        public static final int right_side = 2131427463;
        public static final int time = 2131427464;

        public static final int splash = 2131427472;

        public static final int labelExitTitle = 2131427444;
        public static final int labelMoreGames = 2131427438;
        public static final int moreGamesRecyclerView = 2131427439;
        public static final int iconsRecyclerView = 2131427445;

        public static final int ageSummary = 2131427443;
        public static final int btnCancel = 2131427447;
        public static final int btnExit = 2131427446;

        public static final int gameIcon = 2131427440;
        public static final int txtGameName = 2131427442;

        public static final int item_touch_helper_previous_elevation = 2131427333;

        public static final int noIcon = 2131427449;
        public static final int playBtn = 2131427451;
        public static final int yesIcon = 2131427450;
        public static final int fullAdImg = 2131427448;
    }

    public static final class layout {
        public static final int exit_dialog = 2130903069;
        public static final int notification_action = 2130903072;
        public static final int notification_action_tombstone = 2130903073;
        public static final int notification_template_custom_big = 2130903080;
        public static final int notification_template_icon_group = 2130903081;
        public static final int notification_template_part_chronometer = 2130903085;
        public static final int notification_template_part_time = 2130903086;
        public static final int ad_icons_item = 2130903068;
        public static final int activity_more_games = 2130903067;
        public static final int splash = 2130903090;
        public static final int full_ad_ui = 2130903070;
    }
}
