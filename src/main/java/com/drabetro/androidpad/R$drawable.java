/*
 * Gives each drawable name in the list a fixed int value, stored as a public static final field of
 * one class with no methods. Each field is set from an int literal, which makes it a compile-time
 * constant: the compiler copies the number into every class that reads the field, and such a class
 * keeps the old number until it is compiled again. The 334 values form one unbroken run that rises
 * by one per line, from 2130837504 on the first field to 2130837837 on the last, so no two names
 * share a value. No state changes and no call order matters; the class is only read.
 */
package com.drabetro.androidpad;

/**
 * The dollar sign is a legal identifier character, so at source level this is a top-level class
 * referred to as R$drawable. Its class file name is the same one a nested class drawable inside a
 * class R of this package would get, so the two cannot exist side by side. Being final, it cannot
 * be subclassed. Since no constructor is declared, the compiler adds a public no-argument one,
 * though every member is static and no instance is needed.
 */
public final class R$drawable {
	/**
	 * A field's value equals 2130837504 plus its position in the list counted from zero. This
	 * first field is position 0, and icon, at position 138, holds 2130837642. That offset rule
	 * keeps every value distinct, so all of these names can appear together as case labels of one
	 * switch without a duplicate-label error.
	 */
	public static final int action_des_bg = 2130837504;
	public static final int action_divide_bg = 2130837505;
	public static final int action_list_item_bg = 2130837506;
	public static final int action_list_item_bg_down = 2130837507;
	public static final int action_list_item_bg_up = 2130837508;
	public static final int action_map = 2130837509;
	public static final int action_ongong_bg = 2130837510;
	public static final int action_sign_numbg = 2130837511;
	public static final int action_sign_up_bg = 2130837512;
	public static final int action_title_bg = 2130837513;
	public static final int action_title_tv_bg = 2130837514;
	public static final int ad_default_hor = 2130837515;
	public static final int ad_default_ver = 2130837516;
	public static final int app_action_icon = 2130837517;
	public static final int app_baoliao_big = 2130837518;
	public static final int app_baoliao_up_image = 2130837519;
	public static final int app_baoliao_up_video = 2130837520;
	public static final int app_default_btn = 2130837521;
	public static final int app_survery_icon = 2130837522;
	public static final int auth_follow_cb_chd = 2130837523;
	public static final int auth_follow_cb_unc = 2130837524;
	public static final int auth_title_back = 2130837525;
	public static final int base_edittext_drawable = 2130837526;
	public static final int base_search_edittext_bg = 2130837527;
	public static final int base_search_edittext_bg_focused = 2130837528;
	public static final int base_tabpager_indicator_selected = 2130837529;
	public static final int btn_back_nor = 2130837530;
	public static final int btn_cancel_back = 2130837531;
	public static final int btn_normal = 2130837532;
	/**
	 * This entry breaks the alphabetical order of its neighbours, yet its value still follows on
	 * from btn_normal: 2130837532 plus one gives 2130837533, and column_chang_divide carries on
	 * with 2130837534. Position in the list, not order of names, fixes the numbers.
	 */
	public static final int drabetro_checkbox_bg_status = 2130837533;
	public static final int column_chang_divide = 2130837534;
	/**
	 * The column_change names come in two groups of four with the same suffixes. The down group
	 * takes 2130837535 to 2130837538 and the up group 2130837539 to 2130837542, so matching down
	 * and up names are always 4 apart, e.g. column_change_down_press at 2130837536 and
	 * column_change_up_press at 2130837540.
	 */
	public static final int column_change_down_normal = 2130837535;
	public static final int column_change_down_press = 2130837536;
	public static final int column_change_down_status = 2130837537;
	public static final int column_change_down_status2 = 2130837538;
	public static final int column_change_up_normal = 2130837539;
	public static final int column_change_up_press = 2130837540;
	public static final int column_change_up_status = 2130837541;
	public static final int column_change_up_status2 = 2130837542;
	public static final int comment_blank = 2130837543;
	public static final int comment_comment_btn = 2130837544;
	public static final int comment_editview_bk = 2130837545;
	public static final int comment_list_pop_down = 2130837546;
	public static final int comment_send_bg = 2130837547;
	public static final int comment_send_btn_bg = 2130837548;
	public static final int comment_sublinear_bg = 2130837549;
	public static final int commetn_replay = 2130837550;
	public static final int commetn_report = 2130837551;
	public static final int commetn_zan = 2130837552;
	/**
	 * default_ad_hor and default_ad_ver, at 2130837553 and 2130837554, are constants of their own.
	 * They are separate from ad_default_hor and ad_default_ver at 2130837515 and 2130837516, even
	 * though the names use the same words.
	 */
	public static final int default_ad_hor = 2130837553;
	public static final int default_ad_ver = 2130837554;
	public static final int default_loading_image = 2130837555;
	public static final int del_btn = 2130837556;
	public static final int dialogue_bg = 2130837557;
	public static final int drag_descriation = 2130837558;
	public static final int drag_unuse_bg = 2130837559;
	public static final int drag_use_bg = 2130837560;
	public static final int edit_search_bg = 2130837561;
	public static final int edittext_back = 2130837562;
	public static final int feature_point = 2130837563;
	public static final int feature_point_cur = 2130837564;
	public static final int feature_point_gay = 2130837565;
	public static final int font_bg = 2130837566;
	/**
	 * Each font size has a normal, press and status name on three consecutive values, so within
	 * one size the status value is the normal value plus two. For example, font_big_normal is
	 * 2130837567 and font_big_status is 2130837569. The four sizes fill 2130837567 through
	 * 2130837578 in the order big, large, middle, small.
	 */
	public static final int font_big_normal = 2130837567;
	public static final int font_big_press = 2130837568;
	public static final int font_big_status = 2130837569;
	public static final int font_large_normal = 2130837570;
	public static final int font_large_press = 2130837571;
	public static final int font_large_status = 2130837572;
	public static final int font_middle_normal = 2130837573;
	public static final int font_middle_press = 2130837574;
	public static final int font_middle_status = 2130837575;
	public static final int font_small_normal = 2130837576;
	public static final int font_small_press = 2130837577;
	public static final int font_small_status = 2130837578;
	public static final int front_images_bg = 2130837579;
	public static final int gallery_image_background = 2130837580;
	public static final int gallery_item_bg_status = 2130837581;
	public static final int gray_point = 2130837582;
	public static final int group_content_header_pic = 2130837583;
	public static final int group_item_new_bg1 = 2130837584;
	public static final int group_item_new_bg2 = 2130837585;
	public static final int group_pic_bg = 2130837586;
	public static final int group_subpush_btn_status = 2130837587;
	public static final int group_subpush_normal = 2130837588;
	public static final int group_subpush_press = 2130837589;
	/**
	 * Most home_ names come in triples of normal, selected or press, and status on consecutive
	 * values, starting with home_action_normal at 2130837590. In each triple the status value sits
	 * two above the normal one, e.g. home_zixun_normal 2130837636 and home_zixun_status
	 * 2130837638. Lone names such as home_bg_heng and home_more_topbtn interrupt the pattern. The
	 * suffixes also vary: home_video_select uses a different suffix and home_videos_status a
	 * plural stem, so code must use each name exactly as written here.
	 */
	public static final int home_action_normal = 2130837590;
	public static final int home_action_selected = 2130837591;
	public static final int home_action_status = 2130837592;
	public static final int home_baoliao_normal = 2130837593;
	public static final int home_baoliao_selected = 2130837594;
	public static final int home_baoliao_status = 2130837595;
	public static final int home_bg_heng = 2130837596;
	public static final int home_bg_heng_right = 2130837597;
	public static final int home_bg_pro = 2130837598;
	public static final int home_btn_bg = 2130837599;
	public static final int home_link_normal = 2130837600;
	public static final int home_link_selected = 2130837601;
	public static final int home_link_status = 2130837602;
	public static final int home_menu_item_bg = 2130837603;
	public static final int home_more_normal = 2130837604;
	public static final int home_more_selected = 2130837605;
	public static final int home_more_status = 2130837606;
	public static final int home_more_topbtn = 2130837607;
	public static final int home_new_divide_virtual_bg = 2130837608;
	public static final int home_page_small_im_bg = 2130837609;
	public static final int home_pics_normal = 2130837610;
	public static final int home_pics_selected = 2130837611;
	public static final int home_pics_status = 2130837612;
	public static final int home_radio_bg_status = 2130837613;
	public static final int home_refresh_btn_normal = 2130837614;
	public static final int home_refresh_btn_press = 2130837615;
	public static final int home_refresh_status = 2130837616;
	public static final int home_setting_normal = 2130837617;
	public static final int home_setting_selected = 2130837618;
	public static final int home_setting_status = 2130837619;
	public static final int home_special_normal = 2130837620;
	public static final int home_special_selected = 2130837621;
	public static final int home_special_status = 2130837622;
	public static final int home_survery_normal = 2130837623;
	public static final int home_survery_selected = 2130837624;
	public static final int home_survery_status = 2130837625;
	public static final int home_top_divide = 2130837626;
	public static final int home_video_normal = 2130837627;
	public static final int home_video_select = 2130837628;
	public static final int home_videos_status = 2130837629;
	public static final int home_vote_normal = 2130837630;
	public static final int home_vote_selected = 2130837631;
	public static final int home_vote_status = 2130837632;
	public static final int home_weibo_normal = 2130837633;
	public static final int home_weibo_selected = 2130837634;
	public static final int home_weibo_status = 2130837635;
	public static final int home_zixun_normal = 2130837636;
	public static final int home_zixun_selected = 2130837637;
	public static final int home_zixun_status = 2130837638;
	public static final int horizontal_seperatorline = 2130837639;
	/**
	 * Two separate pairs of pull arrow names exist: these two at 2130837640 and 2130837641, and
	 * pull_refresh_pull_arrow_down and pull_refresh_pull_arrow_up further on at 2130837712 and
	 * 2130837713. Each is its own constant, so naming one pair never yields the other pair's
	 * value.
	 */
	public static final int ic_pulltorefresh_arrow = 2130837640;
	public static final int ic_pulltorefresh_arrow_up = 2130837641;
	public static final int icon = 2130837642;
	public static final int icon_forward = 2130837643;
	public static final int icon_review = 2130837644;
	public static final int img_cancel = 2130837645;
	public static final int input_big_textarea = 2130837646;
	public static final int input_txtarea_normal = 2130837647;
	public static final int input_txtarea_press = 2130837648;
	public static final int left_arrow = 2130837649;
	public static final int left_column_seleced_btn = 2130837650;
	public static final int left_fragment_item_selector = 2130837651;
	public static final int left_menu_bg = 2130837652;
	public static final int listview_divider_heng = 2130837653;
	public static final int listview_divider_shu = 2130837654;
	public static final int listview_has_end = 2130837655;
	public static final int listview_right_select_status = 2130837656;
	public static final int listview_select_right = 2130837657;
	public static final int listview_select_right_deco = 2130837658;
	public static final int listview_unselect_right = 2130837659;
	/**
	 * The logo names form one unbroken block of 29 entries, from logo at 2130837660 to logo_youdao
	 * at 2130837688. Since values rise by one in list order, logo_bg, the second of them, is
	 * 2130837661.
	 */
	public static final int logo = 2130837660;
	public static final int logo_bg = 2130837661;
	public static final int logo_douban = 2130837662;
	public static final int logo_dropbox = 2130837663;
	public static final int logo_email = 2130837664;
	public static final int logo_evernote = 2130837665;
	public static final int logo_facebook = 2130837666;
	public static final int logo_flickr = 2130837667;
	public static final int logo_foursquare = 2130837668;
	public static final int logo_googleplus = 2130837669;
	public static final int logo_instagram = 2130837670;
	public static final int logo_kaixin = 2130837671;
	public static final int logo_linkedin = 2130837672;
	public static final int logo_neteasemicroblog = 2130837673;
	public static final int logo_pinterest = 2130837674;
	public static final int logo_qq = 2130837675;
	public static final int logo_qzone = 2130837676;
	public static final int logo_renren = 2130837677;
	public static final int logo_shortmessage = 2130837678;
	public static final int logo_sinaweibo = 2130837679;
	public static final int logo_sohumicroblog = 2130837680;
	public static final int logo_sohusuishenkan = 2130837681;
	public static final int logo_tencentweibo = 2130837682;
	public static final int logo_tumblr = 2130837683;
	public static final int logo_twitter = 2130837684;
	public static final int logo_vkontakte = 2130837685;
	public static final int logo_wechat = 2130837686;
	public static final int logo_wechatmoments = 2130837687;
	public static final int logo_youdao = 2130837688;
	public static final int main_list_press = 2130837689;
	public static final int mark_icon_activity = 2130837690;
	public static final int mark_icon_link = 2130837691;
	public static final int mark_icon_pics = 2130837692;
	public static final int mark_icon_special = 2130837693;
	public static final int mark_icon_survey = 2130837694;
	public static final int mark_icon_video = 2130837695;
	public static final int mark_icon_vote = 2130837696;
	public static final int multchoice_listview_bk = 2130837697;
	public static final int multchoice_listview_et_bk = 2130837698;
	public static final int news_content_header_pic = 2130837699;
	public static final int news_detail_selected = 2130837700;
	public static final int news_list_line = 2130837701;
	public static final int pagegallery_item_video = 2130837702;
	public static final int pagegrid_item_image_bg = 2130837703;
	public static final int pagegrid_item_video_bg = 2130837704;
	public static final int pageitem_gallery_item_status = 2130837705;
	public static final int pin = 2130837706;
	public static final int popmenu_bg = 2130837707;
	public static final int poweredby_drabetro = 2130837708;
	public static final int progress_voteresult_color = 2130837709;
	public static final int publish_comment_btn = 2130837710;
	public static final int pull_refresh_loading = 2130837711;
	public static final int pull_refresh_pull_arrow_down = 2130837712;
	public static final int pull_refresh_pull_arrow_up = 2130837713;
	public static final int rec_btn_pressed = 2130837714;
	public static final int rec_btn_unpressed = 2130837715;
	public static final int register_editview_baoliao_bk = 2130837716;
	public static final int register_editview_bk = 2130837717;
	public static final int register_editview_password = 2130837718;
	public static final int see_kw_btn = 2130837719;
	public static final int select_no = 2130837720;
	public static final int selected_action_big = 2130837721;
	public static final int selector_tabtext = 2130837722;
	public static final int set_23g = 2130837723;
	public static final int set_lx = 2130837724;
	public static final int set_yj = 2130837725;
	public static final int setting_commit_nromal = 2130837726;
	public static final int setting_commit_press = 2130837727;
	public static final int setting_commit_status = 2130837728;
	public static final int setting_content_bg = 2130837729;
	public static final int setting_exit_bg = 2130837730;
	public static final int setting_gongaway = 2130837731;
	public static final int setting_layoutbg = 2130837732;
	public static final int setting_login_mail_icon = 2130837733;
	public static final int setting_login_mima_icon = 2130837734;
	public static final int setting_login_normal = 2130837735;
	public static final int setting_login_press = 2130837736;
	public static final int setting_login_status = 2130837737;
	public static final int setting_onoff = 2130837738;
	public static final int setting_register_editview_bk = 2130837739;
	public static final int setting_register_normal = 2130837740;
	public static final int setting_register_press = 2130837741;
	public static final int setting_register_status = 2130837742;
	public static final int setting_use_account_btnbg = 2130837743;
	public static final int settingoff = 2130837744;
	public static final int settingon = 2130837745;
	/**
	 * The share_ names do not form regular groups. share_qq has normal, press and status at
	 * 2130837750 to 2130837752, while share_duanxin, share_xinlang and share_youjian have only
	 * normal and press. The status names for email, sina and sms stand alone at 2130837748,
	 * 2130837753 and 2130837754, so no value in this block can be found from another by a fixed
	 * step.
	 */
	public static final int share_duanxin_btn_normal = 2130837746;
	public static final int share_duanxin_btn_press = 2130837747;
	public static final int share_email_btn_status = 2130837748;
	public static final int share_pop = 2130837749;
	public static final int share_qq_btn_normal = 2130837750;
	public static final int share_qq_btn_press = 2130837751;
	public static final int share_qq_btn_status = 2130837752;
	public static final int share_sina_btn_status = 2130837753;
	public static final int share_sms_btn_status = 2130837754;
	public static final int share_tb_back = 2130837755;
	public static final int share_vp_back = 2130837756;
	public static final int share_weibo_bg = 2130837757;
	public static final int share_xinlang_btn_normal = 2130837758;
	public static final int share_xinlang_btn_press = 2130837759;
	public static final int share_youjian_btn_normal = 2130837760;
	public static final int share_youjian_btn_press = 2130837761;
	public static final int slide_default = 2130837762;
	public static final int special_group_leftbg = 2130837763;
	public static final int special_item_image_bg = 2130837764;
	public static final int special_item_selected_bg = 2130837765;
	public static final int special_item_selected_no = 2130837766;
	public static final int special_right_choose_bg = 2130837767;
	public static final int special_select_bg = 2130837768;
	public static final int special_tag_btn_bg = 2130837769;
	public static final int special_tag_line_bg = 2130837770;
	/**
	 * auth_title_back at 2130837525 and ssdk_auth_title_back here at 2130837771 are different
	 * constants with different values, although one name ends with the other.
	 */
	public static final int ssdk_auth_title_back = 2130837771;
	public static final int ssdk_back_arr = 2130837772;
	public static final int ssdk_title_div = 2130837773;
	public static final int start = 2130837774;
	public static final int start_land = 2130837775;
	public static final int style_tabbtn_text = 2130837776;
	public static final int surfaceview_video = 2130837777;
	public static final int tab_indicator = 2130837778;
	public static final int tip = 2130837779;
	public static final int title_back = 2130837780;
	public static final int title_shadow = 2130837781;
	/**
	 * The toolbar_ names mix triples with lone names, as in toolbar_back_btn_status,
	 * toolbar_back_normal and toolbar_back_press at 2130837782 to 2130837784. In these triples the
	 * status name comes first, so its value is the lowest of its triple. In the font and home
	 * groups it is the highest.
	 */
	public static final int toolbar_back_btn_status = 2130837782;
	public static final int toolbar_back_normal = 2130837783;
	public static final int toolbar_back_press = 2130837784;
	public static final int toolbar_bottom_layout_bg = 2130837785;
	public static final int toolbar_cancel_btn = 2130837786;
	public static final int toolbar_comment_box_normal = 2130837787;
	public static final int toolbar_comment_box_press = 2130837788;
	public static final int toolbar_comment_box_status = 2130837789;
	public static final int toolbar_comment_btn_press = 2130837790;
	public static final int toolbar_comment_btn_status = 2130837791;
	public static final int toolbar_download_btn_status = 2130837792;
	public static final int toolbar_download_normal = 2130837793;
	public static final int toolbar_download_press = 2130837794;
	public static final int toolbar_font_btn_status = 2130837795;
	public static final int toolbar_font_normal = 2130837796;
	public static final int toolbar_font_selected = 2130837797;
	public static final int toolbar_seprate = 2130837798;
	public static final int toolbar_share_btn_status = 2130837799;
	public static final int toolbar_share_normal = 2130837800;
	public static final int toolbar_share_press = 2130837801;
	public static final int toolbar_show_hide = 2130837802;
	public static final int top_bg = 2130837803;
	public static final int tx = 2130837804;
	public static final int tx_new = 2130837805;
	public static final int up_img = 2130837806;
	public static final int video_btn = 2130837807;
	/**
	 * video_checked_dot and video_unchecked_dot are not adjacent: they hold 2130837808 and
	 * 2130837813, five apart, so one cannot be reached from the other by adding one.
	 */
	public static final int video_checked_dot = 2130837808;
	public static final int video_list_item_up_text_bg = 2130837809;
	public static final int video_loading = 2130837810;
	public static final int video_loading_gallery = 2130837811;
	public static final int video_loading_new = 2130837812;
	public static final int video_unchecked_dot = 2130837813;
	public static final int weather_bg = 2130837814;
	public static final int weather_current_day_bg = 2130837815;
	public static final int weather_divide_bg = 2130837816;
	public static final int web = 2130837817;
	public static final int weibo_add_care_bg = 2130837818;
	public static final int weibo_care_bg_btn = 2130837819;
	public static final int weibo_care_editview_bk = 2130837820;
	public static final int weibo_comment_btn = 2130837821;
	public static final int weibo_divide_bg = 2130837822;
	public static final int weibo_editview_bk = 2130837823;
	public static final int weibo_head_bg = 2130837824;
	public static final int weibo_header_default_image = 2130837825;
	public static final int weibo_reviewboxbg = 2130837826;
	public static final int weibo_transmit_btn = 2130837827;
	public static final int weibo_v_yellow = 2130837828;
	public static final int weibo_video_btn = 2130837829;
	public static final int weibo_weather_bg = 2130837830;
	public static final int weibo_weather_down = 2130837831;
	public static final int weibo_weather_up = 2130837832;
	public static final int white_point = 2130837833;
	/**
	 * The last four fields follow white_point out of name order, yet they still continue its
	 * numbering. ad_press takes 2130837834, one above white_point's 2130837833, and list_line at
	 * 2130837837 is the largest value in the class. All values lie between 2130837504 and
	 * 2130837837, well below the int maximum of 2147483647, and none is zero or negative.
	 */
	public static final int ad_press=2130837834;
	public static final int tab_line=2130837835;
	/**
	 * comment_bg stands apart from the other comment_ names and holds 2130837836; those others
	 * fill 2130837543 to 2130837549. Any use that treats the comment_ names as one unbroken range
	 * of values would not include this one.
	 */
	public static final int comment_bg=2130837836;
	public static final int list_line=2130837837;
}
