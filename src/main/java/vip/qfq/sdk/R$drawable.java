/*
 * Holds a flat table of named int constants for drawable entries: 683 public static final fields
 * whose values all lie between 0x7f070006 and 0x7f070325. Nothing in the class reads its own
 * fields, so there is no shared mutable state and no call order to keep. Most fields get their
 * value from a literal initializer. Fourteen are blank finals filled in by the static initializer
 * at the end, which changes how and when their values reach other classes. Values rise through the
 * file, grouped by name prefix. The fourteen late-assigned fields sit in the slots between their
 * neighbours, and some values between groups are left unused.
 */
package vip.qfq.sdk;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated; it serves only as a namespace for static ints. The dollar sign is a legal Java
 * identifier character, so code must name this type as R$drawable exactly as written. Every field
 * is public, static and final, so any class can read a value but none can reassign it after class
 * initialization.
 */
public final class R$drawable {
        /**
         * This field has the lowest value in the table, 0x7f070006. Every value here shares the
         * high sixteen bits 0x7f07, so the fields differ only in the low half, which runs from
         * 0x0006 up to 0x0325 at the last field. This field and most others have literal
         * initializers, so javac copies the number into any class that reads it. A changed value
         * reaches those callers only after they are recompiled as well.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
        public static final int abc_action_bar_item_background_material = 0x7f070007;
        public static final int abc_btn_borderless_material = 0x7f070008;
        public static final int abc_btn_check_material = 0x7f070009;
        public static final int abc_btn_check_material_anim = 0x7f07000a;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
        public static final int abc_btn_colored_material = 0x7f07000d;
        public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
        public static final int abc_btn_radio_material = 0x7f07000f;
        public static final int abc_btn_radio_material_anim = 0x7f070010;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
        public static final int abc_cab_background_internal_bg = 0x7f070015;
        public static final int abc_cab_background_top_material = 0x7f070016;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
        public static final int abc_control_background_material = 0x7f070018;
        public static final int abc_dialog_material_background = 0x7f070019;
        public static final int abc_edit_text_material = 0x7f07001a;
        public static final int abc_ic_ab_back_material = 0x7f07001b;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
        public static final int abc_ic_clear_material = 0x7f07001d;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
        public static final int abc_ic_go_search_api_material = 0x7f07001f;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
        public static final int abc_ic_menu_overflow_material = 0x7f070022;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
        public static final int abc_ic_search_api_material = 0x7f070026;
        public static final int abc_ic_star_black_16dp = 0x7f070027;
        public static final int abc_ic_star_black_36dp = 0x7f070028;
        public static final int abc_ic_star_black_48dp = 0x7f070029;
        public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
        public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
        public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
        public static final int abc_ic_voice_search_api_material = 0x7f07002d;
        public static final int abc_item_background_holo_dark = 0x7f07002e;
        public static final int abc_item_background_holo_light = 0x7f07002f;
        public static final int abc_list_divider_material = 0x7f070030;
        public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
        public static final int abc_list_focused_holo = 0x7f070032;
        public static final int abc_list_longpressed_holo = 0x7f070033;
        public static final int abc_list_pressed_holo_dark = 0x7f070034;
        public static final int abc_list_pressed_holo_light = 0x7f070035;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
        public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
        public static final int abc_list_selector_holo_dark = 0x7f07003a;
        public static final int abc_list_selector_holo_light = 0x7f07003b;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
        public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
        public static final int abc_ratingbar_indicator_material = 0x7f07003e;
        public static final int abc_ratingbar_material = 0x7f07003f;
        public static final int abc_ratingbar_small_material = 0x7f070040;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
        public static final int abc_seekbar_thumb_material = 0x7f070046;
        public static final int abc_seekbar_tick_mark_material = 0x7f070047;
        public static final int abc_seekbar_track_material = 0x7f070048;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
        public static final int abc_spinner_textfield_background_material = 0x7f07004a;
        public static final int abc_switch_thumb_material = 0x7f07004b;
        public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
        public static final int abc_tab_indicator_material = 0x7f07004d;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
        public static final int abc_text_cursor_material = 0x7f07004f;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
        public static final int abc_textfield_search_material = 0x7f07005a;
        /**
         * This field closes the abc_ run, which fills 0x7f070006 through 0x7f07005b with no holes.
         * 0x5b minus 0x06 plus one gives 86 values for the 86 abc_ fields. Adding an offset to
         * abc_ab_share_pack_mtrl_alpha lands on a declared abc_ field only for offsets 0 to 85.
         */
        public static final int abc_vector_test = 0x7f07005b;
        /**
         * Five values, 0x7f07005c through 0x7f070060, lie between abc_vector_test and this field,
         * and no field in the class holds any of them. Code that walks the range numerically
         * cannot assume that every int between two fields names an entry here.
         */
        public static final int avd_hide_password = 0x7f070061;
        public static final int avd_show_password = 0x7f070062;
        /**
         * The btn_checkbox_ group follows a larger hole of 22 unused values, 0x7f070063 through
         * 0x7f070078, after avd_show_password at 0x7f070062. Within the group the four fields are
         * consecutive, with low bytes 0x79 to 0x7c.
         */
        public static final int btn_checkbox_checked_mtrl = 0x7f070079;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07007a;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f07007b;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07007c;
        /**
         * Another five unused values, low bytes 0x7d through 0x81, separate the checkbox group
         * from these four btn_radio_ fields. The btn_radio_ fields run from 0x7f070082 to
         * 0x7f070085.
         */
        public static final int btn_radio_off_mtrl = 0x7f070082;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070083;
        public static final int btn_radio_on_mtrl = 0x7f070084;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070085;
        /**
         * The design_ fields begin after three unused values (low bytes 0x86 to 0x88) and take six
         * consecutive values, 0x7f070089 to 0x7f07008e. The dy_ group that follows continues
         * without a break.
         */
        public static final int design_bottom_navigation_item_background = 0x7f070089;
        public static final int design_fab_background = 0x7f07008a;
        public static final int design_ic_visibility = 0x7f07008b;
        public static final int design_ic_visibility_off = 0x7f07008c;
        public static final int design_password_eye = 0x7f07008d;
        public static final int design_snackbar_background = 0x7f07008e;
        /**
         * The ten dy_ fields run from 0x7f07008f to 0x7f070098. The gdt_ group follows directly,
         * so no hole separates the two prefixes even though the names change.
         */
        public static final int dy_back_icon = 0x7f07008f;
        public static final int dy_back_icon_black = 0x7f070090;
        public static final int dy_close_icon = 0x7f070091;
        public static final int dy_close_icon_black = 0x7f070092;
        public static final int dy_corner_16_bg = 0x7f070093;
        public static final int dy_corner_8 = 0x7f070094;
        public static final int dy_little_game_top = 0x7f070095;
        public static final int dy_loading_bg = 0x7f070096;
        public static final int dy_progress_bar_download = 0x7f070097;
        public static final int dy_small_icon = 0x7f070098;
        /**
         * The gdt_ run holds 28 fields over exactly 28 values, 0x7f070099 to 0x7f0700b4. 0xb4 is
         * 180 and 0x99 is 153, and 180 minus 153 plus one is 28.
         */
        public static final int gdt_ic_back = 0x7f070099;
        public static final int gdt_ic_browse = 0x7f07009a;
        public static final int gdt_ic_download = 0x7f07009b;
        public static final int gdt_ic_enter_fullscreen = 0x7f07009c;
        public static final int gdt_ic_exit_fullscreen = 0x7f07009d;
        public static final int gdt_ic_express_back_to_port = 0x7f07009e;
        public static final int gdt_ic_express_close = 0x7f07009f;
        public static final int gdt_ic_express_enter_fullscreen = 0x7f0700a0;
        public static final int gdt_ic_express_pause = 0x7f0700a1;
        public static final int gdt_ic_express_play = 0x7f0700a2;
        public static final int gdt_ic_express_volume_off = 0x7f0700a3;
        public static final int gdt_ic_express_volume_on = 0x7f0700a4;
        public static final int gdt_ic_gesture_arrow_down = 0x7f0700a5;
        public static final int gdt_ic_gesture_arrow_right = 0x7f0700a6;
        public static final int gdt_ic_gesture_hand = 0x7f0700a7;
        public static final int gdt_ic_native_back = 0x7f0700a8;
        public static final int gdt_ic_native_download = 0x7f0700a9;
        public static final int gdt_ic_native_volume_off = 0x7f0700aa;
        public static final int gdt_ic_native_volume_on = 0x7f0700ab;
        public static final int gdt_ic_pause = 0x7f0700ac;
        public static final int gdt_ic_play = 0x7f0700ad;
        public static final int gdt_ic_progress_thumb_normal = 0x7f0700ae;
        public static final int gdt_ic_replay = 0x7f0700af;
        public static final int gdt_ic_seekbar_background = 0x7f0700b0;
        public static final int gdt_ic_seekbar_progress = 0x7f0700b1;
        public static final int gdt_ic_video_detail_close = 0x7f0700b2;
        public static final int gdt_ic_volume_off = 0x7f0700b3;
        public static final int gdt_ic_volume_on = 0x7f0700b4;
        /**
         * Six values, 0xb5 through 0xba, go unused after gdt_ic_volume_on at 0x7f0700b4. These
         * three ic_mtrl_chip_ fields then take 0xbb to 0xbd.
         */
        public static final int ic_mtrl_chip_checked_black = 0x7f0700bb;
        public static final int ic_mtrl_chip_checked_circle = 0x7f0700bc;
        public static final int ic_mtrl_chip_close_circle = 0x7f0700bd;
        /**
         * The ksad_ group is the largest block. Its 318 fields start here at 0x7f0700c1, three
         * values after ic_mtrl_chip_close_circle, and end at ksad_widget_ad_resume_2 with
         * 0x7f0701fe. 0x1fe is 510 and 0xc1 is 193, so the span is 510 minus 193 plus one, or 318
         * values, one per field with no holes.
         */
        public static final int ksad_ad_dislike_bottom = 0x7f0700c1;
        public static final int ksad_ad_dislike_gray = 0x7f0700c2;
        public static final int ksad_ad_dislike_white = 0x7f0700c3;
        public static final int ksad_ad_label = 0x7f0700c4;
        public static final int ksad_ad_label_white = 0x7f0700c5;
        public static final int ksad_app_download_icon = 0x7f0700c6;
        public static final int ksad_app_score_gray = 0x7f0700c7;
        public static final int ksad_app_score_half = 0x7f0700c8;
        public static final int ksad_app_score_yellow = 0x7f0700c9;
        public static final int ksad_arrow_left = 0x7f0700ca;
        public static final int ksad_author_live_tip = 0x7f0700cb;
        public static final int ksad_bottom_ad_tag_icon = 0x7f0700cc;
        public static final int ksad_bottom_adtag_bg = 0x7f0700cd;
        public static final int ksad_btn_arrow_gray = 0x7f0700ce;
        public static final int ksad_btn_arrow_light = 0x7f0700cf;
        public static final int ksad_comment_bottom_ad_bg = 0x7f0700d0;
        public static final int ksad_comment_bottom_ad_night_bg = 0x7f0700d1;
        public static final int ksad_comment_bottom_ad_panel_close_img = 0x7f0700d2;
        public static final int ksad_comment_bottom_ad_panel_close_img_night = 0x7f0700d3;
        public static final int ksad_comment_bottom_link_btn_bg = 0x7f0700d4;
        public static final int ksad_content_ad_dislike_bottom = 0x7f0700d5;
        public static final int ksad_content_alliance_detail_bottom_bg = 0x7f0700d6;
        public static final int ksad_content_feed_home_item_bg = 0x7f0700d7;
        public static final int ksad_content_feed_item_close = 0x7f0700d8;
        public static final int ksad_content_feed_item_close_night = 0x7f0700d9;
        public static final int ksad_content_feed_item_video_back_img = 0x7f0700da;
        public static final int ksad_content_feed_item_video_back_white_img = 0x7f0700db;
        public static final int ksad_content_feed_item_video_bottom_bg = 0x7f0700dc;
        public static final int ksad_content_feed_item_video_dislike_img = 0x7f0700dd;
        public static final int ksad_content_feed_item_video_play_img = 0x7f0700de;
        public static final int ksad_content_feed_item_video_title_bg = 0x7f0700df;
        public static final int ksad_content_feed_play = 0x7f0700e0;
        public static final int ksad_content_feed_right_arrow = 0x7f0700e1;
        public static final int ksad_content_gray_bg = 0x7f0700e2;
        public static final int ksad_content_logo_bg = 0x7f0700e3;
        public static final int ksad_content_more_report_dislike_content_item_bg = 0x7f0700e4;
        public static final int ksad_content_more_report_dislike_content_item_bg_night = 0x7f0700e5;
        public static final int ksad_content_navi_back = 0x7f0700e6;
        public static final int ksad_content_network_error = 0x7f0700e7;
        public static final int ksad_coupon_entry_close_img = 0x7f0700e8;
        /**
         * The five coupon entry status fields take consecutive values, so suffix n and value
         * satisfy value = 0x7f0700e9 + n for n from 0 to 4; status 3 gives 0x7f0700ec, as
         * declared. For an n outside 0 to 4 the same sum belongs to a different field. For
         * example, n equal to 5 gives 0x7f0700ee, which is ksad_default_ad_author_icon.
         */
        public static final int ksad_coupon_entry_status_0 = 0x7f0700e9;
        public static final int ksad_coupon_entry_status_1 = 0x7f0700ea;
        public static final int ksad_coupon_entry_status_2 = 0x7f0700eb;
        public static final int ksad_coupon_entry_status_3 = 0x7f0700ec;
        public static final int ksad_coupon_entry_status_4 = 0x7f0700ed;
        public static final int ksad_default_ad_author_icon = 0x7f0700ee;
        public static final int ksad_default_app_icon = 0x7f0700ef;
        public static final int ksad_download_progress_mask_bg = 0x7f0700f0;
        public static final int ksad_draw_bottom_bg = 0x7f0700f1;
        public static final int ksad_draw_card_close = 0x7f0700f2;
        public static final int ksad_draw_card_white_bg = 0x7f0700f3;
        public static final int ksad_draw_concert_light_bg = 0x7f0700f4;
        public static final int ksad_draw_convert_light_press = 0x7f0700f5;
        public static final int ksad_draw_convert_light_unpress = 0x7f0700f6;
        public static final int ksad_draw_convert_normal_bg = 0x7f0700f7;
        public static final int ksad_draw_download_progress = 0x7f0700f8;
        public static final int ksad_draw_float_white_bg = 0x7f0700f9;
        public static final int ksad_duration_bg = 0x7f0700fa;
        public static final int ksad_edittext_background = 0x7f0700fb;
        public static final int ksad_emotion_loading = 0x7f0700fc;
        public static final int ksad_enter_5_like = 0x7f0700fd;
        public static final int ksad_entry_5_video_bg = 0x7f0700fe;
        public static final int ksad_entry_arrow = 0x7f0700ff;
        public static final int ksad_entry_bg_black = 0x7f070100;
        public static final int ksad_entry_bg_black_pressed = 0x7f070101;
        public static final int ksad_entry_bg_black_selector = 0x7f070102;
        public static final int ksad_entry_bg_gray = 0x7f070103;
        public static final int ksad_entry_bg_gray_pressed = 0x7f070104;
        public static final int ksad_entry_bg_gray_selector = 0x7f070105;
        public static final int ksad_entry_blur_def_bg = 0x7f070106;
        public static final int ksad_entry_item_ad_button_bg = 0x7f070107;
        public static final int ksad_entry_item_ad_button_bg_selector = 0x7f070108;
        public static final int ksad_entry_item_ad_button_focus_bg = 0x7f070109;
        public static final int ksad_entry_item_ad_button_focus_pressed_bg = 0x7f07010a;
        public static final int ksad_entry_like = 0x7f07010b;
        public static final int ksad_entry_play = 0x7f07010c;
        public static final int ksad_entry_play_pressed = 0x7f07010d;
        public static final int ksad_entry_play_selector = 0x7f07010e;
        public static final int ksad_entrybig_play = 0x7f07010f;
        public static final int ksad_entrybig_play_pressed = 0x7f070110;
        public static final int ksad_entrybig_play_selector = 0x7f070111;
        public static final int ksad_entryitem4_play = 0x7f070112;
        public static final int ksad_entryitem5_play = 0x7f070113;
        public static final int ksad_entryitem_top_bg = 0x7f070114;
        public static final int ksad_entrytitle_arrow = 0x7f070115;
        public static final int ksad_entrytitle_arrow_night = 0x7f070116;
        public static final int ksad_feed_app_download_before_bg = 0x7f070117;
        public static final int ksad_feed_download_progress = 0x7f070118;
        public static final int ksad_feed_immerse_image_bg = 0x7f070119;
        public static final int ksad_feed_item_cover_bg = 0x7f07011a;
        public static final int ksad_feed_item_cover_bg_night = 0x7f07011b;
        public static final int ksad_feed_item_cover_large_bg = 0x7f07011c;
        public static final int ksad_feed_item_cover_large_bg_night = 0x7f07011d;
        public static final int ksad_feed_item_cover_small_bg = 0x7f07011e;
        public static final int ksad_feed_item_cover_small_bg_night = 0x7f07011f;
        public static final int ksad_feed_item_covert_btn_finish_bg = 0x7f070120;
        public static final int ksad_feed_item_covert_btn_finish_normal_bg = 0x7f070121;
        public static final int ksad_feed_item_covert_btn_finish_selected_bg = 0x7f070122;
        public static final int ksad_feed_item_covert_btn_idle_bg = 0x7f070123;
        public static final int ksad_feed_item_covert_btn_idle_bg_night = 0x7f070124;
        public static final int ksad_feed_item_covert_btn_idle_normal_bg = 0x7f070125;
        public static final int ksad_feed_item_covert_btn_idle_normal_bg_night = 0x7f070126;
        public static final int ksad_feed_item_covert_btn_idle_selected_bg = 0x7f070127;
        public static final int ksad_feed_item_covert_btn_idle_selected_bg_night = 0x7f070128;
        public static final int ksad_feed_item_single_large_covert_btn_bg = 0x7f070129;
        public static final int ksad_feed_item_single_large_covert_btn_normal_bg = 0x7f07012a;
        public static final int ksad_feed_item_single_large_covert_btn_selected_bg = 0x7f07012b;
        public static final int ksad_feedback_submit_btn_gb = 0x7f07012c;
        public static final int ksad_feedback_submit_btn_gb_pressed = 0x7f07012d;
        public static final int ksad_feedback_submit_btn_gb_selector = 0x7f07012e;
        public static final int ksad_front_page_close = 0x7f07012f;
        public static final int ksad_front_page_float_close = 0x7f070130;
        public static final int ksad_func_button_media_share = 0x7f070131;
        public static final int ksad_func_button_media_share_night = 0x7f070132;
        public static final int ksad_func_button_photo_report_dislike = 0x7f070133;
        public static final int ksad_func_button_photo_report_dislike_night = 0x7f070134;
        public static final int ksad_func_button_photo_report_dislike_panel_close = 0x7f070135;
        public static final int ksad_func_button_photo_report_dislike_panel_close_night = 0x7f070136;
        public static final int ksad_func_button_photo_share_2 = 0x7f070137;
        public static final int ksad_func_button_photo_share_night = 0x7f070138;
        public static final int ksad_h5_detail_icon = 0x7f070139;
        public static final int ksad_home_banner_ad_link_btn = 0x7f07013a;
        public static final int ksad_home_banner_bg = 0x7f07013b;
        public static final int ksad_home_banner_close_img = 0x7f07013c;
        public static final int ksad_home_feed_item_like_icon = 0x7f07013d;
        public static final int ksad_home_tab_color = 0x7f07013e;
        public static final int ksad_horizontal_back_btn = 0x7f07013f;
        public static final int ksad_horizontal_detail_ad_close = 0x7f070140;
        public static final int ksad_horizontal_detail_bottom_bg = 0x7f070141;
        public static final int ksad_horizontal_detail_item_video_watch_item = 0x7f070142;
        public static final int ksad_horizontal_detail_kuaikandian_water_mark = 0x7f070143;
        public static final int ksad_horizontal_detail_related_cover_bg = 0x7f070144;
        public static final int ksad_horizontal_detail_top_bg = 0x7f070145;
        public static final int ksad_horizontal_detail_video_bottom_progress_thumb = 0x7f070146;
        public static final int ksad_horizontal_detail_video_error_btn_bg = 0x7f070147;
        public static final int ksad_horizontal_detail_video_feed_divider_bg = 0x7f070148;
        public static final int ksad_horizontal_detail_video_pause_img = 0x7f070149;
        public static final int ksad_horizontal_detail_video_play_img = 0x7f07014a;
        public static final int ksad_horizontal_detail_video_progress_bg = 0x7f07014b;
        public static final int ksad_horizontal_detail_video_related_arrow = 0x7f07014c;
        public static final int ksad_horizontal_detail_video_related_divider_bg = 0x7f07014d;
        public static final int ksad_horizontal_detail_video_replay_img = 0x7f07014e;
        public static final int ksad_horizontal_feed_item_video_like_item_like = 0x7f07014f;
        public static final int ksad_horizontal_feed_item_video_like_item_unlike = 0x7f070150;
        public static final int ksad_horizontal_feed_item_video_watch_item = 0x7f070151;
        public static final int ksad_horizontal_video_like_item = 0x7f070152;
        public static final int ksad_install_tips_bg = 0x7f070153;
        public static final int ksad_install_tips_btn_install_bg = 0x7f070154;
        public static final int ksad_install_tips_ic_close = 0x7f070155;
        public static final int ksad_interstitial_mute = 0x7f070156;
        public static final int ksad_interstitial_play = 0x7f070157;
        public static final int ksad_interstitial_unmute = 0x7f070158;
        public static final int ksad_loading = 0x7f070159;
        public static final int ksad_loading_1 = 0x7f07015a;
        /**
         * Values follow the sorted order of the names, not the numeric suffix. ksad_loading is
         * 0x7f070159, _1 is 0x15a, _10 is 0x15b and _2 is 0x15c, so _10 sits between _1 and _2.
         * Adding a frame number to ksad_loading_1 gives the wrong field past the first step: an
         * offset of 1 yields ksad_loading_10, not ksad_loading_2.
         */
        public static final int ksad_loading_10 = 0x7f07015b;
        public static final int ksad_loading_2 = 0x7f07015c;
        public static final int ksad_loading_3 = 0x7f07015d;
        public static final int ksad_loading_4 = 0x7f07015e;
        public static final int ksad_loading_5 = 0x7f07015f;
        public static final int ksad_loading_6 = 0x7f070160;
        public static final int ksad_loading_7 = 0x7f070161;
        public static final int ksad_loading_8 = 0x7f070162;
        public static final int ksad_loading_9 = 0x7f070163;
        public static final int ksad_loading_btn_bg = 0x7f070164;
        public static final int ksad_loading_btn_rect_bg = 0x7f070165;
        public static final int ksad_loading_entry = 0x7f070166;
        public static final int ksad_logo_gray = 0x7f070167;
        public static final int ksad_logo_white = 0x7f070168;
        public static final int ksad_look_related_close_btn = 0x7f070169;
        public static final int ksad_lookmore_black_bg = 0x7f07016a;
        public static final int ksad_message_toast_2_bg = 0x7f07016b;
        public static final int ksad_message_toast_bg = 0x7f07016c;
        public static final int ksad_native_video_duration_bg = 0x7f07016d;
        public static final int ksad_nav_btn_back_white_normal = 0x7f07016e;
        public static final int ksad_nav_btn_back_white_shadow = 0x7f07016f;
        public static final int ksad_navi_back_selector = 0x7f070170;
        public static final int ksad_navi_close_selector = 0x7f070171;
        public static final int ksad_navigation_back = 0x7f070172;
        public static final int ksad_navigation_back_pressed = 0x7f070173;
        public static final int ksad_navigation_close = 0x7f070174;
        public static final int ksad_navigation_close_pressed = 0x7f070175;
        public static final int ksad_no_data_img = 0x7f070176;
        public static final int ksad_no_video_img = 0x7f070177;
        public static final int ksad_notification_default_icon = 0x7f070178;
        public static final int ksad_notification_install_bg = 0x7f070179;
        public static final int ksad_notification_progress = 0x7f07017a;
        public static final int ksad_notification_small_icon = 0x7f07017b;
        public static final int ksad_page_close = 0x7f07017c;
        public static final int ksad_page_loading_data_error = 0x7f07017d;
        public static final int ksad_page_loading_data_limit_error = 0x7f07017e;
        public static final int ksad_page_loading_error_retry_dark_bg = 0x7f07017f;
        public static final int ksad_page_loading_error_retry_light_bg = 0x7f070180;
        public static final int ksad_page_loading_network_error = 0x7f070181;
        public static final int ksad_patch_ad_actionbar_bg = 0x7f070182;
        public static final int ksad_patch_ad_close_btn = 0x7f070183;
        public static final int ksad_photo_bottom_panel_bg = 0x7f070184;
        public static final int ksad_photo_bottom_panel_night_bg = 0x7f070185;
        public static final int ksad_photo_comment_ad_item_link_img = 0x7f070186;
        public static final int ksad_photo_comment_ad_item_link_img_night = 0x7f070187;
        public static final int ksad_photo_comment_button_2 = 0x7f070188;
        public static final int ksad_photo_comment_button_bg = 0x7f070189;
        public static final int ksad_photo_comment_button_normal = 0x7f07018a;
        public static final int ksad_photo_comment_button_pressed = 0x7f07018b;
        public static final int ksad_photo_comment_item_self = 0x7f07018c;
        public static final int ksad_photo_comment_like_button_2_normal = 0x7f07018d;
        public static final int ksad_photo_comment_like_button_2_selected = 0x7f07018e;
        public static final int ksad_photo_comment_list_panel_close_btn_night = 0x7f07018f;
        public static final int ksad_photo_comment_list_panel_close_btn_normal = 0x7f070190;
        public static final int ksad_photo_default_author_icon = 0x7f070191;
        public static final int ksad_photo_default_author_icon_2 = 0x7f070192;
        public static final int ksad_photo_detail_bottom_mask_bg = 0x7f070193;
        public static final int ksad_photo_detail_top_mask_bg = 0x7f070194;
        public static final int ksad_photo_hot_bg = 0x7f070195;
        public static final int ksad_photo_hot_enter_label = 0x7f070196;
        public static final int ksad_photo_like_button_2_normal = 0x7f070197;
        public static final int ksad_photo_like_button_2_selected = 0x7f070198;
        public static final int ksad_photo_look_related_bottom_button = 0x7f070199;
        public static final int ksad_photo_look_related_top_button = 0x7f07019a;
        public static final int ksad_photo_more_button_2_bg = 0x7f07019b;
        public static final int ksad_photo_more_button_bg = 0x7f07019c;
        public static final int ksad_photo_more_button_normal = 0x7f07019d;
        public static final int ksad_photo_more_button_pressed = 0x7f07019e;
        public static final int ksad_photo_video_play_icon = 0x7f07019f;
        public static final int ksad_photo_video_play_icon_2 = 0x7f0701a0;
        public static final int ksad_profile_author_icon = 0x7f0701a1;
        public static final int ksad_profile_header_bg = 0x7f0701a2;
        public static final int ksad_profile_like_icon = 0x7f0701a3;
        public static final int ksad_profile_nav_btn_back_shadow = 0x7f0701a4;
        public static final int ksad_profile_nav_btn_back_white = 0x7f0701a5;
        public static final int ksad_profile_watched_icon = 0x7f0701a6;
        public static final int ksad_realted_video_cover_bg = 0x7f0701a7;
        public static final int ksad_related_item_bottom_bg = 0x7f0701a8;
        public static final int ksad_related_panel_bg = 0x7f0701a9;
        public static final int ksad_reward_call_bg = 0x7f0701aa;
        public static final int ksad_reward_icon_detail = 0x7f0701ab;
        public static final int ksad_reward_icon_end = 0x7f0701ac;
        public static final int ksad_round_light = 0x7f0701ad;
        public static final int ksad_sdk_logo = 0x7f0701ae;
        public static final int ksad_slide_profile_corner_left_bottom = 0x7f0701af;
        public static final int ksad_slide_profile_corner_left_top = 0x7f0701b0;
        public static final int ksad_slide_profile_corner_right_bottom = 0x7f0701b1;
        public static final int ksad_slide_profile_corner_right_top = 0x7f0701b2;
        public static final int ksad_slide_profile_item_bg = 0x7f0701b3;
        public static final int ksad_slide_profile_item_bg_normal = 0x7f0701b4;
        public static final int ksad_slide_profile_item_bg_selected = 0x7f0701b5;
        public static final int ksad_slide_profile_item_play_icon = 0x7f0701b6;
        public static final int ksad_slide_profile_pause = 0x7f0701b7;
        public static final int ksad_slide_profile_play = 0x7f0701b8;
        public static final int ksad_splash_logo = 0x7f0701b9;
        public static final int ksad_splash_logo_bg = 0x7f0701ba;
        public static final int ksad_splash_mute = 0x7f0701bb;
        public static final int ksad_splash_mute_pressed = 0x7f0701bc;
        public static final int ksad_splash_preload = 0x7f0701bd;
        public static final int ksad_splash_sound_selector = 0x7f0701be;
        public static final int ksad_splash_unmute = 0x7f0701bf;
        public static final int ksad_splash_unmute_pressed = 0x7f0701c0;
        public static final int ksad_splash_vplus_close = 0x7f0701c1;
        public static final int ksad_toast_text = 0x7f0701c2;
        public static final int ksad_trend_list_logo_1 = 0x7f0701c3;
        public static final int ksad_trend_list_logo_2 = 0x7f0701c4;
        public static final int ksad_trend_list_logo_3 = 0x7f0701c5;
        public static final int ksad_trend_list_panel_bg = 0x7f0701c6;
        public static final int ksad_trend_list_panel_close_button = 0x7f0701c7;
        public static final int ksad_trend_panel_item_cover_bg = 0x7f0701c8;
        public static final int ksad_trend_title_bg = 0x7f0701c9;
        public static final int ksad_trends_rolling_bg = 0x7f0701ca;
        public static final int ksad_trends_rolling_up_arrow = 0x7f0701cb;
        public static final int ksad_tube_detail_tag_bg = 0x7f0701cc;
        public static final int ksad_tube_enter_arrow = 0x7f0701cd;
        public static final int ksad_tube_enter_icon = 0x7f0701ce;
        public static final int ksad_tube_episode_cover_bg = 0x7f0701cf;
        public static final int ksad_tube_episode_more_button = 0x7f0701d0;
        public static final int ksad_tube_fragment_loading_masker = 0x7f0701d1;
        public static final int ksad_tube_hot_episode_name_right_drawable = 0x7f0701d2;
        public static final int ksad_tube_name_shape_circle = 0x7f0701d3;
        public static final int ksad_tube_trend_episode_cover_marker_bg = 0x7f0701d4;
        public static final int ksad_tube_trend_title_drawable = 0x7f0701d5;
        public static final int ksad_video_actionbar_app_progress = 0x7f0701d6;
        public static final int ksad_video_actionbar_cover_bg = 0x7f0701d7;
        public static final int ksad_video_actionbar_cover_normal = 0x7f0701d8;
        public static final int ksad_video_actionbar_cover_pressed = 0x7f0701d9;
        public static final int ksad_video_actionbar_h5_bg = 0x7f0701da;
        public static final int ksad_video_app_12_bg = 0x7f0701db;
        public static final int ksad_video_app_16_bg = 0x7f0701dc;
        public static final int ksad_video_app_20_bg = 0x7f0701dd;
        public static final int ksad_video_btn_bg = 0x7f0701de;
        public static final int ksad_video_closedialog_bg = 0x7f0701df;
        public static final int ksad_video_install_bg = 0x7f0701e0;
        public static final int ksad_video_play = 0x7f0701e1;
        public static final int ksad_video_play_continue_bg = 0x7f0701e2;
        public static final int ksad_video_player_back_btn = 0x7f0701e3;
        public static final int ksad_video_player_exit_fullscreen_btn = 0x7f0701e4;
        public static final int ksad_video_player_fullscreen_btn = 0x7f0701e5;
        public static final int ksad_video_player_pause_btn = 0x7f0701e6;
        public static final int ksad_video_player_pause_center = 0x7f0701e7;
        public static final int ksad_video_player_play_btn = 0x7f0701e8;
        public static final int ksad_video_player_play_center = 0x7f0701e9;
        public static final int ksad_video_progress = 0x7f0701ea;
        public static final int ksad_video_progress_normal = 0x7f0701eb;
        public static final int ksad_video_reward_icon = 0x7f0701ec;
        public static final int ksad_video_seek_line = 0x7f0701ed;
        public static final int ksad_video_seek_thumb = 0x7f0701ee;
        public static final int ksad_video_skip_icon = 0x7f0701ef;
        public static final int ksad_video_sound_close = 0x7f0701f0;
        public static final int ksad_video_sound_open = 0x7f0701f1;
        public static final int ksad_video_sound_selector = 0x7f0701f2;
        public static final int ksad_video_water_mark_icon = 0x7f0701f3;
        public static final int ksad_water_logo = 0x7f0701f4;
        public static final int ksad_web_exit_intercept_dialog_bg = 0x7f0701f5;
        public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f0701f6;
        public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f0701f7;
        public static final int ksad_web_tip_bar_close_button = 0x7f0701f8;
        public static final int ksad_webview_titlebar_back = 0x7f0701f9;
        public static final int ksad_webview_titlebar_back_normal = 0x7f0701fa;
        public static final int ksad_widget_ad_ongoing_1 = 0x7f0701fb;
        public static final int ksad_widget_ad_ongoing_2 = 0x7f0701fc;
        public static final int ksad_widget_ad_resume_1 = 0x7f0701fd;
        public static final int ksad_widget_ad_resume_2 = 0x7f0701fe;
        /**
         * The ksad_ run ends at 0x7f0701fe, and the next 18 values, 0x1ff through 0x210, are
         * unused. This field takes 0x7f070211. navigation_empty_icon and the twelve notification_
         * fields then continue consecutively up to 0x7f07021e.
         */
        public static final int mtrl_tabs_default_indicator = 0x7f070211;
        public static final int navigation_empty_icon = 0x7f070212;
        public static final int notification_action_background = 0x7f070213;
        public static final int notification_bg = 0x7f070214;
        public static final int notification_bg_low = 0x7f070215;
        public static final int notification_bg_low_normal = 0x7f070216;
        public static final int notification_bg_low_pressed = 0x7f070217;
        public static final int notification_bg_normal = 0x7f070218;
        public static final int notification_bg_normal_pressed = 0x7f070219;
        public static final int notification_icon_background = 0x7f07021a;
        public static final int notification_template_icon_bg = 0x7f07021b;
        public static final int notification_template_icon_low_bg = 0x7f07021c;
        public static final int notification_tile_bg = 0x7f07021d;
        public static final int notify_panel_notification_icon_bg = 0x7f07021e;
        /**
         * The qfq_ group starts after one unused value, 0x7f07021f. Unlike the other groups, it
         * mixes two kinds of field. Most have literal initializers, while thirteen are declared
         * with no value and receive one in the static block at the end of the class. Three values,
         * 0x222 to 0x224, are unused between qfq_ad_arrow_wh and qfq_corner_dialog.
         */
        public static final int qfq_ad_arrow = 0x7f070220;
        public static final int qfq_ad_arrow_wh = 0x7f070221;
        public static final int qfq_corner_dialog = 0x7f070225;
        public static final int qfq_dl_reward_btn_shape = 0x7f070226;
        /**
         * This is a blank final: it is declared with no initializer, so it is not a compile-time
         * constant. The static block sets it once to 0x7f070227, which fills the slot between
         * qfq_dl_reward_btn_shape at 0x226 and qfq_gdt_background_circle at 0x228. Readers load it
         * at run time, and the first such read triggers class initialization. It also cannot serve
         * as a switch case label or an annotation value, whereas its literal-initialized
         * neighbours can.
         */
        public static final int qfq_dw_reward_btn_shape;
        public static final int qfq_gdt_background_circle = 0x7f070228;
        /**
         * The static block sets this field to 0x7f07022a. No field uses the value 0x7f070229
         * between qfq_gdt_background_circle and this one, so the two differ by two rather than
         * one.
         */
        public static final int qfq_loading;
        public static final int qfq_net_error_btn_shape = 0x7f07022b;
        public static final int qfq_normal_battery = 0x7f07022c;
        /**
         * This blank final is set to 0x7f07022d, between qfq_normal_battery at 0x22c and
         * qfq_normal_exit at 0x22e. Java requires each blank static final to be assigned exactly
         * once in a static initializer. Removing its assignment, or adding a second one, is a
         * compile error.
         */
        public static final int qfq_normal_bg;
        public static final int qfq_normal_exit = 0x7f07022e;
        public static final int qfq_normal_menu_bg = 0x7f07022f;
        /**
         * This field receives 0x7f070230 in the static block. qfq_normal_menu_bg at 0x22f and
         * qfq_normal_phone at 0x231 bracket it, so the qfq_normal_ values stay contiguous.
         */
        public static final int qfq_normal_open;
        public static final int qfq_normal_phone = 0x7f070231;
        public static final int qfq_normal_pic = 0x7f070232;
        public static final int qfq_normal_set = 0x7f070233;
        public static final int qfq_normal_set_bg = 0x7f070234;
        public static final int qfq_normal_setting = 0x7f070235;
        /**
         * This field receives 0x7f070236 in the static block. It sits between qfq_normal_setting
         * at 0x235 and qfq_noti_white at 0x237.
         */
        public static final int qfq_normal_stop;
        public static final int qfq_noti_white = 0x7f070237;
        /**
         * This field and the next one are blank finals, assigned 0x7f070238 and 0x7f070239 in the
         * static block. Together they fill the two values between qfq_noti_white at 0x237 and
         * qfq_page_ad_get_01 at 0x23a.
         */
        public static final int qfq_pack_video_icon;
        public static final int qfq_pack_video_white_icon;
        /**
         * The twelve qfq_page_ad_get_ frames use zero-padded suffixes, so sorted order and numeric
         * order agree. Frame n is 0x7f07023a plus n minus one, which gives 0x7f070245 for frame
         * 12. This differs from ksad_loading_, where _10 falls between _1 and _2.
         */
        public static final int qfq_page_ad_get_01 = 0x7f07023a;
        public static final int qfq_page_ad_get_02 = 0x7f07023b;
        public static final int qfq_page_ad_get_03 = 0x7f07023c;
        public static final int qfq_page_ad_get_04 = 0x7f07023d;
        public static final int qfq_page_ad_get_05 = 0x7f07023e;
        public static final int qfq_page_ad_get_06 = 0x7f07023f;
        public static final int qfq_page_ad_get_07 = 0x7f070240;
        public static final int qfq_page_ad_get_08 = 0x7f070241;
        public static final int qfq_page_ad_get_09 = 0x7f070242;
        public static final int qfq_page_ad_get_10 = 0x7f070243;
        public static final int qfq_page_ad_get_11 = 0x7f070244;
        public static final int qfq_page_ad_get_12 = 0x7f070245;
        /**
         * This blank final follows the twelve frames. The static block sets it to 0x7f070246, the
         * value right after qfq_page_ad_get_12 at 0x245.
         */
        public static final int qfq_page_ad_get_anim;
        public static final int qfq_popwindow_btn_v2 = 0x7f070247;
        public static final int qfq_popwindow_reward_btn_shape = 0x7f070248;
        /**
         * This field is assigned 0x7f070249 in the static block. It sits between
         * qfq_popwindow_reward_btn_shape at 0x248 and qfq_popwindow_topbg_btn_shape at 0x24a.
         */
        public static final int qfq_popwindow_timer_btn_shape;
        public static final int qfq_popwindow_topbg_btn_shape = 0x7f07024a;
        public static final int qfq_red_pack_bg = 0x7f07024b;
        public static final int qfq_red_pack_bg_2 = 0x7f07024c;
        /**
         * This field is assigned 0x7f07024d in the static block. It is not a constant variable, so
         * a class that reads it holds a reference to this field rather than a copy of the number.
         * That differs from qfq_red_pack_bg_2 just above, whose literal is copied into readers.
         */
        public static final int qfq_red_pack_click_bg;
        public static final int qfq_red_pack_close = 0x7f07024e;
        public static final int qfq_red_pack_open = 0x7f07024f;
        /**
         * This field is assigned 0x7f070250 in the static block. It sits between qfq_red_pack_open
         * at 0x24f and qfq_red_take_bg at 0x251.
         */
        public static final int qfq_red_pack_unclick_bg;
        public static final int qfq_red_take_bg = 0x7f070251;
        public static final int qfq_red_take_tip_bg = 0x7f070252;
        public static final int qfq_ripple_bg = 0x7f070253;
        /**
         * This field and qfq_web_error are blank finals set to 0x7f070256 and 0x7f070257. No field
         * uses the two values 0x254 and 0x255 after qfq_ripple_bg at 0x253, so qfq_web_404 lands
         * three above it.
         */
        public static final int qfq_web_404;
        public static final int qfq_web_error;
        /**
         * The eight qfq_web_loading_ frames are zero-padded and consecutive: frame n is 0x7f070258
         * plus n minus one. So _08 is 0x7f07025f, and qfq_web_loading_animlist takes the next
         * value, 0x7f070260.
         */
        public static final int qfq_web_loading_01 = 0x7f070258;
        public static final int qfq_web_loading_02 = 0x7f070259;
        public static final int qfq_web_loading_03 = 0x7f07025a;
        public static final int qfq_web_loading_04 = 0x7f07025b;
        public static final int qfq_web_loading_05 = 0x7f07025c;
        public static final int qfq_web_loading_06 = 0x7f07025d;
        public static final int qfq_web_loading_07 = 0x7f07025e;
        public static final int qfq_web_loading_08 = 0x7f07025f;
        public static final int qfq_web_loading_animlist = 0x7f070260;
        /**
         * The one_ fields run 0x261 to 0x263 and the three_ fields run 0x265 to 0x267.
         * qfq_web_refresh_btn_bg at 0x264 falls between them, in line with the sorted names, so
         * the two families are not one run.
         */
        public static final int qfq_web_one_back = 0x7f070261;
        public static final int qfq_web_one_close = 0x7f070262;
        public static final int qfq_web_one_refresh = 0x7f070263;
        public static final int qfq_web_refresh_btn_bg = 0x7f070264;
        public static final int qfq_web_three_back = 0x7f070265;
        public static final int qfq_web_three_close = 0x7f070266;
        public static final int qfq_web_three_refresh = 0x7f070267;
        /**
         * qfq_web_three_refresh ends the qfq_ group at 0x7f070267. Six values, 0x268 to 0x26d, go
         * unused before this field at 0x7f07026e.
         */
        public static final int shape_corner_14dp = 0x7f07026e;
        /**
         * The largest hole in the table comes just before this field: no field is assigned any of
         * the 42 values 0x26f through 0x298. 0x298 is 664 and 0x26f is 623, and 664 minus 623 plus
         * one is 42.
         */
        public static final int tooltip_frame_dark = 0x7f070299;
        public static final int tooltip_frame_light = 0x7f07029a;
        /**
         * The tt_ group runs 128 fields from 0x7f07029b to 0x7f07031a. 0x31a is 794 and 0x29b is
         * 667, so the span is 794 minus 667 plus one, or 128 values. tt_ad_logo fills slot 0x2a0
         * from the static block, which leaves no holes.
         */
        public static final int tt_ad_backup_bk = 0x7f07029b;
        public static final int tt_ad_backup_bk2 = 0x7f07029c;
        public static final int tt_ad_cover_btn_begin_bg = 0x7f07029d;
        public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f07029e;
        public static final int tt_ad_download_progress_bar_horizontal = 0x7f07029f;
        /**
         * This is the only blank final outside the qfq_ names. The static block sets it to
         * 0x7f0702a0, between tt_ad_download_progress_bar_horizontal at 0x29f and
         * tt_ad_logo_background at 0x2a1. Its tt_ad_logo_ neighbours are ordinary constants, so
         * changing them requires recompiling their readers. Readers of this field pick up a
         * changed value without that.
         */
        public static final int tt_ad_logo;
        public static final int tt_ad_logo_background = 0x7f0702a1;
        public static final int tt_ad_logo_reward_full = 0x7f0702a2;
        public static final int tt_ad_logo_small = 0x7f0702a3;
        public static final int tt_ad_logo_small_rectangle = 0x7f0702a4;
        public static final int tt_ad_skip_btn_bg = 0x7f0702a5;
        public static final int tt_adinfo_dialog_corner_bg = 0x7f0702a6;
        public static final int tt_app_detail_back_btn = 0x7f0702a7;
        public static final int tt_app_detail_bg = 0x7f0702a8;
        public static final int tt_app_detail_black = 0x7f0702a9;
        public static final int tt_app_detail_info = 0x7f0702aa;
        public static final int tt_appdownloader_action_bg = 0x7f0702ab;
        public static final int tt_appdownloader_action_new_bg = 0x7f0702ac;
        public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0702ad;
        public static final int tt_appdownloader_detail_download_success_bg = 0x7f0702ae;
        public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0702af;
        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0702b0;
        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0702b1;
        public static final int tt_back_video = 0x7f0702b2;
        public static final int tt_backup_btn_1 = 0x7f0702b3;
        public static final int tt_backup_btn_2 = 0x7f0702b4;
        public static final int tt_browser_download_selector = 0x7f0702b5;
        public static final int tt_browser_progress_style = 0x7f0702b6;
        public static final int tt_circle_solid_mian = 0x7f0702b7;
        public static final int tt_close_move_detail = 0x7f0702b8;
        public static final int tt_close_move_details_normal = 0x7f0702b9;
        public static final int tt_close_move_details_pressed = 0x7f0702ba;
        public static final int tt_comment_tv = 0x7f0702bb;
        public static final int tt_common_download_bg = 0x7f0702bc;
        public static final int tt_common_download_btn_bg = 0x7f0702bd;
        public static final int tt_custom_dialog_bg = 0x7f0702be;
        public static final int tt_detail_video_btn_bg = 0x7f0702bf;
        public static final int tt_dislike_bottom_seletor = 0x7f0702c0;
        public static final int tt_dislike_cancle_bg_selector = 0x7f0702c1;
        public static final int tt_dislike_dialog_bg = 0x7f0702c2;
        public static final int tt_dislike_flowlayout_tv_bg = 0x7f0702c3;
        public static final int tt_dislike_icon = 0x7f0702c4;
        public static final int tt_dislike_icon2 = 0x7f0702c5;
        public static final int tt_dislike_icon_inter_night = 0x7f0702c6;
        public static final int tt_dislike_icon_night = 0x7f0702c7;
        public static final int tt_dislike_middle_seletor = 0x7f0702c8;
        public static final int tt_dislike_son_tag = 0x7f0702c9;
        public static final int tt_dislike_top_bg = 0x7f0702ca;
        public static final int tt_dislike_top_seletor = 0x7f0702cb;
        public static final int tt_download_btn_bg = 0x7f0702cc;
        public static final int tt_download_corner_bg = 0x7f0702cd;
        public static final int tt_download_dialog_btn_bg = 0x7f0702ce;
        public static final int tt_draw_back_bg = 0x7f0702cf;
        public static final int tt_enlarge_video = 0x7f0702d0;
        public static final int tt_forward_video = 0x7f0702d1;
        public static final int tt_install_bk = 0x7f0702d2;
        public static final int tt_install_btn_bk = 0x7f0702d3;
        public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0702d4;
        public static final int tt_leftbackicon_selector = 0x7f0702d5;
        public static final int tt_leftbackicon_selector_for_dark = 0x7f0702d6;
        public static final int tt_lefterbackicon_titlebar = 0x7f0702d7;
        public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0702d8;
        public static final int tt_lefterbackicon_titlebar_press = 0x7f0702d9;
        public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0702da;
        /**
         * Paired names are not always adjacent in value: tt_mute is 0x7f0702db while tt_unmute is
         * 0x7f070313, because many tt_ names sort between them. tt_splash_mute and
         * tt_splash_unmute, by contrast, sit next to each other at 0x307 and 0x308.
         */
        public static final int tt_mute = 0x7f0702db;
        public static final int tt_mute_btn_bg = 0x7f0702dc;
        public static final int tt_new_pause_video = 0x7f0702dd;
        public static final int tt_new_pause_video_press = 0x7f0702de;
        public static final int tt_new_play_video = 0x7f0702df;
        public static final int tt_normalscreen_loading = 0x7f0702e0;
        public static final int tt_open_app_detail_download_btn_bg = 0x7f0702e1;
        public static final int tt_open_app_detail_list_item = 0x7f0702e2;
        public static final int tt_play_movebar_textpage = 0x7f0702e3;
        public static final int tt_playable_btn_bk = 0x7f0702e4;
        public static final int tt_playable_l_logo = 0x7f0702e5;
        public static final int tt_playable_progress_style = 0x7f0702e6;
        public static final int tt_refreshing_video_textpage = 0x7f0702e7;
        public static final int tt_refreshing_video_textpage_normal = 0x7f0702e8;
        public static final int tt_refreshing_video_textpage_pressed = 0x7f0702e9;
        public static final int tt_reward_countdown_bg = 0x7f0702ea;
        public static final int tt_reward_dislike_icon = 0x7f0702eb;
        public static final int tt_reward_full_new_bar_bg = 0x7f0702ec;
        public static final int tt_reward_full_new_bar_btn_bg = 0x7f0702ed;
        public static final int tt_reward_full_video_backup_btn_bg = 0x7f0702ee;
        public static final int tt_reward_video_download_btn_bg = 0x7f0702ef;
        public static final int tt_right_arrow = 0x7f0702f0;
        public static final int tt_seek_progress = 0x7f0702f1;
        public static final int tt_seek_thumb = 0x7f0702f2;
        public static final int tt_seek_thumb_fullscreen = 0x7f0702f3;
        public static final int tt_seek_thumb_fullscreen_press = 0x7f0702f4;
        public static final int tt_seek_thumb_fullscreen_selector = 0x7f0702f5;
        public static final int tt_seek_thumb_normal = 0x7f0702f6;
        public static final int tt_seek_thumb_press = 0x7f0702f7;
        public static final int tt_shadow_btn_back = 0x7f0702f8;
        public static final int tt_shadow_btn_back_withoutnight = 0x7f0702f9;
        public static final int tt_shadow_fullscreen_top = 0x7f0702fa;
        public static final int tt_shadow_lefterback_titlebar = 0x7f0702fb;
        public static final int tt_shadow_lefterback_titlebar_press = 0x7f0702fc;
        public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0702fd;
        public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0702fe;
        public static final int tt_shrink_fullscreen = 0x7f0702ff;
        public static final int tt_shrink_video = 0x7f070300;
        public static final int tt_skip_text_bg = 0x7f070301;
        public static final int tt_splash_ad_backup_bg = 0x7f070302;
        public static final int tt_splash_ad_backup_btn_bg = 0x7f070303;
        public static final int tt_splash_ad_logo = 0x7f070304;
        public static final int tt_splash_click_bar_go = 0x7f070305;
        public static final int tt_splash_click_bar_style = 0x7f070306;
        public static final int tt_splash_mute = 0x7f070307;
        public static final int tt_splash_unmute = 0x7f070308;
        public static final int tt_star_empty_bg = 0x7f070309;
        public static final int tt_star_full_bg = 0x7f07030a;
        public static final int tt_stop_movebar_textpage = 0x7f07030b;
        public static final int tt_suggestion_logo = 0x7f07030c;
        public static final int tt_titlebar_close_drawable = 0x7f07030d;
        public static final int tt_titlebar_close_for_dark = 0x7f07030e;
        public static final int tt_titlebar_close_press = 0x7f07030f;
        public static final int tt_titlebar_close_press_for_dark = 0x7f070310;
        public static final int tt_titlebar_close_seletor = 0x7f070311;
        public static final int tt_titlebar_close_seletor_for_dark = 0x7f070312;
        public static final int tt_unmute = 0x7f070313;
        public static final int tt_video_black_desc_gradient = 0x7f070314;
        public static final int tt_video_close_drawable = 0x7f070315;
        public static final int tt_video_loading_progress_bar = 0x7f070316;
        public static final int tt_video_progress_drawable = 0x7f070317;
        public static final int tt_video_traffic_continue_play_bg = 0x7f070318;
        public static final int tt_white_lefterbackicon_titlebar = 0x7f070319;
        public static final int tt_white_lefterbackicon_titlebar_press = 0x7f07031a;
        /**
         * The eleven ttdownloader_ fields continue straight on from
         * tt_white_lefterbackicon_titlebar_press at 0x31a. They run from 0x7f07031b to 0x7f070325.
         */
        public static final int ttdownloader_bg_appinfo_btn = 0x7f07031b;
        public static final int ttdownloader_bg_appinfo_dialog = 0x7f07031c;
        public static final int ttdownloader_bg_button_blue_corner = 0x7f07031d;
        public static final int ttdownloader_bg_kllk_btn1 = 0x7f07031e;
        public static final int ttdownloader_bg_kllk_btn2 = 0x7f07031f;
        public static final int ttdownloader_bg_transparent = 0x7f070320;
        public static final int ttdownloader_bg_white_corner = 0x7f070321;
        public static final int ttdownloader_dash_line = 0x7f070322;
        public static final int ttdownloader_icon_back_arrow = 0x7f070323;
        public static final int ttdownloader_icon_download = 0x7f070324;
        /**
         * This is the highest value in the table, 0x7f070325. From 0x0006 to 0x0325 the low half
         * spans 800 values. The 683 fields use 683 of them, and the other 117 are the unused
         * values between groups.
         */
        public static final int ttdownloader_icon_yes = 0x7f070325;

        static {
            // This block runs once, when the class is initialized, and gives each of the fourteen
            // blank finals its value. Only these fields wait on it; the literal-initialized fields
            // are constant variables and already hold their values. Each field assigned here must
            // be declared final with no initializer above, and must be assigned exactly once.
            // Otherwise the class does not compile.
            qfq_dw_reward_btn_shape = 0x7f070227;
            qfq_loading = 0x7f07022a;
            qfq_normal_bg = 0x7f07022d;
            qfq_normal_open = 0x7f070230;
            qfq_normal_stop = 0x7f070236;
            qfq_pack_video_icon = 0x7f070238;
            qfq_pack_video_white_icon = 0x7f070239;
            // qfq_page_ad_get_anim is assigned here rather than at its declaration, so other
            // classes read 0x7f070246 from this class at run time instead of holding a copy. A
            // change here therefore reaches them without recompiling them.
            qfq_page_ad_get_anim = 0x7f070246;
            qfq_popwindow_timer_btn_shape = 0x7f070249;
            qfq_red_pack_click_bg = 0x7f07024d;
            qfq_red_pack_unclick_bg = 0x7f070250;
            qfq_web_404 = 0x7f070256;
            qfq_web_error = 0x7f070257;
            // This is the last assignment. The block lists its fields in the same order as their
            // declarations, so the assigned values rise from 0x7f070227 to this one, 0x7f0702a0.
            tt_ad_logo = 0x7f0702a0;
        }

        /**
         * The constructor is private and empty, so no code outside the class can create an
         * instance. Together with final on the type, this leaves the fields reachable only through
         * the class name.
         */
        private R$drawable() {
        }
}
