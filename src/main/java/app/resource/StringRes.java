/*
 * Declares named int constants for string entries and no behaviour. Each value begins with 0x7f10
 * and the values rise with name order, so they are distinct from one another and from the other
 * classes in this package. As compile-time constants they are copied into referring classes when
 * those classes are compiled.
 */
package app.resource;

public final class StringRes
{

    /**
     * The abc_ entries fill 0x7f1000f1 to 0x7f10010b without a gap, 27 values.
     */
    public static final int abc_action_bar_home_description = 0x7f1000f1;
    public static final int abc_action_bar_up_description = 0x7f1000f2;
    public static final int abc_action_menu_overflow_description = 0x7f1000f3;
    public static final int abc_action_mode_done = 0x7f1000f4;
    public static final int abc_activity_chooser_view_see_all = 0x7f1000f5;
    public static final int abc_activitychooserview_choose_application = 0x7f1000f6;
    public static final int abc_capital_off = 0x7f1000f7;
    public static final int abc_capital_on = 0x7f1000f8;
    public static final int abc_menu_alt_shortcut_label = 0x7f1000f9;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f1000fa;
    public static final int abc_menu_delete_shortcut_label = 0x7f1000fb;
    public static final int abc_menu_enter_shortcut_label = 0x7f1000fc;
    public static final int abc_menu_function_shortcut_label = 0x7f1000fd;
    public static final int abc_menu_meta_shortcut_label = 0x7f1000fe;
    public static final int abc_menu_shift_shortcut_label = 0x7f1000ff;
    /**
     * The count carries past 0x00ff into 0x0100 here; the values are plain ints, so 0x7f1000ff
     * plus one is 0x7f100100.
     */
    public static final int abc_menu_space_shortcut_label = 0x7f100100;
    public static final int abc_menu_sym_shortcut_label = 0x7f100101;
    public static final int abc_prepend_shortcut_label = 0x7f100102;
    public static final int abc_search_hint = 0x7f100103;
    public static final int abc_searchview_description_clear = 0x7f100104;
    public static final int abc_searchview_description_query = 0x7f100105;
    public static final int abc_searchview_description_search = 0x7f100106;
    public static final int abc_searchview_description_submit = 0x7f100107;
    public static final int abc_searchview_description_voice = 0x7f100108;
    public static final int abc_shareactionprovider_share_with = 0x7f100109;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10010a;
    public static final int abc_toolbar_collapse_description = 0x7f10010b;
    /**
     * The last two names jump to 0x7f10017e and 0x7f10017f, leaving the numbers between 0x7f10010b
     * and them unnamed here.
     */
    public static final int search_menu_title = 0x7f10017e;
    public static final int status_bar_notification_info_overflow = 0x7f10017f;

    /**
     * Empty public constructor; the class has no instance state.
     */
    public StringRes()
    {
    }
}
