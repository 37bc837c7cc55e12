/*
 * Maps string names to fixed int identifiers, one public static final field per name, so callers
 * can refer to a string by constant rather than by literal number. The class holds no state or
 * behaviour beyond these constants and cannot be instantiated. Values rise in the same order as
 * the names sort alphabetically. Each field is a compile-time constant, so javac copies its value
 * into calling code, and a caller compiled against an older value keeps that value until it is
 * recompiled.
 */
package com.blankj.utilcode;

public final class R$string {
    /**
     * The 27 abc_ fields from here to abc_toolbar_collapse_description take the consecutive values
     * 2131951623 through 2131951649, since 2131951649 minus 2131951623 plus one is 27; the same
     * names carry the same values in the other two classes.
     */
    public static final int abc_action_bar_home_description = 2131951623;
    public static final int abc_action_bar_up_description = 2131951624;
    public static final int abc_action_menu_overflow_description = 2131951625;
    public static final int abc_action_mode_done = 2131951626;
    public static final int abc_activity_chooser_view_see_all = 2131951627;
    public static final int abc_activitychooserview_choose_application = 2131951628;
    public static final int abc_capital_off = 2131951629;
    public static final int abc_capital_on = 2131951630;
    public static final int abc_menu_alt_shortcut_label = 2131951631;
    public static final int abc_menu_ctrl_shortcut_label = 2131951632;
    public static final int abc_menu_delete_shortcut_label = 2131951633;
    public static final int abc_menu_enter_shortcut_label = 2131951634;
    public static final int abc_menu_function_shortcut_label = 2131951635;
    public static final int abc_menu_meta_shortcut_label = 2131951636;
    public static final int abc_menu_shift_shortcut_label = 2131951637;
    public static final int abc_menu_space_shortcut_label = 2131951638;
    public static final int abc_menu_sym_shortcut_label = 2131951639;
    public static final int abc_prepend_shortcut_label = 2131951640;
    public static final int abc_search_hint = 2131951641;
    public static final int abc_searchview_description_clear = 2131951642;
    public static final int abc_searchview_description_query = 2131951643;
    public static final int abc_searchview_description_search = 2131951644;
    public static final int abc_searchview_description_submit = 2131951645;
    public static final int abc_searchview_description_voice = 2131951646;
    public static final int abc_shareactionprovider_share_with = 2131951647;
    public static final int abc_shareactionprovider_share_with_application = 2131951648;
    public static final int abc_toolbar_collapse_description = 2131951649;
    public static final int appbar_scrolling_view_behavior = 2131951853;
    public static final int bottom_sheet_behavior = 2131951900;
    /**
     * Values are not required to be contiguous: this field is 2131951918 and the next is
     * 2131951920, so 2131951919 is not declared in this class.
     */
    public static final int character_counter_content_description = 2131951918;
    public static final int character_counter_pattern = 2131951920;
    public static final int fab_transformation_scrim_behavior = 2131952268;
    public static final int fab_transformation_sheet_behavior = 2131952269;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952451;
    public static final int mtrl_chip_close_icon_content_description = 2131952659;
    public static final int password_toggle_content_description = 2131952756;
    public static final int path_password_eye = 2131952757;
    public static final int path_password_eye_mask_strike_through = 2131952758;
    public static final int path_password_eye_mask_visible = 2131952759;
    public static final int path_password_strike_through = 2131952760;
    public static final int search_menu_title = 2131952873;
    public static final int status_bar_notification_info_overflow = 2131952955;

    /**
     * The private constructor, together with final on the class, means the type is used only
     * through its static fields, and no instance or subclass can be created outside it.
     */
    private R$string() {
    }
}
