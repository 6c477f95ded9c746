/*
 * Holds a fixed table of named int constants, one per image entry, that other code passes around
 * as identifiers instead of loading anything here. The class has no state or behaviour beyond
 * these values, so no call order applies.
 */
package vip.qfq.common_library;

/**
 * Declared final with only static members, so it serves purely as a namespace and cannot be
 * subclassed.
 */
public final class R$mipmap {
    /**
     * The private constructor stops instantiation, since every member is static and an instance
     * would carry nothing.
     */
    private R$mipmap() {}

    /**
     * Each value is a static final int initialised with a literal, so Java treats it as a
     * compile-time constant and copies it into calling classes. Changing a value here therefore
     * needs those callers recompiled too.
     */
    public static final int battery_close = 2131492870;
    public static final int battery_success = 2131492871;
    public static final int bg_check_in_dialog = 2131492873;
    public static final int bg_newcomer_reward_header = 2131492875;
    public static final int bg_sms_content = 2131492876;
    public static final int bg_video_reward_coin = 2131492880;
    public static final int btn_check_in_packet = 2131492885;
    public static final int btn_login_wx = 2131492886;
    public static final int dialog_header = 2131492890;
    public static final int ex_battery_circle_bg = 2131492891;
    public static final int ex_battery_close = 2131492892;
    public static final int ic_broom = 2131492901;
    public static final int ic_check_in_packet_title = 2131492902;
    public static final int ic_get_coin = 2131492907;
    /**
     * The values rise strictly as the names go down in alphabetical order, with gaps between some
     * neighbours, and no two constants share a value.
     */
    public static final int ic_launcher = 2131492908;
    public static final int ic_loading_error = 2131492910;
    public static final int ic_low_battery = 2131492911;
    public static final int ic_telephone = 2131492915;
    public static final int ic_treasure_chest = 2131492918;
    public static final int ic_video = 2131492919;
    public static final int ic_video_reward_coin = 2131492920;
    public static final int icon_return_clicked = 2131492921;
    public static final int qfq_back_icon = 2131492925;
    public static final int qfq_black_circle_icon = 2131492926;
    public static final int qfq_close_icon = 2131492927;
    public static final int qfq_game_zs = 2131492928;
    public static final int qfq_luckpan_dialog_dl_tv = 2131492929;
    public static final int qfq_net_error = 2131492930;
    public static final int qfq_page_ad_get_arrow = 2131492931;
    public static final int qfq_page_ad_get_redpack = 2131492932;
    public static final int qfq_pop_bcoin = 2131492933;
    public static final int qfq_pop_light = 2131492934;
    public static final int qfq_pop_scoin = 2131492935;
    public static final int qfq_popwindow_bg = 2131492936;
    public static final int qfq_pull_video_dialog_circle = 2131492937;
    public static final int qfq_pull_video_dialog_coin = 2131492938;
    public static final int qfq_pull_video_dialog_gift = 2131492939;
    public static final int qfq_pull_video_dialog_star = 2131492940;
    public static final int qfq_pull_video_dialog_text_bg = 2131492941;
    public static final int qfq_refresh_icon = 2131492942;
    public static final int qfq_reward_countdown_black_close = 2131492943;
    public static final int qfq_reward_countdown_close = 2131492944;
    public static final int qfq_splash_bottom = 2131492946;
    public static final int qfq_splash_logo = 2131492947;
    public static final int qfq_splash_top = 2131492948;
    public static final int qfq_web_back = 2131492949;
}
