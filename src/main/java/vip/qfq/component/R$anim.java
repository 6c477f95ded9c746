/*
 * Holds integer identifiers for animation resources as public static final constants, one per
 * named entry, listed by name with values that rise in the same order. Nothing is computed at run
 * time: callers read a field and pass the number wherever an animation identifier is expected.
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it, and a changed number here only reaches callers once they are recompiled.
 */
package vip.qfq.component;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated and serves purely as a namespace for the constants.
 */
public final class R$anim {
    /**
     * Every value in this class has the same upper sixteen bits, 0x7f01, and no two fields hold
     * the same number, so each value maps back to exactly one name.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The btn_checkbox and btn_radio entries run without a break from 0x7f01000d to 0x7f010018,
     * twelve consecutive values for their twelve fields.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
    public static final int design_bottom_sheet_slide_in = 0x7f010019;
    public static final int design_bottom_sheet_slide_out = 0x7f01001a;
    public static final int design_snackbar_in = 0x7f01001b;
    public static final int design_snackbar_out = 0x7f01001c;
    public static final int dy_bottom_in = 0x7f01001d;
    public static final int dy_bottom_out = 0x7f01001e;
    public static final int fragment_close_enter = 0x7f01001f;
    public static final int fragment_close_exit = 0x7f010020;
    public static final int fragment_fade_enter = 0x7f010021;
    public static final int fragment_fade_exit = 0x7f010022;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010023;
    public static final int fragment_open_enter = 0x7f010024;
    public static final int fragment_open_exit = 0x7f010025;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;
    public static final int mtrl_card_lowers_interpolator = 0x7f010028;
    /**
     * The qfq_ entries span 0x7f01002b to 0x7f010032, eight consecutive values for their eight
     * fields.
     */
    public static final int qfq_360_anim_rotate = 0x7f01002b;
    public static final int qfq_alpha_in = 0x7f01002c;
    public static final int qfq_alpha_out = 0x7f01002d;
    public static final int qfq_bottom_anim_enter = 0x7f01002e;
    public static final int qfq_bottom_anim_exit = 0x7f01002f;
    public static final int qfq_breathe_anim = 0x7f010030;
    public static final int qfq_right_anim_enter = 0x7f010031;
    public static final int qfq_right_anim_exit = 0x7f010032;
    public static final int slide_right_in = 0x7f010034;
    public static final int slide_up = 0x7f010035;
    public static final int tt_dislike_animation_dismiss = 0x7f010037;
    public static final int tt_dislike_animation_show = 0x7f010038;

    /**
     * Its private access stops other classes from creating instances, so every field is reached
     * statically.
     */
    private R$anim() {
    }
}
