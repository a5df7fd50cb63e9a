/*
 * Maps several hundred names to int identifiers, one public static final constant per name, with
 * no methods, no mutable state and no call order to respect. Other code refers to an identifier
 * through its field name, so the name is the key and the number is an opaque token. The values
 * here lie between 2131165184 and 2131165615. Declaration order follows the names roughly
 * alphabetically, not the numbers. Related names usually share a prefix and often sit in a short
 * numeric run, as the field comments below trace.
 */
package com.drabetro.androidpad;

/**
 * Every field is static, final and initialised with an int literal, so each is a constant
 * variable. Java copies its value into any class that reads it, and the field may serve as a case
 * label in a switch. A changed value therefore reaches other classes only when they are rebuilt.
 * Two fields holding one value could not both label cases in the same switch.
 */
public final class R$id {
    /**
     * Position in this list says nothing about how two values compare. action_adress_detail is
     * 2131165301, the next field action_content_header is 2131165312, and
     * action_description_detail drops back to 2131165296.
     */
    public static final int action_adress_detail = 2131165301;
    public static final int action_content_header = 2131165312;
    public static final int action_description_detail = 2131165296;
    /**
     * action_detail_title (2131165293), action_detail_title_layout (2131165295) and
     * action_detail_title_time (2131165297) are related only by name. Their values are not
     * adjacent, and none is derived from another.
     */
    public static final int action_detail_title = 2131165293;
    public static final int action_detail_title_layout = 2131165295;
    public static final int action_detail_title_time = 2131165297;
    public static final int action_image = 2131165298;
    public static final int action_map_btn = 2131165300;
    public static final int action_map_layout = 2131165299;
    public static final int action_sign_up_btn = 2131165302;
    /**
     * action_settings shares the action_ prefix but holds 2131165615, far above the 2131165293 to
     * 2131165312 span of the other action_ fields, so a shared prefix does not imply a shared
     * numeric range.
     */
    public static final int action_settings = 2131165615;
    /**
     * ad_info_layout (2131165359) and ad_info_layout_layout (2131165358) differ by one in value
     * and by a repeated suffix in name. Because both are plain ints, passing one where the other
     * is meant still compiles.
     */
    public static final int ad_info_layout = 2131165359;
    public static final int ad_info_layout_layout = 2131165358;
    public static final int addLinearLayout = 2131165220;
    public static final int add_care_btn = 2131165614;
    public static final int agree_checkbox = 2131165376;
    public static final int all_layout = 2131165212;
    public static final int app_grid = 2131165331;
    public static final int app_square_gridview = 2131165361;
    /**
     * The values 2131165184 through 2131165198 belong to fields spread across the alphabetical
     * list, for example pullDownFromTop (2131165184), auto_focus (2131165187), decode
     * (2131165188), quit (2131165194) and search_book_contents_succeeded (2131165198).
     */
    public static final int auto_focus = 2131165187;
    public static final int back_image = 2131165428;
    public static final int backfeedSettingImage = 2131165416;
    public static final int backfeedSetting_layout = 2131165415;
    /**
     * The baoliao_ fields hold values from 2131165224 to 2131165239. Together with
     * baliao_pic_choose at 2131165240 they fill that run without gaps.
     */
    public static final int baliao_pic_choose = 2131165240;
    public static final int baoliao_content = 2131165227;
    public static final int baoliao_content_layout = 2131165224;
    public static final int baoliao_email_et = 2131165230;
    public static final int baoliao_gridview_item_image = 2131165239;
    public static final int baoliao_name_et = 2131165229;
    public static final int baoliao_people_info_layout = 2131165228;
    public static final int baoliao_phone_et = 2131165231;
    public static final int baoliao_pics_gridview = 2131165234;
    public static final int baoliao_send_btn = 2131165232;
    public static final int baoliao_show_vedio = 2131165233;
    public static final int baoliao_title = 2131165226;
    /**
     * both (2131165186) falls between pullUpFromBottom (2131165185) and auto_focus (2131165187),
     * far from nearby names such as bottom_reply_btn (2131165357).
     */
    public static final int both = 2131165186;
    public static final int bottom_reply_btn = 2131165357;
    public static final int bottom_reply_layout = 2131165355;
    public static final int bottom_tool_layout = 2131165251;
    /**
     * btnCancel (2131165529) and btnOK (2131165530) are adjacent values. cancel_btn, a few lines
     * below, holds 2131165245, so the two cancel names are separate ids and cannot stand in for
     * each other.
     */
    public static final int btnCancel = 2131165529;
    public static final int btnOK = 2131165530;
    public static final int btn_layout = 2131165244;
    /**
     * buttonGoBack (2131165279) and buttonLaser (2131165281) share a run from 2131165276 to
     * 2131165283 with preview_view, viewfinder_view, relativeLayoutTitleLayout,
     * relativeLayoutResult, textViewResult and progressBar_up, even though those names are
     * declared far apart.
     */
    public static final int buttonGoBack = 2131165279;
    public static final int buttonLaser = 2131165281;
    public static final int cancel_btn = 2131165245;
    public static final int care_pull_refresh_view = 2131165604;
    public static final int centenary_image = 2131165291;
    public static final int centigrate = 2131165443;
    public static final int ceter_layout = 2131165545;
    /**
     * change_column_down (2131165493) and change_column_up (2131165498) bracket most of the
     * column_change_ run that starts at 2131165494. The reversed word order in their names is part
     * of the key and must be matched exactly.
     */
    public static final int change_column_down = 2131165493;
    public static final int change_column_up = 2131165498;
    public static final int check_bg = 2131165531;
    public static final int city = 2131165439;
    public static final int city_change = 2131165440;
    public static final int city_change_layout = 2131165438;
    public static final int city_item = 2131165513;
    public static final int clear_edit = 2131165544;
    /**
     * The drabetro_ fields sit between clear_edit and column_button rather than in strict
     * alphabetical place. Their values run from 2131165514 to 2131165526, and name lookups are
     * unaffected by where they are declared.
     */
    public static final int drabetro_choiceList = 2131165521;
    public static final int drabetro_et_mult = 2131165516;
    public static final int drabetro_et_name = 2131165514;
    public static final int drabetro_et_signle = 2131165515;
    public static final int drabetro_imageview_name = 2131165517;
    public static final int drabetro_listview_name = 2131165520;
    public static final int drabetro_multchoose_item_combin_cb = 2131165523;
    public static final int drabetro_multchoose_item_combin_edit_cb = 2131165526;
    public static final int drabetro_multchoose_item_combin_edit_et = 2131165525;
    public static final int drabetro_multchoose_item_combin_edit_tv = 2131165524;
    public static final int drabetro_multchoose_item_combin_tv = 2131165522;
    public static final int drabetro_upimage = 2131165518;
    public static final int drabetro_upimage_delete = 2131165519;
    /**
     * column_button (2131165352) is the outlier among the column_ names. The others fall between
     * 2131165491 and 2131165510, and the column_chang_ and column_change_ spellings are distinct
     * keys.
     */
    public static final int column_button = 2131165352;
    public static final int column_chang_divide_bottom = 2131165510;
    public static final int column_chang_divide_down = 2131165501;
    public static final int column_chang_divide_up = 2131165499;
    public static final int column_change_bottom = 2131165507;
    public static final int column_change_layout = 2131165494;
    public static final int column_change_new_top = 2131165508;
    public static final int column_change_smalltitle = 2131165497;
    public static final int column_change_title = 2131165496;
    public static final int column_change_title_layout = 2131165495;
    public static final int column_change_top = 2131165506;
    public static final int column_listview = 2131165492;
    public static final int column_listview_layout = 2131165491;
    public static final int column_name_show = 2131165408;
    /**
     * The comment_ fields are not one run. They range from comment_item_content at 2131165272 to
     * comment_et at 2131165528, so a shared prefix gives no numeric grouping.
     */
    public static final int comment_blank_imageBtn = 2131165356;
    public static final int comment_cancel_btn = 2131165354;
    public static final int comment_dec = 2131165527;
    public static final int comment_et = 2131165528;
    public static final int comment_item_content = 2131165272;
    public static final int comment_list_item_low = 2131165275;
    public static final int comment_list_item_name = 2131165268;
    public static final int controlPut = 2131165318;
    public static final int day = 2131165442;
    public static final int day_layout = 2131165441;
    public static final int decode = 2131165188;
    public static final int decode_failed = 2131165189;
    public static final int decode_succeeded = 2131165190;
    public static final int description_tv = 2131165320;
    public static final int detail_list_layout = 2131165256;
    public static final int divide_line = 2131165598;
    public static final int dot_group = 2131165549;
    public static final int empty = 2131165310;
    public static final int encode_failed = 2131165191;
    public static final int encode_succeeded = 2131165192;
    public static final int endtime = 2131165319;
    public static final int feedback_content_tv = 2131165425;
    public static final int feedback_email_tv = 2131165424;
    public static final int first_view_layout = 2131165284;
    public static final int first_weather = 2131165362;
    public static final int float_gray = 2131165423;
    /**
     * For the font_*_status_rb fields, the values rise in the order small (2131165591), middle
     * (2131165592), big (2131165593), large (2131165594). The declaration order is big, large,
     * middle, small, so size order cannot be read from this listing.
     */
    public static final int font_big_status_rb = 2131165593;
    public static final int font_large_status_rb = 2131165594;
    public static final int font_middle_status_rb = 2131165592;
    public static final int font_small_status_rb = 2131165591;
    /**
     * foot_refresh_layout (2131165579) maps to header_refresh_layout (2131165583) with an offset
     * of +4. foot_tipsTextView (2131165581) maps to head_tipsTextView (2131165584) with +3, and
     * foot_lastUpdatedTextView (2131165582) maps to head_lastUpdatedTextView (2131165585) with +3.
     * Because the offsets differ, no head value can be computed from its foot counterpart.
     */
    public static final int foot_lastUpdatedTextView = 2131165582;
    public static final int foot_refresh_layout = 2131165579;
    public static final int foot_tipsTextView = 2131165581;
    public static final int fragment_gridView = 2131165292;
    public static final int friends_myletterlistview = 2131165351;
    public static final int front_images = 2131165328;
    public static final int front_images_iv = 2131165329;
    public static final int front_images_name = 2131165547;
    public static final int front_images_text = 2131165546;
    public static final int gallerytitle_tv = 2131165535;
    public static final int gentie_mark = 2131165488;
    /**
     * gridview (2131165204) is unrelated in value to gridview_use (2131165500) and gridview_unuse
     * (2131165502). Those two straddle column_chang_divide_up (2131165499) and
     * column_chang_divide_down (2131165501).
     */
    public static final int gridview = 2131165204;
    public static final int gridview_unuse = 2131165502;
    public static final int gridview_use = 2131165500;
    public static final int group_parents_layout = 2131165390;
    public static final int group_parents_reload_layout = 2131165389;
    public static final int group_title_left = 2131165306;
    public static final int group_title_left_image = 2131165308;
    /**
     * group_viewPager (2131165391) sits right after group_parents_layout (2131165390) and
     * group_parents_reload_layout (2131165389), while group_title_left and its image are down at
     * 2131165306 and 2131165308.
     */
    public static final int group_viewPager = 2131165391;
    public static final int grouppic_content_gallery_layout = 2131165334;
    public static final int grouppic_item_viewpager = 2131165326;
    public static final int guanyuSettingImage = 2131165422;
    public static final int guanyuSetting_layout = 2131165421;
    public static final int guidePages = 2131165456;
    public static final int head_lastUpdatedTextView = 2131165585;
    public static final int head_layout = 2131165490;
    public static final int head_tipsTextView = 2131165584;
    public static final int header = 2131165512;
    public static final int header_parent = 2131165511;
    public static final int header_refresh_layout = 2131165583;
    public static final int header_text = 2131165307;
    public static final int home_left_linearLayout = 2131165364;
    public static final int home_right_linearLayout = 2131165365;
    public static final int home_setting_Btn = 2131165344;
    public static final int homepage_gallery_text_name = 2131165289;
    public static final int homepage_gallery_text_name_layout = 2131165288;
    public static final int hot_videos_gallery = 2131165286;
    public static final int hot_videos_gallery_layout = 2131165285;
    public static final int icon = 2131165348;
    public static final int icon_image = 2131165342;
    public static final int icon_image_layout = 2131165341;
    public static final int image = 2131165427;
    public static final int image_layout = 2131165558;
    public static final int image_note = 2131165338;
    public static final int image_number = 2131165337;
    public static final int image_title = 2131165336;
    public static final int image_title_layout = 2131165335;
    public static final int image_wall_gallery = 2131165533;
    public static final int indicator = 2131165505;
    public static final int indicator_image = 2131165542;
    public static final int indicator_title = 2131165541;
    public static final int input_edit = 2131165543;
    public static final int input_help_et = 2131165260;
    public static final int item_cb = 2131165596;
    public static final int item_tv = 2131165595;
    /**
     * ivAppIcon (2131165536) and tvAppName (2131165537) are adjacent in value although their names
     * differ in prefix.
     */
    public static final int ivAppIcon = 2131165536;
    public static final int jion_total = 2131165218;
    public static final int jion_what = 2131165219;
    public static final int launch_product_query = 2131165193;
    public static final int leftImage = 2131165550;
    public static final int leftlayout = 2131165430;
    /**
     * Names are case-sensitive keys. list (2131165309), listView (2131165274) and the listview_
     * fields starting at 2131165199 are all distinct ids.
     */
    public static final int list = 2131165309;
    public static final int listView = 2131165274;
    public static final int listview_button = 2131165201;
    public static final int listview_jion = 2131165202;
    public static final int listview_layout = 2131165322;
    public static final int listview_publish = 2131165200;
    public static final int listview_title = 2131165199;
    public static final int lixianSettingImage = 2131165407;
    public static final int lixianSettingImage1 = 2131165404;
    public static final int lixianSetting_layout = 2131165403;
    public static final int lixianSetting_layout_show = 2131165406;
    public static final int lixian_text = 2131165405;
    public static final int loading = 2131165548;
    public static final int loading_progressBar = 2131165223;
    public static final int lv_item_news = 2131165249;
    public static final int main_Relayout = 2131165503;
    /**
     * The main_ fields do not form a run. main_landscape_mPullToRefreshView is 2131165203,
     * main_pull_refresh_view is 2131165252 and main_Relayout is 2131165503.
     */
    public static final int main_landscape_mPullToRefreshView = 2131165203;
    public static final int main_pull_refresh_view = 2131165252;
    public static final int main_radio = 2131165346;
    public static final int map_show = 2131165207;
    public static final int menu_layout = 2131165340;
    public static final int mlist = 2131165360;
    public static final int model_listview = 2131165345;
    public static final int mytabhost = 2131165339;
    public static final int name = 2131165600;
    public static final int need_gone_layout = 2131165287;
    public static final int newViewPager = 2131165509;
    public static final int news_content_BigImageView = 2131165255;
    public static final int news_content_content_layout = 2131165489;
    public static final int news_content_header = 2131165483;
    public static final int news_content_header_layout = 2131165482;
    public static final int news_content_loading_progressBar = 2131165258;
    public static final int news_content_reloading_image = 2131165257;
    public static final int news_content_webview = 2131165254;
    public static final int news_detail_content_layout = 2131165455;
    public static final int news_list_item_content = 2131165485;
    public static final int news_list_item_ding = 2131165270;
    public static final int news_list_item_gentie = 2131165487;
    public static final int news_list_item_gentie_layout1 = 2131165486;
    public static final int news_list_item_time = 2131165269;
    public static final int news_list_item_title = 2131165484;
    public static final int news_listview = 2131165253;
    public static final int news_title = 2131165214;
    public static final int next_images = 2131165330;
    public static final int next_images_iv = 2131165333;
    public static final int notDownSettingImage = 2131165410;
    public static final int ongoing_tv = 2131165553;
    public static final int overWordCount = 2131165246;
    public static final int pageIndicatorView = 2131165290;
    public static final int pagegallery_item_image = 2131165538;
    public static final int pagegallery_item_title = 2131165539;
    public static final int pagegrid_item_image = 2131165551;
    public static final int pagegrid_item_image_layout = 2131165555;
    public static final int pagegrid_item_title = 2131165552;
    public static final int playtime_tv = 2131165557;
    public static final int playtime_tv_layout = 2131165556;
    public static final int popup_view_cont = 2131165273;
    public static final int preview_view = 2131165276;
    public static final int progress = 2131165237;
    public static final int progressBar_baoliao_up = 2131165225;
    public static final int progressBar_loading = 2131165392;
    public static final int progressBar_up = 2131165283;
    public static final int progress_relayout = 2131165597;
    /**
     * The pull_to_refresh_ and pull_to_load_ fields span 2131165563 to 2131165580. Within that
     * span, refresh_head_time (2131165574) also sits among them despite a different prefix.
     */
    public static final int pullDownFromTop = 2131165184;
    public static final int pullUpFromBottom = 2131165185;
    public static final int pull_refresh_scrollview = 2131165504;
    public static final int pull_to_load_footer_content = 2131165563;
    public static final int pull_to_load_footer_hint_textview = 2131165565;
    public static final int pull_to_load_footer_progressbar = 2131165564;
    public static final int pull_to_load_image = 2131165580;
    public static final int pull_to_load_progress = 2131165578;
    public static final int pull_to_refresh_header = 2131165577;
    public static final int pull_to_refresh_header_arrow = 2131165571;
    public static final int pull_to_refresh_header_content = 2131165566;
    public static final int pull_to_refresh_header_hint_textview = 2131165568;
    public static final int pull_to_refresh_header_progressbar = 2131165572;
    public static final int pull_to_refresh_header_text = 2131165567;
    public static final int pull_to_refresh_header_time = 2131165570;
    public static final int pull_to_refresh_image = 2131165575;
    public static final int pull_to_refresh_last_update_time_text = 2131165569;
    public static final int pull_to_refresh_progress = 2131165576;
    public static final int pull_to_refresh_text = 2131165573;
    /**
     * The settings-screen pairs use neighbouring values: tuisong 2131165400 to 2131165401, lixian
     * 2131165403 to 2131165407, qc 2131165412 to 2131165414, backfeed 2131165415 to 2131165416,
     * tuijian 2131165417 to 2131165418, sm 2131165419 to 2131165420, and guanyu 2131165421 to
     * 2131165422.
     */
    public static final int qcSettingImage = 2131165413;
    public static final int qcSetting_layout = 2131165412;
    public static final int qingchu_text = 2131165414;
    public static final int quit = 2131165194;
    public static final int refresh_head_time = 2131165574;
    public static final int register_login_layout = 2131165395;
    public static final int register_new_account = 2131165382;
    public static final int relativeLayoutResult = 2131165280;
    public static final int relativeLayoutTitleLayout = 2131165278;
    public static final int relayout_vertical = 2131165366;
    public static final int reload_imageView = 2131165250;
    public static final int reloading_image = 2131165222;
    public static final int restart_preview = 2131165195;
    public static final int return_scan_result = 2131165196;
    public static final int right_select_iv = 2131165206;
    public static final int rootView = 2131165325;
    public static final int save_image = 2131165429;
    public static final int scroll_layout = 2131165294;
    public static final int scrollview = 2131165205;
    public static final int search_book_contents_failed = 2131165197;
    public static final int search_book_contents_succeeded = 2131165198;
    public static final int section_list_view = 2131165350;
    public static final int select_image = 2131165316;
    public static final int send_btn = 2131165221;
    /**
     * The setting_ fields group by screen: register from 2131165372 to 2131165378, login from
     * 2131165379 to 2131165384, and forget from 2131165385 to 2131165388. Later entries such as
     * setting_leave_btn (2131165399) and setting_textfont_listview (2131165426) fall outside these
     * runs.
     */
    public static final int setting_forget_email_et = 2131165387;
    public static final int setting_forget_layout = 2131165385;
    public static final int setting_forget_name_et = 2131165386;
    public static final int setting_forget_up_btn = 2131165388;
    public static final int setting_layout_menu = 2131165347;
    public static final int setting_leave_btn = 2131165399;
    public static final int setting_login_btn = 2131165383;
    public static final int setting_login_layout = 2131165379;
    public static final int setting_login_lostPassTv = 2131165384;
    public static final int setting_login_name = 2131165398;
    public static final int setting_login_name_et = 2131165380;
    public static final int setting_login_password_et = 2131165381;
    public static final int setting_offline_alert = 2131165411;
    public static final int setting_push_alert = 2131165402;
    public static final int setting_radiogroup = 2131165343;
    public static final int setting_register_agreeTv = 2131165377;
    public static final int setting_register_btn = 2131165378;
    public static final int setting_register_email_et = 2131165374;
    public static final int setting_register_layout = 2131165372;
    public static final int setting_register_name_et = 2131165373;
    public static final int setting_register_password_et = 2131165375;
    public static final int setting_textfont_listview = 2131165426;
    public static final int setting_user_header = 2131165397;
    public static final int share_content = 2131165243;
    /**
     * The share_*_btn values ascend as sina (2131165586), qq (2131165587), sms (2131165588) and
     * email (2131165589), which is not the alphabetical order in which they are declared.
     */
    public static final int share_email_btn = 2131165589;
    public static final int share_qq_btn = 2131165587;
    public static final int share_sina_btn = 2131165586;
    public static final int share_sms_btn = 2131165588;
    public static final int showPageNumer_layout = 2131165208;
    public static final int showPageNumer_tv = 2131165210;
    public static final int show_coments_number_tv = 2131165262;
    public static final int show_coments_number_tv_layout = 2131165261;
    public static final int show_coments_tv = 2131165263;
    public static final int show_menu = 2131165209;
    public static final int show_refresh = 2131165211;
    public static final int show_result_choiceList = 2131165324;
    public static final int show_tip = 2131165446;
    /**
     * The show_toolbar_ values ascend back (2131165264), share (2131165265), download (2131165266)
     * and show_hide (2131165267). tool_back_imgBtn (2131165458) and toolbar_back_btn (2131165259)
     * are separate ids from show_toolbar_back.
     */
    public static final int show_toolbar_back = 2131165264;
    public static final int show_toolbar_download = 2131165266;
    public static final int show_toolbar_share = 2131165265;
    public static final int show_toolbar_show_hide = 2131165267;
    public static final int show_top_layout = 2131165303;
    public static final int sign_number_tv = 2131165554;
    public static final int sign_up_detail_scroll = 2131165216;
    public static final int slide_news_content = 2131165560;
    public static final int slide_news_title = 2131165559;
    public static final int smSettingImage = 2131165420;
    public static final int smSetting_layout = 2131165419;
    public static final int smallCancelBtn = 2131165409;
    public static final int small_iamges = 2131165332;
    public static final int small_layout_title = 2131165454;
    public static final int special_actical_dec = 2131165434;
    public static final int special_actical_num = 2131165315;
    public static final int special_actical_title = 2131165314;
    public static final int special_actical_title_layout = 2131165313;
    public static final int special_detail_dec = 2131165432;
    public static final int special_detail_header_image = 2131165311;
    public static final int special_details = 2131165305;
    public static final int special_title = 2131165431;
    public static final int splash_layout = 2131165435;
    public static final int sub_catagory_listview = 2131165433;
    public static final int sub_item = 2131165271;
    public static final int sum_text = 2131165457;
    public static final int surfaceView = 2131165370;
    public static final int surface_layout = 2131165369;
    public static final int survey_addLinearLayout = 2131165321;
    public static final int tag_btn = 2131165590;
    public static final int text = 2131165349;
    public static final int textImage = 2131165561;
    public static final int textShowProgress = 2131165238;
    public static final int textView = 2131165562;
    public static final int textViewResult = 2131165282;
    public static final int titleBar = 2131165241;
    public static final int title_layout = 2131165217;
    public static final int title_tv = 2131165242;
    public static final int titles = 2131165304;
    public static final int tool_back_imgBtn = 2131165458;
    public static final int tool_download_imgBtn = 2131165459;
    public static final int toolbar_back_btn = 2131165259;
    public static final int top_bar_layout = 2131165353;
    public static final int top_bar_title = 2131165394;
    public static final int top_bar_title_image = 2131165393;
    public static final int top_gridview_layout = 2131165327;
    public static final int top_layout_cancel = 2131165215;
    public static final int top_title_layout = 2131165213;
    public static final int tuijianSettingImage = 2131165418;
    public static final int tuijianSetting_layout = 2131165417;
    public static final int tuisongSettingImage = 2131165401;
    public static final int tuisongsetting_layout = 2131165400;
    public static final int tvAppName = 2131165537;
    public static final int txt_gallerytitle_layout = 2131165534;
    public static final int txt_userAge = 2131165532;
    public static final int up_video_text = 2131165236;
    public static final int upvideo_layout_show = 2131165235;
    public static final int user_audience_tv = 2131165611;
    public static final int user_header = 2131165447;
    public static final int user_header_flag = 2131165448;
    public static final int user_header_layout = 2131165396;
    public static final int user_listen_tv = 2131165612;
    public static final int user_name = 2131165450;
    public static final int user_pic = 2131165608;
    public static final int username_tv = 2131165607;
    public static final int vedio_play_btn = 2131165371;
    public static final int vedio_show = 2131165473;
    public static final int vedio_show_layout = 2131165472;
    public static final int video_detail_title = 2131165367;
    public static final int video_from_title = 2131165368;
    public static final int video_play_btn = 2131165540;
    public static final int viewfinder_view = 2131165277;
    public static final int vote_choiceList = 2131165323;
    public static final int vote_details = 2131165317;
    public static final int vote_send_btn = 2131165599;
    public static final int weather_dec = 2131165444;
    public static final int weather_divide_im = 2131165445;
    public static final int weather_gridview = 2131165363;
    public static final int weather_icon = 2131165437;
    public static final int weather_icon_layout = 2131165436;
    /**
     * The weibo_ fields span 2131165247 (weibo_transmit_btn) to 2131165613 (weibo_user_desc), so
     * the prefix alone implies no range.
     */
    public static final int weibo_care_followers = 2131165602;
    public static final int weibo_care_friends = 2131165603;
    public static final int weibo_comment_btn = 2131165248;
    public static final int weibo_comment_count = 2131165480;
    public static final int weibo_comment_from = 2131165453;
    public static final int weibo_content = 2131165452;
    public static final int weibo_count_layout = 2131165478;
    public static final int weibo_ctime = 2131165451;
    public static final int weibo_data_layout = 2131165449;
    public static final int weibo_from = 2131165479;
    public static final int weibo_header_flag = 2131165606;
    public static final int weibo_header_image = 2131165605;
    /**
     * weibo_images through weibo_images3 hold consecutive values 2131165474 to 2131165477. Each is
     * still its own constant, and the runs are adjacent only as declared here.
     */
    public static final int weibo_images = 2131165474;
    public static final int weibo_images1 = 2131165475;
    public static final int weibo_images2 = 2131165476;
    public static final int weibo_images3 = 2131165477;
    public static final int weibo_radio = 2131165601;
    /**
     * The doubled underscore in the weibo_report__ names is part of the key.
     * weibo_report__comment_count (2131165470) and weibo_comment_count (2131165480) are different
     * ids, as are weibo_report__report_count (2131165471) and weibo_report_count (2131165481).
     */
    public static final int weibo_report__comment_count = 2131165470;
    public static final int weibo_report__from = 2131165469;
    public static final int weibo_report__report_count = 2131165471;
    public static final int weibo_report_app_grid = 2131165609;
    public static final int weibo_report_content = 2131165461;
    public static final int weibo_report_content_layout = 2131165460;
    public static final int weibo_report_count = 2131165481;
    public static final int weibo_report_count_layout = 2131165468;
    public static final int weibo_report_gridview = 2131165610;
    /**
     * weibo_report_images through weibo_report_images3 hold 2131165464 to 2131165467. They sit
     * just below the weibo_report__ counts at 2131165469 to 2131165471.
     */
    public static final int weibo_report_images = 2131165464;
    public static final int weibo_report_images1 = 2131165465;
    public static final int weibo_report_images2 = 2131165466;
    public static final int weibo_report_images3 = 2131165467;
    public static final int weibo_report_vedio_show = 2131165463;
    public static final int weibo_report_vedio_show_layout = 2131165462;
    public static final int weibo_transmit_btn = 2131165247;
    /**
     * weibo_user_desc (2131165613) is declared last, yet add_care_btn (2131165614) and
     * action_settings (2131165615) hold the two highest values in the class.
     */
    public static final int weibo_user_desc = 2131165613;
}
