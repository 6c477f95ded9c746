/*
 * Holds animator resource identifiers as compile-time int constants that callers read statically.
 * Each value is inlined into compiled callers, which must be rebuilt to see any change.
 */
package vip.qfq.component;

/**
 * Final, with only a private constructor, so it acts purely as a holder of constants.
 */
public final class R$animator {
    /**
     * Every value here begins with 0x7f02, unlike the 0x7f01 prefix of the animation identifiers,
     * so the two groups never share a number.
     */
    public static final int design_appbar_state_list_animator = 0x7f020000;
    public static final int design_fab_hide_motion_spec = 0x7f020001;
    public static final int design_fab_show_motion_spec = 0x7f020002;
    public static final int ksad_design_appbar_state_list_animator = 0x7f020003;
    public static final int mtrl_btn_state_list_anim = 0x7f020008;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020009;
    public static final int mtrl_card_state_list_anim = 0x7f02000a;
    public static final int mtrl_chip_state_list_anim = 0x7f02000b;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000e;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000f;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020010;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020011;
    public static final int mtrl_fab_show_motion_spec = 0x7f020012;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020013;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020014;

    private R$animator() {
    }
}
