package com.drateto.pad;

/**
 * Holds the numeric ids for the @+id names given in each field's Javadoc. Every field here that is
 * set from a literal is a public static final int, which makes it a compile-time constant. The
 * Java compiler copies that number into each class that reads the field. A changed value therefore
 * has no effect in those classes until they are compiled again as well.
 */
public final class ResourceIds {
	/**
	 * Fields are sorted by name, not by value, so fields that sit next to each other in the source
	 * are often far apart in number. Some named series do form exact runs. data_textview0 to
	 * data_textview16 cover 2131559925 to 2131559941 with no gaps, so data_textviewN is 2131559925
	 * + N; for example, data_textview10 is 2131559935. customButton1 to customButton4 cover
	 * 2131558703 to 2131558706, so customButtonN is 2131558702 + N. lbl_value1 to lbl_value15
	 * cover 2131559688 to 2131559702, and lbl_value17 comes right after at 2131559703. There is no
	 * lbl_value16, so adding 15 to lbl_value1 gives lbl_value17, and lbl_valueN is 2131559687 + N
	 * only for N up to 15. img_value1 to img_value6 go up in steps of 2, from 2131559794 to
	 * 2131559804, so img_valueN is 2131559794 + 2 * (N - 1); for example, img_value4 is
	 * 2131559800. Any code that finds one of these ids by adding an offset to a base field depends
	 * on these runs, steps and gaps staying exactly as listed.
	 */
	public static final class Id {
		
		/** <p><code>@+id/cubeout</code></p>*/
		public static final int cubeout=2131558422;
		/** <p><code>@+id/custLayout</code></p>*/
		public static final int custLayout=2131560937;
		/** <p><code>@+id/customButton1</code></p>*/
		public static final int customButton1=2131558703;
		/** <p><code>@+id/customButton2</code></p>*/
		public static final int customButton2=2131558704;
		/** <p><code>@+id/customButton3</code></p>*/
		public static final int customButton3=2131558705;
		/** <p><code>@+id/customButton4</code></p>*/
		public static final int customButton4=2131558706;
		/** <p><code>@+id/custom_alertdialog_view_edit</code></p>*/
		public static final int custom_alertdialog_view_edit=2131558678;
		/** <p><code>@+id/custom_ip_button_cancel</code></p>*/
		public static final int custom_ip_button_cancel=2131560960;
		/** <p><code>@+id/custom_ip_button_layout</code></p>*/
		public static final int custom_ip_button_layout=2131560958;
		/** <p><code>@+id/custom_ip_button_offical_site</code></p>*/
		public static final int custom_ip_button_offical_site=2131560961;
		/** <p><code>@+id/custom_ip_button_test_site</code></p>*/
		public static final int custom_ip_button_test_site=2131560959;
		/** <p><code>@+id/custom_list_func_btn</code></p>*/
		public static final int custom_list_func_btn=2131559050;
		/** <p><code>@+id/customdialog_bottom</code></p>*/
		public static final int customdialog_bottom=2131558443;
		/** <p><code>@+id/customdialog_full</code></p>*/
		public static final int customdialog_full=2131558435;
		/** <p><code>@+id/customdialog_separator</code></p>*/
		public static final int customdialog_separator=2131558439;
		/** <p><code>@+id/customdialog_top</code></p>*/
		public static final int customdialog_top=2131558436;
		/** <p><code>@+id/dataList</code></p>*/
		public static final int dataList=2131560997;
		/** <p><code>@+id/data_textview0</code></p>*/
		public static final int data_textview0=2131559925;
		/** <p><code>@+id/data_textview1</code></p>*/
		public static final int data_textview1=2131559926;
		/** <p><code>@+id/data_textview10</code></p>*/
		public static final int data_textview10=2131559935;
		/** <p><code>@+id/data_textview11</code></p>*/
		public static final int data_textview11=2131559936;
		/** <p><code>@+id/data_textview12</code></p>*/
		public static final int data_textview12=2131559937;
		/** <p><code>@+id/data_textview13</code></p>*/
		public static final int data_textview13=2131559938;
		/** <p><code>@+id/data_textview14</code></p>*/
		public static final int data_textview14=2131559939;
		/** <p><code>@+id/data_textview15</code></p>*/
		public static final int data_textview15=2131559940;
		/** <p><code>@+id/data_textview16</code></p>*/
		public static final int data_textview16=2131559941;
		/** <p><code>@+id/data_textview2</code></p>*/
		public static final int data_textview2=2131559927;
		/** <p><code>@+id/data_textview3</code></p>*/
		public static final int data_textview3=2131559928;
		/** <p><code>@+id/data_textview4</code></p>*/
		public static final int data_textview4=2131559929;
		/** <p><code>@+id/data_textview5</code></p>*/
		public static final int data_textview5=2131559930;
		/** <p><code>@+id/data_textview6</code></p>*/
		public static final int data_textview6=2131559931;
		/** <p><code>@+id/data_textview7</code></p>*/
		public static final int data_textview7=2131559932;
		/** <p><code>@+id/data_textview8</code></p>*/
		public static final int data_textview8=2131559933;
		/** <p><code>@+id/data_textview9</code></p>*/
		public static final int data_textview9=2131559934;
		/** <p><code>@+id/data_type</code></p>*/
		public static final int data_type=2131559853;
		/** <p><code>@+id/date</code></p>*/
		public static final int date=2131559855;
		/** <p><code>@+id/datePicker</code></p>*/
		public static final int datePicker=2131559069;
		/** <p><code>@+id/date_picker</code></p>*/
		public static final int date_picker=2131559073;
		/** <p><code>@+id/date_time_cancel</code></p>*/
		public static final int date_time_cancel=2131559076;
		/** <p><code>@+id/date_time_set</code></p>*/
		public static final int date_time_set=2131559075;
		/** <p><code>@+id/day</code></p>*/
		public static final int day=2131559067;
		/** <p><code>@+id/decrement</code></p>*/
		public static final int decrement=2131559072;
		/** <p><code>@+id/delegate_type</code></p>*/
		public static final int delegate_type=2131560220;
		/** <p><code>@+id/delegate_type_title</code></p>*/
		public static final int delegate_type_title=2131560219;
		/** <p><code>@+id/delete</code></p>*/
		public static final int delete=2131559945;
		/** <p><code>@+id/description</code></p>*/
		public static final int description;
		/** <p><code>@+id/detail</code></p>*/
		public static final int detail=2131559856;
		/** <p><code>@+id/detail_list</code></p>*/
		public static final int detail_list=2131560812;
		/** <p><code>@+id/dialogNegativeButton</code></p>*/
		public static final int dialogNegativeButton=2131560942;
		/** <p><code>@+id/dialogNeutralButton</code></p>*/
		public static final int dialogNeutralButton=2131560941;
		/** <p><code>@+id/dialogPositiveButton</code></p>*/
		public static final int dialogPositiveButton=2131560940;
		/** <p><code>@+id/dialogTitle</code></p>*/
		public static final int dialogTitle=2131560898;
		/** <p><code>@+id/dialog_button_cancel</code></p>*/
		public static final int dialog_button_cancel=2131559982;
		/** <p><code>@+id/dialog_button_center</code></p>*/
		public static final int dialog_button_center=2131559980;
		/** <p><code>@+id/dialog_button_confirm</code></p>*/
		public static final int dialog_button_confirm=2131559978;
		/** <p><code>@+id/dialog_button_divider</code></p>*/
		public static final int dialog_button_divider=2131559981;
		/** <p><code>@+id/dialog_button_divider2</code></p>*/
		public static final int dialog_button_divider2=2131559979;
		/** <p><code>@+id/downTxt</code></p>*/
		public static final int downTxt=2131559282;
		/** <p><code>@+id/down_layout</code></p>*/
		public static final int down_layout=2131560574;
		/** <p><code>@+id/dp_date</code></p>*/
		public static final int dp_date=2131558496;
		/** <p><code>@+id/edit_value</code></p>*/
		public static final int edit_value=2131559872;
		/** <p><code>@+id/edt_param_value</code></p>*/
		public static final int edt_param_value=2131560831;
		/** <p><code>@+id/edt_rule_value</code></p>*/
		public static final int edt_rule_value=2131560582;
		/** <p><code>@+id/edt_rule_value_numerator</code></p>*/
		public static final int edt_rule_value_numerator=2131560583;
		/** <p><code>@+id/eo_account_detail</code></p>*/
		public static final int eo_account_detail=2131558577;
		/** <p><code>@+id/eo_bs</code></p>*/
		public static final int eo_bs=2131560135;
		/** <p><code>@+id/eo_strdate</code></p>*/
		public static final int eo_strdate=2131560137;
		/** <p><code>@+id/eo_wheel1</code></p>*/
		public static final int eo_wheel1=2131560134;
		/** <p><code>@+id/eo_wheel2</code></p>*/
		public static final int eo_wheel2=2131560136;
		/** <p><code>@+id/error_message</code></p>*/
		public static final int error_message=2131560172;
		/** <p><code>@+id/et</code></p>*/
		public static final int et=2131558542;
		/** <p><code>@+id/et_candidate_account_no</code></p>*/
		public static final int et_candidate_account_no=2131559163;
		/** <p><code>@+id/et_candidate_agency_name</code></p>*/
		public static final int et_candidate_agency_name=2131559166;
		/** <p><code>@+id/et_candidate_id</code></p>*/
		public static final int et_candidate_id=2131559164;
		/** <p><code>@+id/et_candidate_name</code></p>*/
		public static final int et_candidate_name=2131559165;
		/** <p><code>@+id/et_candidate_votes</code></p>*/
		public static final int et_candidate_votes=2131559167;
		/** <p><code>@+id/et_show_mp</code></p>*/
		public static final int et_show_mp=2131558601;
		/** <p><code>@+id/et_show_mp_eye</code></p>*/
		public static final int et_show_mp_eye=2131558600;
		/** <p><code>@+id/et_show_password</code></p>*/
		public static final int et_show_password=2131558619;
		/** <p><code>@+id/et_show_password_eye</code></p>*/
		public static final int et_show_password_eye=2131558618;
		/** <p><code>@+id/et_twca_order_birthday</code></p>*/
		public static final int et_twca_order_birthday=2131560948;
		/** <p><code>@+id/et_vote_account_input</code></p>*/
		public static final int et_vote_account_input=2131559144;
		/** <p><code>@+id/et_vote_main_query</code></p>*/
		public static final int et_vote_main_query=2131559286;
		/** <p><code>@+id/et_vote_search</code></p>*/
		public static final int et_vote_search=2131559325;
		/** <p><code>@+id/expanablelistview</code></p>*/
		public static final int expanablelistview=2131560775;
		/** <p><code>@+id/expandableListView</code></p>*/
		public static final int expandableListView=2131559956;
		/** <p><code>@+id/expandable_listview</code></p>*/
		public static final int expandable_listview=2131560802;
		/** <p><code>@+id/extraLayout</code></p>*/
		public static final int extraLayout=2131560944;
		/** <p><code>@+id/fL_accounts</code></p>*/
		public static final int fL_accounts=2131558530;
		/** <p><code>@+id/fastscroller</code></p>*/
		public static final int fastscroller=2131560681;
		/** <p><code>@+id/features_name</code></p>*/
		public static final int features_name=2131559058;
		/** <p><code>@+id/filter_content</code></p>*/
		public static final int filter_content=2131558538;
		/** <p><code>@+id/finance_list_item_row_layout</code></p>*/
		public static final int finance_list_item_row_layout=2131559921;
		/** <p><code>@+id/finance_list_manager_header</code></p>*/
		public static final int finance_list_manager_header=2131560769;
		/** <p><code>@+id/finance_list_manager_main_body</code></p>*/
		public static final int finance_list_manager_main_body=2131560768;
		/** <p><code>@+id/finance_list_manager_main_title</code></p>*/
		public static final int finance_list_manager_main_title=2131560770;
		/** <p><code>@+id/fliphorizontal</code></p>*/
		public static final int fliphorizontal=2131558423;
		/** <p><code>@+id/flipvertical</code></p>*/
		public static final int flipvertical=2131558424;
		/** <p><code>@+id/fnv_description</code></p>*/
		public static final int fnv_description=2131560599;
		/** <p><code>@+id/fo_account_detail</code></p>*/
		public static final int fo_account_detail=2131558570;
		/** <p><code>@+id/fo_bs</code></p>*/
		public static final int fo_bs=2131560314;
		/** <p><code>@+id/fo_bs2</code></p>*/
		public static final int fo_bs2=2131560326;
		/** <p><code>@+id/fo_cp</code></p>*/
		public static final int fo_cp=2131560323;
		/** <p><code>@+id/fo_cp2</code></p>*/
		public static final int fo_cp2=2131560332;
		/** <p><code>@+id/fo_item_title_text_center_3</code></p>*/
		public static final int fo_item_title_text_center_3=2131559984;
		/** <p><code>@+id/fo_item_title_text_left_3</code></p>*/
		public static final int fo_item_title_text_left_3=2131559983;
		/** <p><code>@+id/fo_item_title_text_right_3</code></p>*/
		public static final int fo_item_title_text_right_3=2131559985;
		/** <p><code>@+id/fo_spread1</code></p>*/
		public static final int fo_spread1=2131560311;
		/** <p><code>@+id/fo_spread1_wheel1</code></p>*/
		public static final int fo_spread1_wheel1=2131560312;
		/** <p><code>@+id/fo_spread1_wheel2</code></p>*/
		public static final int fo_spread1_wheel2=2131560315;
		/** <p><code>@+id/fo_spread1_wheel3</code></p>*/
		public static final int fo_spread1_wheel3=2131560318;
		/** <p><code>@+id/fo_spread1_wheel4</code></p>*/
		public static final int fo_spread1_wheel4=2131560321;
		/** <p><code>@+id/fo_spread2</code></p>*/
		public static final int fo_spread2=2131560324;
		/** <p><code>@+id/fo_spread2_wheel1</code></p>*/
		public static final int fo_spread2_wheel1=2131560325;
		/** <p><code>@+id/fo_spread2_wheel2</code></p>*/
		public static final int fo_spread2_wheel2=2131560327;
		/** <p><code>@+id/fo_spread2_wheel3</code></p>*/
		public static final int fo_spread2_wheel3=2131560329;
		/** <p><code>@+id/fo_spread2_wheel4</code></p>*/
		public static final int fo_spread2_wheel4=2131560331;
		/** <p><code>@+id/fo_strdate</code></p>*/
		public static final int fo_strdate=2131560317;
		/** <p><code>@+id/fo_strdate2</code></p>*/
		public static final int fo_strdate2=2131560328;
		/** <p><code>@+id/fo_strprice</code></p>*/
		public static final int fo_strprice=2131560320;
		/** <p><code>@+id/fo_strprice2</code></p>*/
		public static final int fo_strprice2=2131560330;
		/** <p><code>@+id/fo_trading_time_afterhours</code></p>*/
		public static final int fo_trading_time_afterhours=2131559848;
		/** <p><code>@+id/fo_trading_time_normal</code></p>*/
		public static final int fo_trading_time_normal=2131559847;
		/** <p><code>@+id/fo_trading_time_radiogroup</code></p>*/
		public static final int fo_trading_time_radiogroup=2131559846;
		/** <p><code>@+id/fo_trading_time_title</code></p>*/
		public static final int fo_trading_time_title=2131559845;
		/** <p><code>@+id/fo_tv_bs</code></p>*/
		public static final int fo_tv_bs=2131560313;
		/** <p><code>@+id/fo_tv_cp</code></p>*/
		public static final int fo_tv_cp=2131560322;
		/** <p><code>@+id/fo_tv_strdate</code></p>*/
		public static final int fo_tv_strdate=2131560316;
		/** <p><code>@+id/fo_tv_strprice</code></p>*/
		public static final int fo_tv_strprice=2131560319;
		/** <p><code>@+id/frameLayout1</code></p>*/
		public static final int frameLayout1=2131560023;
		/** <p><code>@+id/frame_backlog</code></p>*/
		public static final int frame_backlog=2131560477;
		/** <p><code>@+id/frame_frequency</code></p>*/
		public static final int frame_frequency=2131560872;
		/** <p><code>@+id/frame_layer</code></p>*/
		public static final int frame_layer=2131560846;
		/** <p><code>@+id/frame_layout</code></p>*/
		public static final int frame_layout=2131560840;
		/** <p><code>@+id/frame_local</code></p>*/
		public static final int frame_local=2131560466;
		/** <p><code>@+id/frame_osf</code></p>*/
		public static final int frame_osf=2131560474;
		/** <p><code>@+id/frame_osf_list_title</code></p>*/
		public static final int frame_osf_list_title=2131560475;
		/** <p><code>@+id/frame_param</code></p>*/
		public static final int frame_param=2131560859;
		/** <p><code>@+id/frame_service</code></p>*/
		public static final int frame_service=2131560470;
		/** <p><code>@+id/frame_title</code></p>*/
		public static final int frame_title=2131560552;
		/** <p><code>@+id/framelayout_inoutbar</code></p>*/
		public static final int framelayout_inoutbar=2131559017;
		/** <p><code>@+id/funcBTNLayout</code></p>*/
		public static final int funcBTNLayout=2131560089;
		/** <p><code>@+id/func_bar</code></p>*/
		public static final int func_bar=2131559048;
		/** <p><code>@+id/go_account_detail</code></p>*/
		public static final int go_account_detail=2131558574;
		/** <p><code>@+id/go_account_title</code></p>*/
		public static final int go_account_title=2131558573;
		/** <p><code>@+id/go_currency_description_title</code></p>*/
		public static final int go_currency_description_title=2131560423;
		/** <p><code>@+id/go_item_title</code></p>*/
		public static final int go_item_title=2131560421;
		/** <p><code>@+id/go_layout_curr</code></p>*/
		public static final int go_layout_curr=2131560238;
		/** <p><code>@+id/go_layout_estimated</code></p>*/
		public static final int go_layout_estimated=2131560240;
		/** <p><code>@+id/go_layout_price_view</code></p>*/
		public static final int go_layout_price_view=2131560424;
		/** <p><code>@+id/go_market_and_currency_currency_heading</code></p>*/
		public static final int go_market_and_currency_currency_heading=2131560419;
		/** <p><code>@+id/go_market_and_currency_market_title</code></p>*/
		public static final int go_market_and_currency_market_title=2131560417;
		/** <p><code>@+id/go_sp_curr</code></p>*/
		public static final int go_sp_curr=2131560239;
		/** <p><code>@+id/go_title_currency</code></p>*/
		public static final int go_title_currency=2131560422;
		/** <p><code>@+id/good_ies_list_view</code></p>*/
		public static final int good_ies_list_view=2131559850;
		/** <p><code>@+id/good_ies_web_view</code></p>*/
		public static final int good_ies_web_view=2131559851;
		/** <p><code>@+id/green_red</code></p>*/
		public static final int green_red=2131560761;
		/** <p><code>@+id/grid</code></p>*/
		public static final int grid=2131559863;
		/** <p><code>@+id/grid_image</code></p>*/
		public static final int grid_image=2131559858;
		/** <p><code>@+id/grid_item</code></p>*/
		public static final int grid_item=2131559857;
		/** <p><code>@+id/grid_text</code></p>*/
		public static final int grid_text=2131559859;
		/** <p><code>@+id/group</code></p>*/
		public static final int group=2131558621;
		/** <p><code>@+id/groupText</code></p>*/
		public static final int groupText=2131559127;
		/** <p><code>@+id/group_count</code></p>*/
		public static final int group_count=2131558658;
		/** <p><code>@+id/group_layout</code></p>*/
		public static final int group_layout=2131558887;
		/** <p><code>@+id/group_line</code></p>*/
		public static final int group_line=2131558659;
		/** <p><code>@+id/group_list</code></p>*/
		public static final int group_list=2131558888;
		/** <p><code>@+id/group_name</code></p>*/
		public static final int group_name=2131558657;
		/** <p><code>@+id/hScl_chart_main_value</code></p>*/
		public static final int hScl_chart_main_value=2131559791;
		/** <p><code>@+id/hScl_chart_sub1_value</code></p>*/
		public static final int hScl_chart_sub1_value=2131559813;
		/** <p><code>@+id/hScl_chart_sub2_value</code></p>*/
		public static final int hScl_chart_sub2_value=2131559820;
		/** <p><code>@+id/hScl_chart_sub3_value</code></p>*/
		public static final int hScl_chart_sub3_value=2131559825;
		/** <p><code>@+id/hScroll</code></p>*/
		public static final int hScroll=2131560777;
		/** <p><code>@+id/head</code></p>*/
		public static final int head=2131559943;
		/** <p><code>@+id/head_buy_price</code></p>*/
		public static final int head_buy_price=2131559854;
		/** <p><code>@+id/head_code</code></p>*/
		public static final int head_code=2131560798;
		/** <p><code>@+id/head_img</code></p>*/
		public static final int head_img=2131560797;
		/** <p><code>@+id/head_name</code></p>*/
		public static final int head_name=2131560799;
		/** <p><code>@+id/head_title</code></p>*/
		public static final int head_title=2131560804;
		/** <p><code>@+id/header</code></p>*/
		public static final int header=2131559126;
		/** <p><code>@+id/header_layout</code></p>*/
		public static final int header_layout=2131561047;
		/** <p><code>@+id/header_textview</code></p>*/
		public static final int header_textview=2131559046;
		/** <p><code>@+id/history_func_btn</code></p>*/
		public static final int history_func_btn=2131559052;
		/** <p><code>@+id/hour</code></p>*/
		public static final int hour=2131560894;
		/** <p><code>@+id/icon</code></p>*/
		public static final int icon;
		/** <p><code>@+id/iconImage</code></p>*/
		public static final int iconImage;
		/** <p><code>@+id/image</code></p>*/
		public static final int image=2131559951;
		/** <p><code>@+id/imageButton_info_acc</code></p>*/
		public static final int imageButton_info_acc=2131558531;
		/** <p><code>@+id/imageView</code></p>*/
		public static final int imageView=2131558827;
		/** <p><code>@+id/imageView1</code></p>*/
		public static final int imageView1=2131558679;
		/** <p><code>@+id/imageView2</code></p>*/
		public static final int imageView2=2131559184;
		/** <p><code>@+id/imageView3</code></p>*/
		public static final int imageView3=2131559185;
		/** <p><code>@+id/imageView4</code></p>*/
		public static final int imageView4=2131559305;
		/** <p><code>@+id/imageView5</code></p>*/
		public static final int imageView5=2131559308;
		/** <p><code>@+id/imageView6</code></p>*/
		public static final int imageView6=2131559162;
		/** <p><code>@+id/imageView7</code></p>*/
		public static final int imageView7=2131559291;
		/** <p><code>@+id/imageView8</code></p>*/
		public static final int imageView8=2131559289;
		/** <p><code>@+id/image_border_yellow</code></p>*/
		public static final int image_border_yellow=2131558787;
		/** <p><code>@+id/image_border_yellow_green</code></p>*/
		public static final int image_border_yellow_green=2131558789;
		/** <p><code>@+id/image_border_yellow_red</code></p>*/
		public static final int image_border_yellow_red=2131558788;
		/** <p><code>@+id/image_green</code></p>*/
		public static final int image_green=2131558786;
		/** <p><code>@+id/image_range</code></p>*/
		public static final int image_range=2131560375;
		/** <p><code>@+id/image_range_down</code></p>*/
		public static final int image_range_down=2131560751;
		/** <p><code>@+id/image_range_up</code></p>*/
		public static final int image_range_up=2131560750;
		/** <p><code>@+id/image_red</code></p>*/
		public static final int image_red=2131558785;
		/** <p><code>@+id/img</code></p>*/
		public static final int img=2131559920;
		/** <p><code>@+id/img_accept</code></p>*/
		public static final int img_accept=2131560598;
		/** <p><code>@+id/img_change</code></p>*/
		public static final int img_change=2131558406;
		/** <p><code>@+id/img_close</code></p>*/
		public static final int img_close=2131560456;
		/** <p><code>@+id/img_delete</code></p>*/
		public static final int img_delete=2131560544;
		/** <p><code>@+id/img_frequency_select</code></p>*/
		public static final int img_frequency_select=2131560875;
		/** <p><code>@+id/img_layer_select</code></p>*/
		public static final int img_layer_select=2131560843;
		/** <p><code>@+id/img_line</code></p>*/
		public static final int img_line=2131560830;
		/** <p><code>@+id/img_maildoc</code></p>*/
		public static final int img_maildoc=2131560458;
		/** <p><code>@+id/img_move</code></p>*/
		public static final int img_move=2131559504;
		/** <p><code>@+id/img_move_left</code></p>*/
		public static final int img_move_left=2131559786;
		/** <p><code>@+id/img_move_right</code></p>*/
		public static final int img_move_right=2131559789;
		/** <p><code>@+id/img_news</code></p>*/
		public static final int img_news=2131560546;
		/** <p><code>@+id/img_param_select</code></p>*/
		public static final int img_param_select=2131560828;
		/** <p><code>@+id/img_remove</code></p>*/
		public static final int img_remove=2131560879;
		/** <p><code>@+id/img_search</code></p>*/
		public static final int img_search=2131559324;
		/** <p><code>@+id/img_select</code></p>*/
		public static final int img_select=2131560479;
		/** <p><code>@+id/img_tick</code></p>*/
		public static final int img_tick=2131560877;
		/** <p><code>@+id/img_value1</code></p>*/
		public static final int img_value1=2131559794;
		/** <p><code>@+id/img_value2</code></p>*/
		public static final int img_value2=2131559796;
		/** <p><code>@+id/img_value3</code></p>*/
		public static final int img_value3=2131559798;
		/** <p><code>@+id/img_value4</code></p>*/
		public static final int img_value4=2131559800;
		/** <p><code>@+id/img_value5</code></p>*/
		public static final int img_value5=2131559802;
		/** <p><code>@+id/img_value6</code></p>*/
		public static final int img_value6=2131559804;
		/** <p><code>@+id/img_voice</code></p>*/
		public static final int img_voice=2131560545;
		/** <p><code>@+id/img_vote_first</code></p>*/
		public static final int img_vote_first=2131559174;
		/** <p><code>@+id/img_vote_menu</code></p>*/
		public static final int img_vote_menu=2131559294;
		/** <p><code>@+id/imv_show_mp</code></p>*/
		public static final int imv_show_mp=2131558602;
		/** <p><code>@+id/imv_show_password</code></p>*/
		public static final int imv_show_password=2131558620;
		/** <p><code>@+id/increment</code></p>*/
		public static final int increment=2131559070;
		/** <p><code>@+id/indicatorLayout</code></p>*/
		public static final int indicatorLayout=2131560024;
		/** <p><code>@+id/indicators</code></p>*/
		public static final int indicators=2131559369;
		/** <p><code>@+id/info</code></p>*/
		public static final int info=2131559996;
		/** <p><code>@+id/inlayout</code></p>*/
		public static final int inlayout=2131560196;
		/** <p><code>@+id/inoutbar</code></p>*/
		public static final int inoutbar=2131559090;
		/** <p><code>@+id/inoutbar_line</code></p>*/
		public static final int inoutbar_line=2131559089;
		/** <p><code>@+id/inputConfirmCode</code></p>*/
		public static final int inputConfirmCode=2131559998;
		/** <p><code>@+id/input_tele</code></p>*/
		public static final int input_tele=2131559992;
		/** <p><code>@+id/is_new</code></p>*/
		public static final int is_new=2131559852;
		/** <p><code>@+id/item_imageview</code></p>*/
		public static final int item_imageview=2131559860;
		/** <p><code>@+id/item_name</code></p>*/
		public static final int item_name=2131559923;
		/** <p><code>@+id/iv_icon</code></p>*/
		public static final int iv_icon=2131558622;
		/** <p><code>@+id/iv_stm</code></p>*/
		public static final int iv_stm=2131560045;
		/** <p><code>@+id/layout</code></p>*/
		public static final int layout=2131559132;
		/** <p><code>@+id/layoutRadioGroup</code></p>*/
		public static final int layoutRadioGroup=2131560556;
		/** <p><code>@+id/layoutTop</code></p>*/
		public static final int layoutTop=2131560968;
		/** <p><code>@+id/layout_account_web_check</code></p>*/
		public static final int layout_account_web_check=2131558603;
		/** <p><code>@+id/layout_add_account_message</code></p>*/
		public static final int layout_add_account_message=2131558654;
		/** <p><code>@+id/layout_bottom</code></p>*/
		public static final int layout_bottom=2131560969;
		/** <p><code>@+id/layout_button</code></p>*/
		public static final int layout_button=2131560972;
		/** <p><code>@+id/layout_chairman_desc</code></p>*/
		public static final int layout_chairman_desc=2131559332;
		/** <p><code>@+id/layout_change_msg</code></p>*/
		public static final int layout_change_msg=2131558615;
		/** <p><code>@+id/layout_curr_radio</code></p>*/
		public static final int layout_curr_radio=2131560208;
		/** <p><code>@+id/layout_curracc</code></p>*/
		public static final int layout_curracc=2131560200;
		/** <p><code>@+id/layout_currency</code></p>*/
		public static final int layout_currency=2131560072;
		/** <p><code>@+id/layout_describe</code></p>*/
		public static final int layout_describe=2131559141;
		/** <p><code>@+id/layout_detail_account_name</code></p>*/
		public static final int layout_detail_account_name=2131559197;
		/** <p><code>@+id/layout_detail_account_no</code></p>*/
		public static final int layout_detail_account_no=2131559138;
		/** <p><code>@+id/layout_detail_admit_matters_context</code></p>*/
		public static final int layout_detail_admit_matters_context=2131559208;
		/** <p><code>@+id/layout_detail_admit_matters_title</code></p>*/
		public static final int layout_detail_admit_matters_title=2131559206;
		/** <p><code>@+id/layout_detail_amount</code></p>*/
		public static final int layout_detail_amount=2131559201;
		/** <p><code>@+id/layout_detail_discuss_matters_context</code></p>*/
		public static final int layout_detail_discuss_matters_context=2131559211;
		/** <p><code>@+id/layout_detail_discuss_matters_title</code></p>*/
		public static final int layout_detail_discuss_matters_title=2131559209;
		/** <p><code>@+id/layout_detail_item_vote</code></p>*/
		public static final int layout_detail_item_vote=2131559245;
		/** <p><code>@+id/layout_detail_option_text</code></p>*/
		public static final int layout_detail_option_text=2131559233;
		/** <p><code>@+id/layout_detail_other_matters_context</code></p>*/
		public static final int layout_detail_other_matters_context=2131559217;
		/** <p><code>@+id/layout_detail_other_matters_title</code></p>*/
		public static final int layout_detail_other_matters_title=2131559215;
		/** <p><code>@+id/layout_detail_report_matters_context</code></p>*/
		public static final int layout_detail_report_matters_context=2131559205;
		/** <p><code>@+id/layout_detail_report_matters_title</code></p>*/
		public static final int layout_detail_report_matters_title=2131559203;
		/** <p><code>@+id/layout_detail_special_matters_context</code></p>*/
		public static final int layout_detail_special_matters_context=2131559232;
		/** <p><code>@+id/layout_detail_special_matters_title</code></p>*/
		public static final int layout_detail_special_matters_title=2131559230;
		/** <p><code>@+id/layout_detail_state</code></p>*/
		public static final int layout_detail_state=2131559134;
		/** <p><code>@+id/layout_detail_title</code></p>*/
		public static final int layout_detail_title=2131559193;
		/** <p><code>@+id/layout_detail_title_vote</code></p>*/
		public static final int layout_detail_title_vote=2131559226;
		/** <p><code>@+id/layout_detail_vote_matters_context</code></p>*/
		public static final int layout_detail_vote_matters_context=2131559214;
		/** <p><code>@+id/layout_detail_vote_matters_title</code></p>*/
		public static final int layout_detail_vote_matters_title=2131559212;
		/** <p><code>@+id/layout_dialog_title_one</code></p>*/
		public static final int layout_dialog_title_one=2131559963;
		/** <p><code>@+id/layout_dialog_title_three</code></p>*/
		public static final int layout_dialog_title_three=2131559968;
		/** <p><code>@+id/layout_dialog_title_two</code></p>*/
		public static final int layout_dialog_title_two=2131559965;
		/** <p><code>@+id/layout_edate</code></p>*/
		public static final int layout_edate=2131558463;
		/** <p><code>@+id/layout_eo_daytrade</code></p>*/
		public static final int layout_eo_daytrade=2131560124;
		/** <p><code>@+id/layout_et_tpwd_eye</code></p>*/
		public static final int layout_et_tpwd_eye=2131560379;
		/** <p><code>@+id/layout_experience</code></p>*/
		public static final int layout_experience=2131559336;
		/** <p><code>@+id/layout_fn_desc</code></p>*/
		public static final int layout_fn_desc=2131559331;
		/** <p><code>@+id/layout_fn_name</code></p>*/
		public static final int layout_fn_name=2131559147;
		/** <p><code>@+id/layout_go_gtc</code></p>*/
		public static final int layout_go_gtc=2131560224;
		/** <p><code>@+id/layout_go_gtc_title1</code></p>*/
		public static final int layout_go_gtc_title1=2131560225;
		/** <p><code>@+id/layout_go_gtc_title2</code></p>*/
		public static final int layout_go_gtc_title2=2131560226;
		/** <p><code>@+id/layout_go_setupdeal</code></p>*/
		public static final int layout_go_setupdeal=2131560218;
		/** <p><code>@+id/layout_identity_type</code></p>*/
		public static final int layout_identity_type=2131559160;
		/** <p><code>@+id/layout_image1</code></p>*/
		public static final int layout_image1=2131559173;
		/** <p><code>@+id/layout_last_revocation_time</code></p>*/
		public static final int layout_last_revocation_time=2131559222;
		/** <p><code>@+id/layout_last_vote_time</code></p>*/
		public static final int layout_last_vote_time=2131559219;
		/** <p><code>@+id/layout_load_info</code></p>*/
		public static final int layout_load_info=2131559187;
		/** <p><code>@+id/layout_lottery</code></p>*/
		public static final int layout_lottery=2131559328;
		/** <p><code>@+id/layout_new_pw</code></p>*/
		public static final int layout_new_pw=2131560440;
		/** <p><code>@+id/layout_new_pw2</code></p>*/
		public static final int layout_new_pw2=2131560441;
		/** <p><code>@+id/layout_option</code></p>*/
		public static final int layout_option=2131560246;
		/** <p><code>@+id/layout_option_text</code></p>*/
		public static final int layout_option_text=2131559346;
		/** <p><code>@+id/layout_orginalpw</code></p>*/
		public static final int layout_orginalpw=2131558862;
		/** <p><code>@+id/layout_rule_option</code></p>*/
		public static final int layout_rule_option=2131559320;
		/** <p><code>@+id/layout_sdate</code></p>*/
		public static final int layout_sdate=2131558480;
		/** <p><code>@+id/layout_showPWCB</code></p>*/
		public static final int layout_showPWCB=2131558850;
		/** <p><code>@+id/layout_show_eo_price</code></p>*/
		public static final int layout_show_eo_price=2131560123;
		/** <p><code>@+id/layout_spreadsheet</code></p>*/
		public static final int layout_spreadsheet=2131560243;
		/** <p><code>@+id/layout_tcurr</code></p>*/
		public static final int layout_tcurr=2131560230;
		/** <p><code>@+id/layout_telegramlog</code></p>*/
		public static final int layout_telegramlog=2131558727;
		/** <p><code>@+id/layout_time_end</code></p>*/
		public static final int layout_time_end=2131559307;
		/** <p><code>@+id/layout_time_start</code></p>*/
		public static final int layout_time_start=2131559304;
		/** <p><code>@+id/layout_title_text</code></p>*/
		public static final int layout_title_text=2131559258;
		/** <p><code>@+id/layout_twca_order_birthday</code></p>*/
		public static final int layout_twca_order_birthday=2131560947;
		/** <p><code>@+id/layout_twca_order_pw1</code></p>*/
		public static final int layout_twca_order_pw1=2131560950;
		/** <p><code>@+id/layout_twca_order_pw2</code></p>*/
		public static final int layout_twca_order_pw2=2131560951;
		/** <p><code>@+id/layout_vote_account_name</code></p>*/
		public static final int layout_vote_account_name=2131559133;
		/** <p><code>@+id/layout_vote_account_no</code></p>*/
		public static final int layout_vote_account_no=2131559137;
		/** <p><code>@+id/layout_vote_account_weight_votes</code></p>*/
		public static final int layout_vote_account_weight_votes=2131559140;
		/** <p><code>@+id/layout_vote_confirm_cancel</code></p>*/
		public static final int layout_vote_confirm_cancel=2131559169;
		/** <p><code>@+id/layout_vote_confirm_fix</code></p>*/
		public static final int layout_vote_confirm_fix=2131559168;
		/** <p><code>@+id/layout_vote_confirm_fix_view</code></p>*/
		public static final int layout_vote_confirm_fix_view=2131559237;
		/** <p><code>@+id/layout_vote_confirm_ok</code></p>*/
		public static final int layout_vote_confirm_ok=2131559172;
		/** <p><code>@+id/layout_vote_confirm_view</code></p>*/
		public static final int layout_vote_confirm_view=2131559236;
		/** <p><code>@+id/layout_vote_delete</code></p>*/
		public static final int layout_vote_delete=2131559238;
		/** <p><code>@+id/layout_vote_done_context</code></p>*/
		public static final int layout_vote_done_context=2131559256;
		/** <p><code>@+id/layout_vote_done_function</code></p>*/
		public static final int layout_vote_done_function=2131559189;
		/** <p><code>@+id/layout_vote_first_confirm</code></p>*/
		public static final int layout_vote_first_confirm=2131559175;
		/** <p><code>@+id/layout_vote_limit_function</code></p>*/
		public static final int layout_vote_limit_function=2131559270;
		/** <p><code>@+id/layout_vote_main_context</code></p>*/
		public static final int layout_vote_main_context=2131559248;
		/** <p><code>@+id/layout_vote_main_option</code></p>*/
		public static final int layout_vote_main_option=2131559263;
		/** <p><code>@+id/layout_vote_matter_describe</code></p>*/
		public static final int layout_vote_matter_describe=2131559145;
		/** <p><code>@+id/layout_vote_no_function</code></p>*/
		public static final int layout_vote_no_function=2131559264;
		/** <p><code>@+id/layout_vote_query_load_info</code></p>*/
		public static final int layout_vote_query_load_info=2131559313;
		/** <p><code>@+id/layout_vote_query_title_name</code></p>*/
		public static final int layout_vote_query_title_name=2131559311;
		/** <p><code>@+id/layout_vote_rule_agree</code></p>*/
		public static final int layout_vote_rule_agree=2131559196;
		/** <p><code>@+id/layout_vote_rule_agree_no</code></p>*/
		public static final int layout_vote_rule_agree_no=2131559323;
		/** <p><code>@+id/layout_vote_search</code></p>*/
		public static final int layout_vote_search=2131559290;
		/** <p><code>@+id/layout_vote_select</code></p>*/
		public static final int layout_vote_select=2131559218;
		/** <p><code>@+id/layout_vote_time_limit</code></p>*/
		public static final int layout_vote_time_limit=2131559257;
		/** <p><code>@+id/layout_vote_version</code></p>*/
		public static final int layout_vote_version=2131560624;
		/** <p><code>@+id/layout_weight_votes_infomation</code></p>*/
		public static final int layout_weight_votes_infomation=2131559341;
		/** <p><code>@+id/layout_weights_vote</code></p>*/
		public static final int layout_weights_vote=2131559334;
		/** <p><code>@+id/lbl_action</code></p>*/
		public static final int lbl_action=2131559560;
		/** <p><code>@+id/lbl_clean_order</code></p>*/
		public static final int lbl_clean_order=2131559593;
		/** <p><code>@+id/lbl_close</code></p>*/
		public static final int lbl_close=2131559735;
		/** <p><code>@+id/lbl_description</code></p>*/
		public static final int lbl_description=2131559534;
		/** <p><code>@+id/lbl_extend</code></p>*/
		public static final int lbl_extend=2131559555;
		/** <p><code>@+id/lbl_future_vol</code></p>*/
		public static final int lbl_future_vol=2131559617;
		/** <p><code>@+id/lbl_hi</code></p>*/
		public static final int lbl_hi=2131559737;
		/** <p><code>@+id/lbl_interval</code></p>*/
		public static final int lbl_interval=2131559729;
		/** <p><code>@+id/lbl_low</code></p>*/
		public static final int lbl_low=2131559739;
		/** <p><code>@+id/lbl_margin_style</code></p>*/
		public static final int lbl_margin_style=2131559607;
		/** <p><code>@+id/lbl_name</code></p>*/
		public static final int lbl_name=2131559727;
		/** <p><code>@+id/lbl_open</code></p>*/
		public static final int lbl_open=2131559733;
		/** <p><code>@+id/lbl_option</code></p>*/
		public static final int lbl_option=2131559538;
		/** <p><code>@+id/lbl_option_vol</code></p>*/
		public static final int lbl_option_vol=2131559620;
		/** <p><code>@+id/lbl_order_future</code></p>*/
		public static final int lbl_order_future=2131559602;
		/** <p><code>@+id/lbl_order_setting</code></p>*/
		public static final int lbl_order_setting=2131559612;
		/** <p><code>@+id/lbl_order_stock</code></p>*/
		public static final int lbl_order_stock=2131559597;
		/** <p><code>@+id/lbl_rule_category</code></p>*/
		public static final int lbl_rule_category=2131560577;
		/** <p><code>@+id/lbl_rule_item</code></p>*/
		public static final int lbl_rule_item=2131558668;
		/** <p><code>@+id/lbl_rule_time</code></p>*/
		public static final int lbl_rule_time=2131560587;
		/** <p><code>@+id/lbl_rule_times</code></p>*/
		public static final int lbl_rule_times=2131560590;
		/** <p><code>@+id/lbl_rule_unit</code></p>*/
		public static final int lbl_rule_unit=2131560585;
		/** <p><code>@+id/lbl_rule_value</code></p>*/
		public static final int lbl_rule_value=2131560581;
		/** <p><code>@+id/lbl_rule_value_denominator</code></p>*/
		public static final int lbl_rule_value_denominator=2131560584;
		/** <p><code>@+id/lbl_stock_vol</code></p>*/
		public static final int lbl_stock_vol=2131559614;
		/** <p><code>@+id/lbl_time</code></p>*/
		public static final int lbl_time=2131559776;
		/** <p><code>@+id/lbl_title</code></p>*/
		public static final int lbl_title=2131559533;
		/** <p><code>@+id/lbl_type</code></p>*/
		public static final int lbl_type=2131559728;
		/** <p><code>@+id/lbl_value1</code></p>*/
		public static final int lbl_value1=2131559688;
		/** <p><code>@+id/lbl_value10</code></p>*/
		public static final int lbl_value10=2131559697;
		/** <p><code>@+id/lbl_value11</code></p>*/
		public static final int lbl_value11=2131559698;
		/** <p><code>@+id/lbl_value12</code></p>*/
		public static final int lbl_value12=2131559699;
		/** <p><code>@+id/lbl_value13</code></p>*/
		public static final int lbl_value13=2131559700;
		/** <p><code>@+id/lbl_value14</code></p>*/
		public static final int lbl_value14=2131559701;
		/** <p><code>@+id/lbl_value15</code></p>*/
		public static final int lbl_value15=2131559702;
		/** <p><code>@+id/lbl_value17</code></p>*/
		public static final int lbl_value17=2131559703;
		/** <p><code>@+id/lbl_value2</code></p>*/
		public static final int lbl_value2=2131559689;
		/** <p><code>@+id/lbl_value3</code></p>*/
		public static final int lbl_value3=2131559690;
		/** <p><code>@+id/lbl_value4</code></p>*/
		public static final int lbl_value4=2131559691;
		/** <p><code>@+id/lbl_value5</code></p>*/
		public static final int lbl_value5=2131559692;
		/** <p><code>@+id/lbl_value6</code></p>*/
		public static final int lbl_value6=2131559693;
		/** <p><code>@+id/lbl_value7</code></p>*/
		public static final int lbl_value7=2131559694;
		/** <p><code>@+id/lbl_value8</code></p>*/
		public static final int lbl_value8=2131559695;
		/** <p><code>@+id/lbl_value9</code></p>*/
		public static final int lbl_value9=2131559696;
		/** <p><code>@+id/lbl_vol</code></p>*/
		public static final int lbl_vol=2131559741;
		/** <p><code>@+id/left</code></p>*/
		public static final int left=2131558432;
		/** <p><code>@+id/leftText</code></p>*/
		public static final int leftText=2131558845;
		/** <p><code>@+id/leftView</code></p>*/
		public static final int leftView=2131558832;
		/** <p><code>@+id/left_image</code></p>*/
		public static final int left_image=2131559057;
		/** <p><code>@+id/lilayout</code></p>*/
		public static final int lilayout=2131559911;
		/** <p><code>@+id/lineTxt</code></p>*/
		public static final int lineTxt=2131559281;
		/** <p><code>@+id/line_data</code></p>*/
		public static final int line_data=2131560450;
		/** <p><code>@+id/line_fix</code></p>*/
		public static final int line_fix=2131560445;
		/** <p><code>@+id/linearLayout1</code></p>*/
		public static final int linearLayout1=2131558825;
		/** <p><code>@+id/linearLayout2</code></p>*/
		public static final int linearLayout2=2131559235;
		/** <p><code>@+id/linearLayout_cust_time</code></p>*/
		public static final int linearLayout_cust_time=2131559179;
		/** <p><code>@+id/linearLayout_version</code></p>*/
		public static final int linearLayout_version=2131559177;
		/** <p><code>@+id/linear_layout</code></p>*/
		public static final int linear_layout=2131558945;
		/** <p><code>@+id/list</code></p>*/
		public static final int list=2131558442;
		/** <p><code>@+id/listLayout</code></p>*/
		public static final int listLayout=2131558839;
		/** <p><code>@+id/listView</code></p>*/
		public static final int listView=2131560563;
		/** <p><code>@+id/listView1</code></p>*/
		public static final int listView1=2131558840;
		/** <p><code>@+id/listView2</code></p>*/
		public static final int listView2=2131558841;
		/** <p><code>@+id/list_custom</code></p>*/
		public static final int list_custom=2131559390;
		/** <p><code>@+id/list_interest</code></p>*/
		public static final int list_interest=2131559869;
		/** <p><code>@+id/listitem4_image</code></p>*/
		public static final int listitem4_image=2131558701;
		/** <p><code>@+id/listitem4_textv01</code></p>*/
		public static final int listitem4_textv01=2131558699;
		/** <p><code>@+id/listitem4_textv02</code></p>*/
		public static final int listitem4_textv02=2131558700;
		/** <p><code>@+id/listitem_with_image_icon</code></p>*/
		public static final int listitem_with_image_icon=2131559953;
		/** <p><code>@+id/listitem_with_image_nexticon</code></p>*/
		public static final int listitem_with_image_nexticon=2131559955;
		/** <p><code>@+id/listitem_with_image_text</code></p>*/
		public static final int listitem_with_image_text=2131559954;
		/** <p><code>@+id/listview01</code></p>*/
		public static final int listview01=2131560622;
		/** <p><code>@+id/ll_auto_logout</code></p>*/
		public static final int ll_auto_logout=2131559540;
		/** <p><code>@+id/ll_overseas_futures</code></p>*/
		public static final int ll_overseas_futures=2131560122;
		/** <p><code>@+id/ll_overseas_options</code></p>*/
		public static final int ll_overseas_options=2131560126;
		/** <p><code>@+id/loginButtonLayout</code></p>*/
		public static final int loginButtonLayout=2131560939;
		/** <p><code>@+id/login_check_overseas_account</code></p>*/
		public static final int login_check_overseas_account=2131559960;
		/** <p><code>@+id/login_custom_function</code></p>*/
		public static final int login_custom_function=2131559961;
		/** <p><code>@+id/login_keep_id</code></p>*/
		public static final int login_keep_id=2131559957;
		/** <p><code>@+id/login_keep_password</code></p>*/
		public static final int login_keep_password=2131559959;
		/** <p><code>@+id/login_show_password</code></p>*/
		public static final int login_show_password=2131559958;
		/** <p><code>@+id/lst_backlog</code></p>*/
		public static final int lst_backlog=2131560478;
		/** <p><code>@+id/lst_layer_list</code></p>*/
		public static final int lst_layer_list=2131560824;
		/** <p><code>@+id/lst_layer_preferred</code></p>*/
		public static final int lst_layer_preferred=2131560858;
		/** <p><code>@+id/lst_local</code></p>*/
		public static final int lst_local=2131560469;
		/** <p><code>@+id/lst_mail</code></p>*/
		public static final int lst_mail=2131558939;
		/** <p><code>@+id/lst_option</code></p>*/
		public static final int lst_option=2131560540;
		/** <p><code>@+id/lst_osf</code></p>*/
		public static final int lst_osf=2131560476;
		/** <p><code>@+id/lst_rule</code></p>*/
		public static final int lst_rule=2131560597;
		/** <p><code>@+id/lst_service</code></p>*/
		public static final int lst_service=2131560473;
		/** <p><code>@+id/lst_stock</code></p>*/
		public static final int lst_stock=2131558670;
		/** <p><code>@+id/lst_stock_h</code></p>*/
		public static final int lst_stock_h=2131559760;
		/** <p><code>@+id/lst_stock_v</code></p>*/
		public static final int lst_stock_v=2131559832;
		/** <p><code>@+id/lv_vote_query</code></p>*/
		public static final int lv_vote_query=2131559312;
		/** <p><code>@+id/lv_vote_select</code></p>*/
		public static final int lv_vote_select=2131559262;
		/** <p><code>@+id/mAccountSavingCheck</code></p>*/
		public static final int mAccountSavingCheck=2131560932;
		/** <p><code>@+id/mEACCheck</code></p>*/
		public static final int mEACCheck=2131560935;
		/** <p><code>@+id/mPasswordSavingCheck</code></p>*/
		public static final int mPasswordSavingCheck=2131560936;
		/** <p><code>@+id/mail_category</code></p>*/
		public static final int mail_category=2131560965;
		/** <p><code>@+id/mail_delete_action</code></p>*/
		public static final int mail_delete_action=2131560964;
		/** <p><code>@+id/mail_subject</code></p>*/
		public static final int mail_subject=2131560967;
		/** <p><code>@+id/mail_time</code></p>*/
		public static final int mail_time=2131560966;
		/** <p><code>@+id/mailbox_title</code></p>*/
		public static final int mailbox_title=2131558935;
		/** <p><code>@+id/main</code></p>*/
		public static final int main=2131559942;
		/** <p><code>@+id/main_check_block</code></p>*/
		public static final int main_check_block=2131559104;
		/** <p><code>@+id/main_check_box</code></p>*/
		public static final int main_check_box=2131559105;
		/** <p><code>@+id/main_sliding_layout</code></p>*/
		public static final int main_sliding_layout=2131560623;
		/** <p><code>@+id/marketSpinner</code></p>*/
		public static final int marketSpinner=2131560418;
		/** <p><code>@+id/message</code></p>*/
		public static final int message;
		/** <p><code>@+id/messageLayout</code></p>*/
		public static final int messageLayout=2131560938;
		/** <p><code>@+id/minimum_unit_title</code></p>*/
		public static final int minimum_unit_title=2131560216;
		/** <p><code>@+id/mins</code></p>*/
		public static final int mins=2131560895;
		/** <p><code>@+id/drateto_dialog_context</code></p>*/
		public static final int drateto_dialog_context=2131559974;
		/** <p><code>@+id/drateto_dialog_context_divider</code></p>*/
		public static final int drateto_dialog_context_divider=2131559976;
		/** <p><code>@+id/drateto_dialog_context_message</code></p>*/
		public static final int drateto_dialog_context_message=2131559975;
		/** <p><code>@+id/drateto_dialog_layout_button</code></p>*/
		public static final int drateto_dialog_layout_button=2131559977;
		/** <p><code>@+id/drateto_dialog_layout_title</code></p>*/
		public static final int drateto_dialog_layout_title=2131559962;
		/** <p><code>@+id/drateto_dialog_title</code></p>*/
		public static final int drateto_dialog_title=2131559964;

	}
}
