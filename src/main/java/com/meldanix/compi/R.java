package com.meldanix.compi;

public final class R {
    public static final class attr {
        public static final int indicatorColor=0x7f010000;
        public static final int underlineColor=0x7f010001;
        public static final int dividerColor=0x7f010002;
        public static final int indicatorHeight=0x7f010003;
        public static final int underlineHeight=0x7f010004;
        public static final int dividerPadding=0x7f010005;
        public static final int tabPaddingLeftRight=0x7f010006;
        public static final int scrollOffset=0x7f010007;
        public static final int tabBackground=0x7f010008;
        public static final int shouldExpand=0x7f010009;
        public static final int textAllCaps=0x7f01000a;
    }
    public static final class color {
        public static final int background_tab_pressed=0x7f040000;
        public static final int background_window=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int actionbar_bottom=0x7f020000;
        public static final int background_card=0x7f020001;
        public static final int background_tab=0x7f020002;
        public static final int background_tabs=0x7f020003;
        public static final int background_tabs_diagonal=0x7f020004;
        public static final int colors=0x7f020005;
        public static final int connect=0x7f020006;
        public static final int contact=0x7f020007;
        public static final int disconnect=0x7f020008;
        public static final int ic_action_user=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ic_launcher_actionbar=0x7f02000b;
        public static final int ic_launcher_chrome=0x7f02000c;
        public static final int ic_launcher_gmail=0x7f02000d;
        public static final int ic_launcher_gmaps=0x7f02000e;
        public static final int ic_launcher_gplus=0x7f02000f;
        public static final int prog_icon=0x7f020010;
        public static final int speech=0x7f020011;
        public static final int tabs_pattern=0x7f020012;
        public static final int tabs_pattern_diagonal=0x7f020013;
    }
    public static final class id {
        public static final int about_webView=0x7f090000;
        public static final int action_about=0x7f090011;
        public static final int action_colors=0x7f090010;
        public static final int action_exit=0x7f090012;
        public static final int adapter_command_textView=0x7f090004;
        public static final int adapter_executed_command_textView=0x7f090005;
        public static final int card=0x7f090006;
        public static final int colors=0x7f090003;
        public static final int command_button=0x7f090008;
        public static final int command_listView=0x7f090007;
        public static final int history_listView=0x7f090009;
        public static final int howTo_webView=0x7f09000a;
        public static final int pager=0x7f090002;
        public static final int server_ip_editText=0x7f09000b;
        public static final int server_key_editText=0x7f09000d;
        public static final int server_port_editText=0x7f09000c;
        public static final int server_save_button=0x7f09000e;
        public static final int speech_exec_com_start_button=0x7f09000f;
        public static final int tabs=0x7f090001;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int adapter_command=0x7f030002;
        public static final int adapter_executed_command=0x7f030003;
        public static final int card_command=0x7f030004;
        public static final int card_history=0x7f030005;
        public static final int card_how_to=0x7f030006;
        public static final int card_server=0x7f030007;
        public static final int card_speech_com=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_about=0x7f060007;
        public static final int action_colors=0x7f060006;
        public static final int action_exit=0x7f060008;
        public static final int answer=0x7f060014;
        public static final int app_name=0x7f060003;
        public static final int card_command=0x7f060018;
        public static final int card_history=0x7f060019;
        public static final int card_how_to=0x7f06001b;
        public static final int card_server=0x7f06001a;
        public static final int card_speech=0x7f060017;
        public static final int changelog=0x7f060001;
        public static final int command=0x7f060013;
        public static final int command_get_commands=0x7f06000f;
        public static final int firstStart=0x7f060005;
        public static final int firstStartVersionMsg=0x7f060004;
        public static final int key_is_wrong=0x7f060011;
        public static final int lang=0x7f060002;
        public static final int no_connection=0x7f060012;
        public static final int server_ip=0x7f060009;
        public static final int server_key=0x7f06000d;
        public static final int server_port=0x7f06000a;
        public static final int server_save=0x7f06000e;
        public static final int server_use_key=0x7f06000c;
        public static final int server_use_ssl=0x7f06000b;
        public static final int settings_save=0x7f060015;
        public static final int tts_failed=0x7f060010;
        public static final int version=0x7f060000;
        public static final int voice_com=0x7f060016;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ActionBarStyle=0x7f070002;
    }
    public static final class styleable {
        public static final int[] PagerSlidingTabStrip={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int PagerSlidingTabStrip_dividerColor=2;
        public static final int PagerSlidingTabStrip_dividerPadding=5;
        public static final int PagerSlidingTabStrip_indicatorColor=0;
        public static final int PagerSlidingTabStrip_indicatorHeight=3;
        public static final int PagerSlidingTabStrip_scrollOffset=7;
        public static final int PagerSlidingTabStrip_shouldExpand=9;
        public static final int PagerSlidingTabStrip_tabBackground=8;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight=6;
        public static final int PagerSlidingTabStrip_textAllCaps=10;
        public static final int PagerSlidingTabStrip_underlineColor=1;
        public static final int PagerSlidingTabStrip_underlineHeight=4;
    }
}
