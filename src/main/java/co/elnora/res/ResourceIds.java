/*
 * Maps names to Android resource ids, grouped by kind into nested classes of int constants, plus
 * attribute-id arrays with the index of each attribute. Each id packs three fields into one int:
 * the top byte is the package, the next byte the type and the low 16 bits the entry. For example,
 * abc_fade_in = 2130771968 = 0x7F010000 is package 0x7F, type 0x01, entry 0. Within a group the
 * values rise as the names rise, but they are not contiguous across a whole group. The file holds
 * no methods, only values.
 */
package co.elnora.res;

/**
 * Every int field below is a compile-time constant, which javac copies into each class that reads
 * it, so a changed value takes effect in a caller only after that caller is recompiled. The int[]
 * fields are not constants in that sense and are read at run time.
 */
public final class ResourceIds {

	/**
	 * The group spans two types: the abc_ and tooltip_ entries use type 0x01, while enter, exit
	 * and the circles use type 0x02. So ordering by name does not give ordering by value:
	 * tooltip_enter, 2130771992 = 0x7F010018, comes last by name yet is smaller than third_circle,
	 * 2130837523 = 0x7F020013.
	 */
	public static final class AnimIds {
		/**
		 * The ten abc_ values run from entry 0 here to entry 9 at abc_slide_out_top (2130771977 =
		 * 0x7F010009), one apart with no gaps, so each equals abc_fade_in plus its position in the
		 * run.
		 */
		public static final int abc_fade_in = 2130771968;
		public static final int abc_fade_out = 2130771969;
		public static final int abc_grow_fade_in_from_bottom = 2130771970;
		public static final int abc_popup_enter = 2130771971;
		public static final int abc_popup_exit = 2130771972;
		public static final int abc_shrink_fade_out_from_bottom = 2130771973;
		public static final int abc_slide_in_bottom = 2130771974;
		public static final int abc_slide_in_top = 2130771975;
		public static final int abc_slide_out_bottom = 2130771976;
		public static final int abc_slide_out_top = 2130771977;
		/**
		 * The names enter and exit are short and generic. Qualify them as AnimIds.enter and
		 * AnimIds.exit when other groups are imported. These and the circles are in type 0x02,
		 * with their entry numbers kept, since aapt keeps type 0x01 for attr.
		 */
		public static final int enter = 2130837519;
		/**
		 * exit is entry 16 of type 0x02, one above enter at entry 15 (0x7F02000F); first_circle,
		 * second_circle and third_circle take entries 17, 18 and 19.
		 */
		public static final int exit = 2130837520;
		public static final int first_circle = 2130837521;
		public static final int second_circle = 2130837522;
		public static final int third_circle = 2130837523;
		/**
		 * Back in type 0x01, tooltip_enter is entry 24 (0x7F010018) and tooltip_exit is entry 25,
		 * so the numbers jump from 9 to 24 and none of entries 10 to 23 appears in this group.
		 */
		public static final int tooltip_enter = 2130771992;
		public static final int tooltip_exit = 2130771993;
	}

	/**
	 * Every value lies in 0x7F080000 to 0x7F08FFFF, type 0x08, from entry 6
	 * (abc_ab_share_pack_mtrl_alpha, 2131230726) to entry 314 (violet_tooltip, 2131231034 =
	 * 0x7F08013A).
	 */
	public static final class DrawableIds {

		/**
		 * Entries 6 to 88 run without a gap from here down to abc_vector_test (2131230808 =
		 * 0x7F080058), so inside this run a value is 2131230726 plus the field's position; for
		 * example abc_ic_voice_search_api_material, 37 places on, is 2131230763.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
		public static final int abc_action_bar_item_background_material = 2131230727;
		public static final int abc_btn_borderless_material = 2131230728;
		public static final int abc_btn_check_material = 2131230729;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
		public static final int abc_btn_colored_material = 2131230732;
		public static final int abc_btn_default_mtrl_shape = 2131230733;
		public static final int abc_btn_radio_material = 2131230734;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
		public static final int abc_cab_background_internal_bg = 2131230739;
		public static final int abc_cab_background_top_material = 2131230740;
		public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
		public static final int abc_control_background_material = 2131230742;
		public static final int abc_dialog_material_background = 2131230743;
		public static final int abc_edit_text_material = 2131230744;
		public static final int abc_ic_ab_back_material = 2131230745;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
		public static final int abc_ic_clear_material = 2131230747;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
		public static final int abc_ic_go_search_api_material = 2131230749;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
		public static final int abc_ic_menu_overflow_material = 2131230752;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
		public static final int abc_ic_search_api_material = 2131230756;
		public static final int abc_ic_star_black_16dp = 2131230757;
		public static final int abc_ic_star_black_36dp = 2131230758;
		public static final int abc_ic_star_black_48dp = 2131230759;
		public static final int abc_ic_star_half_black_16dp = 2131230760;
		public static final int abc_ic_star_half_black_36dp = 2131230761;
		public static final int abc_ic_star_half_black_48dp = 2131230762;
		public static final int abc_ic_voice_search_api_material = 2131230763;
		public static final int abc_item_background_holo_dark = 2131230764;
		public static final int abc_item_background_holo_light = 2131230765;
		public static final int abc_list_divider_mtrl_alpha = 2131230766;
		public static final int abc_list_focused_holo = 2131230767;
		public static final int abc_list_longpressed_holo = 2131230768;
		public static final int abc_list_pressed_holo_dark = 2131230769;
		public static final int abc_list_pressed_holo_light = 2131230770;
		public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
		public static final int abc_list_selector_background_transition_holo_light = 2131230772;
		public static final int abc_list_selector_disabled_holo_dark = 2131230773;
		public static final int abc_list_selector_disabled_holo_light = 2131230774;
		public static final int abc_list_selector_holo_dark = 2131230775;
		public static final int abc_list_selector_holo_light = 2131230776;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
		public static final int abc_popup_background_mtrl_mult = 2131230778;
		public static final int abc_ratingbar_indicator_material = 2131230779;
		public static final int abc_ratingbar_material = 2131230780;
		public static final int abc_ratingbar_small_material = 2131230781;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
		public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
		public static final int abc_seekbar_thumb_material = 2131230787;
		public static final int abc_seekbar_tick_mark_material = 2131230788;
		public static final int abc_seekbar_track_material = 2131230789;
		public static final int abc_spinner_mtrl_am_alpha = 2131230790;
		public static final int abc_spinner_textfield_background_material = 2131230791;
		public static final int abc_switch_thumb_material = 2131230792;
		public static final int abc_switch_track_mtrl_alpha = 2131230793;
		public static final int abc_tab_indicator_material = 2131230794;
		public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
		public static final int abc_text_cursor_material = 2131230796;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
		public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
		public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
		public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
		public static final int abc_textfield_default_mtrl_alpha = 2131230804;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
		public static final int abc_textfield_search_material = 2131230807;
		public static final int abc_vector_test = 2131230808;
		/**
		 * From here the values skip: blue_tooltip is entry 110 (0x6E), close is 125 and
		 * green_tooltip is 200, so the gaps differ and no id can be worked out from its neighbour.
		 */
		public static final int blue_tooltip = 2131230830;
		/**
		 * The name close also appears in ViewIds with another value, 2131361877; both are plain
		 * int, so using the wrong one still compiles. Qualify them as DrawableIds.close and
		 * ViewIds.close when both groups are imported.
		 */
		public static final int close = 2131230845;
		public static final int green_tooltip = 2131230920;
		/**
		 * The twelve notification_ and notify_ values run without a gap from entry 250 here to
		 * entry 261 at notify_panel_notification_icon_bg (2131230981).
		 */
		public static final int notification_action_background = 2131230970;
		public static final int notification_bg = 2131230971;
		public static final int notification_bg_low = 2131230972;
		public static final int notification_bg_low_normal = 2131230973;
		public static final int notification_bg_low_pressed = 2131230974;
		public static final int notification_bg_normal = 2131230975;
		public static final int notification_bg_normal_pressed = 2131230976;
		public static final int notification_icon_background = 2131230977;
		public static final int notification_template_icon_bg = 2131230978;
		public static final int notification_template_icon_low_bg = 2131230979;
		public static final int notification_tile_bg = 2131230980;
		public static final int notify_panel_notification_icon_bg = 2131230981;
		/**
		 * red_tooltip is entry 289 (2131231009), well apart from the run of tooltip_ values that
		 * follows.
		 */
		public static final int red_tooltip = 2131231009;
		/**
		 * Each colour appears under two names with different ids; for example, tooltip_blue is
		 * entry 307 while blue_tooltip is entry 110, so the two word orders are not
		 * interchangeable. tooltip_blue through tooltip_violet fill entries 307 to 312 with no
		 * gap.
		 */
		public static final int tooltip_blue = 2131231027;
		public static final int tooltip_frame_dark = 2131231028;
		public static final int tooltip_frame_light = 2131231029;
		public static final int tooltip_green = 2131231030;
		public static final int tooltip_red = 2131231031;
		public static final int tooltip_violet = 2131231032;
		/**
		 * violet_tooltip is entry 314 (0x13A), the highest in the group and two above
		 * tooltip_violet.
		 */
		public static final int violet_tooltip = 2131231034;
		
	}

	/**
	 * Values are in type 0x0C, from entry 0 (abc_action_bar_title_item, 2131492864 = 0x7F0C0000)
	 * to entry 110 (tooltip, 2131492974 = 0x7F0C006E).
	 */
	public static final class LayoutIds {

		/**
		 * The 26 abc_ values fill entries 0 to 25 with no gap, ending at
		 * abc_select_dialog_material (2131492889).
		 */
		public static final int abc_action_bar_title_item = 2131492864;
		public static final int abc_action_bar_up_container = 2131492865;
		public static final int abc_action_menu_item_layout = 2131492866;
		public static final int abc_action_menu_layout = 2131492867;
		public static final int abc_action_mode_bar = 2131492868;
		public static final int abc_action_mode_close_item_material = 2131492869;
		public static final int abc_activity_chooser_view = 2131492870;
		public static final int abc_activity_chooser_view_list_item = 2131492871;
		public static final int abc_alert_dialog_button_bar_material = 2131492872;
		public static final int abc_alert_dialog_material = 2131492873;
		public static final int abc_alert_dialog_title_material = 2131492874;
		public static final int abc_dialog_title_material = 2131492875;
		public static final int abc_expanded_menu_layout = 2131492876;
		public static final int abc_list_menu_item_checkbox = 2131492877;
		public static final int abc_list_menu_item_icon = 2131492878;
		public static final int abc_list_menu_item_layout = 2131492879;
		public static final int abc_list_menu_item_radio = 2131492880;
		public static final int abc_popup_menu_header_item_layout = 2131492881;
		public static final int abc_popup_menu_item_layout = 2131492882;
		public static final int abc_screen_content_include = 2131492883;
		public static final int abc_screen_simple = 2131492884;
		public static final int abc_screen_simple_overlay_action_mode = 2131492885;
		public static final int abc_screen_toolbar = 2131492886;
		public static final int abc_search_dropdown_item_icons_2line = 2131492887;
		public static final int abc_search_view = 2131492888;
		public static final int abc_select_dialog_material = 2131492889;
		/**
		 * A second run: the 15 notification_ values fill entries 84 to 98, and radar and
		 * radar_count_down continue it at 99 and 100.
		 */
		public static final int notification_action = 2131492948;
		public static final int notification_action_tombstone = 2131492949;
		public static final int notification_media_action = 2131492950;
		public static final int notification_media_cancel_action = 2131492951;
		public static final int notification_template_big_media = 2131492952;
		public static final int notification_template_big_media_custom = 2131492953;
		public static final int notification_template_big_media_narrow = 2131492954;
		public static final int notification_template_big_media_narrow_custom = 2131492955;
		public static final int notification_template_custom_big = 2131492956;
		public static final int notification_template_icon_group = 2131492957;
		public static final int notification_template_lines_media = 2131492958;
		public static final int notification_template_media = 2131492959;
		public static final int notification_template_media_custom = 2131492960;
		public static final int notification_template_part_chronometer = 2131492961;
		public static final int notification_template_part_time = 2131492962;
		public static final int radar = 2131492963;
		public static final int radar_count_down = 2131492964;
		/**
		 * The last four skip again: the select_dialog_ values are entries 103 to 105,
		 * support_simple_spinner_dropdown_item is 108 and tooltip is 110.
		 */
		public static final int select_dialog_item_material = 2131492967;
		public static final int select_dialog_multichoice_material = 2131492968;
		public static final int select_dialog_singlechoice_material = 2131492969;
		public static final int support_simple_spinner_dropdown_item = 2131492972;
		public static final int tooltip = 2131492974;
		
	}

	/**
	 * Values are in type 0x0A, entries 8 to 426. Names are in case-sensitive character order,
	 * where digits and uppercase letters sort before the underscore, and values rise in that same
	 * order. For example, listMode (2131362015) comes before list_item (2131362016) because 'M'
	 * (77) is less than '_' (95).
	 */
	public static final class ViewIds {

		/**
		 * action0 is entry 8 (0x7F0A0008); the next value is entry 10, and action_bar through
		 * activity_chooser_view_content fill entries 10 to 28 without a gap.
		 */
		public static final int action0 = 2131361800;
		public static final int action_bar = 2131361802;
		public static final int action_bar_activity_content = 2131361803;
		public static final int action_bar_container = 2131361804;
		public static final int action_bar_root = 2131361805;
		public static final int action_bar_spinner = 2131361806;
		public static final int action_bar_subtitle = 2131361807;
		public static final int action_bar_title = 2131361808;
		public static final int action_container = 2131361809;
		public static final int action_context_bar = 2131361810;
		public static final int action_divider = 2131361811;
		public static final int action_image = 2131361812;
		public static final int action_menu_divider = 2131361813;
		public static final int action_menu_presenter = 2131361814;
		public static final int action_mode_bar = 2131361815;
		public static final int action_mode_bar_stub = 2131361816;
		public static final int action_mode_close_button = 2131361817;
		public static final int action_text = 2131361818;
		public static final int actions = 2131361819;
		public static final int activity_chooser_view_content = 2131361820;
		public static final int add = 2131361821;
		public static final int alertTitle = 2131361826;
		public static final int async = 2131361830;
		public static final int blocking = 2131361836;
		public static final int buttonPanel = 2131361857;
		public static final int cancel_action = 2131361859;
		public static final int checkbox = 2131361873;
		public static final int chronometer = 2131361874;
		public static final int close = 2131361877;
		public static final int contentPanel = 2131361899;
		public static final int counter = 2131361900;
		public static final int custom = 2131361905;
		public static final int customPanel = 2131361906;
		public static final int decor_content_parent = 2131361908;
		public static final int default_activity_button = 2131361909;
		public static final int edit_query = 2131361922;
		public static final int end_padder = 2131361926;
		public static final int expand_activities_button = 2131361931;
		public static final int expanded_menu = 2131361932;
		/**
		 * firstCircle, secondCircle and thirdCircle are entries 141, 312 and 361, far apart. They
		 * differ in both spelling and value from AnimIds.first_circle, second_circle and
		 * third_circle.
		 */
		public static final int firstCircle = 2131361933;
		public static final int forever = 2131361939;
		public static final int home = 2131361949;
		public static final int icon = 2131361952;
		public static final int icon_group = 2131361953;
		public static final int image = 2131361959;
		public static final int info = 2131361992;
		public static final int italic = 2131361995;
		public static final int label = 2131361998;
		public static final int line1 = 2131362004;
		public static final int line3 = 2131362005;
		public static final int listMode = 2131362015;
		public static final int list_item = 2131362016;
		public static final int media_actions = 2131362023;
		public static final int multiply = 2131362029;
		public static final int none = 2131362035;
		public static final int normal = 2131362036;
		public static final int notification_background = 2131362037;
		public static final int notification_main_column = 2131362038;
		public static final int notification_main_column_container = 2131362039;
		public static final int parentPanel = 2131362058;
		public static final int progress_circular = 2131362070;
		public static final int progress_horizontal = 2131362071;
		public static final int radio = 2131362074;
		public static final int right_icon = 2131362081;
		public static final int right_side = 2131362082;
		public static final int root = 2131362084;
		public static final int screen = 2131362088;
		/**
		 * scrollIndicatorDown, scrollIndicatorUp and scrollView take consecutive entries 298 to
		 * 300; the ten search_ values after them take 302 to 311.
		 */
		public static final int scrollIndicatorDown = 2131362090;
		public static final int scrollIndicatorUp = 2131362091;
		public static final int scrollView = 2131362092;
		public static final int search_badge = 2131362094;
		public static final int search_bar = 2131362095;
		public static final int search_button = 2131362096;
		public static final int search_close_btn = 2131362097;
		public static final int search_edit_frame = 2131362098;
		public static final int search_go_btn = 2131362099;
		public static final int search_mag_icon = 2131362100;
		public static final int search_plate = 2131362101;
		public static final int search_src_text = 2131362102;
		public static final int search_voice_btn = 2131362103;
		public static final int secondCircle = 2131362104;
		public static final int select_dialog_listview = 2131362112;
		public static final int shortcut = 2131362116;
		public static final int spacer = 2131362128;
		public static final int split_action_bar = 2131362129;
		/**
		 * src_atop, src_in and src_over are consecutive entries 340 to 342.
		 */
		public static final int src_atop = 2131362132;
		public static final int src_in = 2131362133;
		public static final int src_over = 2131362134;
		public static final int status_bar_latest_event_content = 2131362137;
		public static final int submenuarrow = 2131362141;
		public static final int submit_area = 2131362142;
		public static final int tabMode = 2131362144;
		public static final int text = 2131362148;
		public static final int text2 = 2131362149;
		public static final int textSpacerNoButtons = 2131362151;
		public static final int textSpacerNoTitle = 2131362152;
		public static final int thirdCircle = 2131362153;
		public static final int time = 2131362184;
		public static final int title = 2131362185;
		public static final int titleDividerNoCustom = 2131362186;
		public static final int title_template = 2131362187;
		public static final int topPanel = 2131362192;
		public static final int uniform = 2131362205;
		public static final int up = 2131362207;
		/**
		 * wrap_content is entry 426 (0x7F0A01AA), the highest here.
		 */
		public static final int wrap_content = 2131362218;
		
	}

	/**
	 * Attribute sets, each sorted by attribute id, and the index of each attribute in its set.
	 */
	public static final class StyleableIds {

		/**
		 * RadarView lists four attribute ids, 0x7F010000 to 0x7F010003, in type 0x01. The
		 * constants after it are positions in this array, not ids:
		 * RadarView[RadarView_radarThirdCircle] is RadarView[3] = 2130771971. Reordering the array
		 * means renumbering those positions to match; otherwise each name reads another attribute.
		 */
		public static final int[] RadarView = {2130771968, 2130771969, 2130771970, 2130771971};
		/**
		 * Indexes run from 0 to 3 and must stay below RadarView.length, which is 4.
		 */
		public static final int RadarView_radarIcon = 0;
		public static final int RadarView_radarFirstCircle = 1;
		public static final int RadarView_radarSecondCircle = 2;
		public static final int RadarView_radarThirdCircle = 3;
		/**
		 * RadarViewCountDown continues with ids 0x7F010004 to 0x7F010007, one after RadarView's
		 * last, so the two arrays share no id. Its indexes restart at 0 because they count within
		 * this array: RadarViewCountDown[RadarViewCountDown_radarCountFrom] is 2130771972.
		 */
		public static final int[] RadarViewCountDown = {2130771972, 2130771973, 2130771974, 2130771975};
		public static final int RadarViewCountDown_radarCountFrom = 0;
		public static final int RadarViewCountDown_radarCounterFirstCircle = 1;
		public static final int RadarViewCountDown_radarCounterSecondCircle = 2;
		public static final int RadarViewCountDown_radarCounterThirdCircle = 3;
	}

}
