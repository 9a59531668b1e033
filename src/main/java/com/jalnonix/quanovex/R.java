package com.jalnonix.quanovex;

public final class R {
    public static final class attr {
        public static final int animat_id=0x7f010000;
        public static final int border_color=0x7f010009;
        public static final int border_width=0x7f010008;
        public static final int drag_edge=0x7f010004;
        public static final int focus_fail_id=0x7f010003;
        public static final int focus_focusing_id=0x7f010001;
        public static final int focus_success_id=0x7f010002;
        public static final int horizontalSwipeOffset=0x7f010005;
        public static final int show_mode=0x7f010007;
        public static final int verticalSwipeOffset=0x7f010006;
    }
    public static final class color {
        public static final int backgroundColor=0x7f050000;
        public static final int backgroundColorPress=0x7f050001;
        public static final int loading_color=0x7f050002;
        public static final int start_one_color=0x7f050003;
        public static final int start_three_color=0x7f050005;
        public static final int start_two_color=0x7f050004;
    }
    public static final class drawable {
        public static final int alower=0x7f020000;
        public static final int audio=0x7f020001;
        public static final int back=0x7f020002;
        public static final int bf001=0x7f020003;
        public static final int bf002=0x7f020004;
        public static final int bf003=0x7f020005;
        public static final int bottom_bg=0x7f020006;
        public static final int bwl=0x7f020007;
        public static final int ctdl=0x7f020008;
        public static final int default_bg=0x7f020009;
        public static final int displayimg=0x7f02000a;
        public static final int feedback=0x7f02000b;
        public static final int find=0x7f02000c;
        public static final int findcamer=0x7f02000d;
        public static final int focus_focus_failed=0x7f02000e;
        public static final int focus_focused=0x7f02000f;
        public static final int focus_focusing=0x7f020010;
        public static final int fxtcc=0x7f020011;
        public static final int hideimg=0x7f020012;
        public static final int history=0x7f020013;
        public static final int hka=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int imgpic=0x7f020016;
        public static final int info=0x7f020017;
        public static final int item_selector=0x7f020018;
        public static final int line=0x7f020019;
        public static final int listnone=0x7f02001a;
        public static final int load_bg=0x7f02001b;
        public static final int loading_color=0x7f02001c;
        public static final int locationpic=0x7f02001d;
        public static final int nav_top_bar=0x7f02001e;
        public static final int nodata=0x7f02001f;
        public static final int nonedata=0x7f020020;
        public static final int norecord=0x7f020021;
        public static final int note=0x7f020022;
        public static final int note_tip_bg=0x7f020023;
        public static final int notebtn=0x7f020024;
        public static final int paizhao_tip_bg=0x7f020025;
        public static final int papapa=0x7f020026;
        public static final int pause=0x7f020027;
        public static final int play=0x7f020028;
        public static final int progress_circular=0x7f020029;
        public static final int qx=0x7f02002a;
        public static final int record=0x7f02002b;
        public static final int record000=0x7f02002c;
        public static final int record001=0x7f02002d;
        public static final int record002=0x7f02002e;
        public static final int record003=0x7f02002f;
        public static final int record_tip_bg=0x7f020030;
        public static final int search_tip_bg=0x7f020031;
        public static final int start_btn_003=0x7f020032;
        public static final int start_img_001=0x7f020033;
        public static final int start_img_002=0x7f020034;
        public static final int start_img_003=0x7f020035;
        public static final int start_split=0x7f020036;
        public static final int start_split_press=0x7f020037;
        public static final int start_txt_001=0x7f020038;
        public static final int start_txt_002=0x7f020039;
        public static final int start_txt_003=0x7f02003a;
        public static final int thumbnail_bg=0x7f02003b;
        public static final int topbar=0x7f02003c;
        public static final int topbarbootom=0x7f02003d;
        public static final int toplogo=0x7f02003e;
        public static final int trash=0x7f02003f;
        public static final int yahebg=0x7f020040;
        public static final int ykw=0x7f020041;
        public static final int zlistview_arrow=0x7f020042;
    }
    public static final class id {
        public static final int aboutus_back_btn=0x7f080007;
        public static final int aboutus_logo=0x7f080009;
        public static final int aboutus_new_version=0x7f08000c;
        public static final int aboutus_ok_btn=0x7f08000a;
        public static final int aboutus_title=0x7f080008;
        public static final int aboutus_top_bar=0x7f080006;
        public static final int aboutus_version=0x7f08000b;
        public static final int aboutus_version_num=0x7f08000d;
        public static final int bottom=0x7f080000;
        public static final int cancelBtn=0x7f080039;
        public static final int date_cancel_btn=0x7f08000f;
        public static final int date_date=0x7f080015;
        public static final int date_month=0x7f080014;
        public static final int date_ok_btn=0x7f080011;
        public static final int date_pop_layout=0x7f08000e;
        public static final int date_title=0x7f080010;
        public static final int date_wheelview=0x7f080012;
        public static final int date_year=0x7f080013;
        public static final int dialog_img=0x7f08003e;
        public static final int dialog_tipTextView=0x7f08003f;
        public static final int dialog_view=0x7f08003d;
        public static final int feedback_back_btn=0x7f080017;
        public static final int feedback_ok_btn=0x7f08001b;
        public static final int feedback_title=0x7f080018;
        public static final int feedback_top_bar=0x7f080016;
        public static final int feedback_txtnumber=0x7f08001a;
        public static final int feedback_txtvalue=0x7f080019;
        public static final int find_back_btn=0x7f08001e;
        public static final int find_bg_view=0x7f080028;
        public static final int find_bottom=0x7f080021;
        public static final int find_cur_location=0x7f080027;
        public static final int find_cur_time=0x7f080026;
        public static final int find_history_btn=0x7f080020;
        public static final int find_none_pic=0x7f080025;
        public static final int find_ok_btn=0x7f080022;
        public static final int find_papapa_btn=0x7f080023;
        public static final int find_title=0x7f08001f;
        public static final int find_top_bar=0x7f08001d;
        public static final int focusImageView=0x7f080055;
        public static final int history_back_btn=0x7f080030;
        public static final int history_item_img=0x7f08002b;
        public static final int history_item_location=0x7f08002e;
        public static final int history_item_right=0x7f08002c;
        public static final int history_item_time=0x7f08002d;
        public static final int history_listview=0x7f080034;
        public static final int history_none_img=0x7f080032;
        public static final int history_ok_btn=0x7f080033;
        public static final int history_title=0x7f080031;
        public static final int history_top_bar=0x7f08002f;
        public static final int launcher_img=0x7f080035;
        public static final int lay_down=0x7f080004;
        public static final int left=0x7f080001;
        public static final int ll=0x7f08002a;
        public static final int mAbSlidingPlayView=0x7f080024;
        public static final int mPlayImage=0x7f08001c;
        public static final int main_bg_view=0x7f080046;
        public static final int main_feedback_btn=0x7f080043;
        public static final int main_history_btn=0x7f080042;
        public static final int main_icon_btn=0x7f080045;
        public static final int main_note_btn=0x7f080040;
        public static final int main_pic_btn=0x7f080044;
        public static final int main_search_btn=0x7f080041;
        public static final int mask_surfaceView=0x7f080054;
        public static final int newuser_ll=0x7f08005c;
        public static final int newuser_viewpager=0x7f08005b;
        public static final int note_audio_btn=0x7f08004f;
        public static final int note_back_btn=0x7f080048;
        public static final int note_bg_view=0x7f08005a;
        public static final int note_bottom=0x7f08004a;
        public static final int note_ctdl_btn=0x7f080059;
        public static final int note_cur_location=0x7f080052;
        public static final int note_cur_time=0x7f080051;
        public static final int note_hka_btn=0x7f080057;
        public static final int note_ok_btn=0x7f08004b;
        public static final int note_papapa_btn=0x7f08004e;
        public static final int note_pic_count=0x7f08004d;
        public static final int note_thumb_img=0x7f08004c;
        public static final int note_title=0x7f080049;
        public static final int note_top_bar=0x7f080047;
        public static final int note_ykw_btn=0x7f080058;
        public static final int pickPhotoBtn=0x7f080038;
        public static final int pop_layout=0x7f080036;
        public static final int pull_out=0x7f080005;
        public static final int record_imageView=0x7f080053;
        public static final int right=0x7f080002;
        public static final int share_big_bg=0x7f080056;
        public static final int start_id_001=0x7f08005d;
        public static final int start_wel_begin_btn=0x7f08005e;
        public static final int surfaceView=0x7f080050;
        public static final int swipe_item=0x7f080029;
        public static final int takePhotoBtn=0x7f080037;
        public static final int top=0x7f080003;
        public static final int update_id_ivLogo=0x7f08003a;
        public static final int update_id_pbDownload=0x7f08003b;
        public static final int update_id_tvProcess=0x7f08003c;
        public static final int xlistview_footer_content=0x7f08005f;
        public static final int xlistview_footer_hint_textview=0x7f080061;
        public static final int xlistview_footer_progressbar=0x7f080060;
        public static final int xlistview_header_arrow=0x7f080064;
        public static final int xlistview_header_content=0x7f080062;
        public static final int xlistview_header_hint_textview=0x7f080063;
        public static final int xlistview_header_progressbar=0x7f080065;
    }
    public static final class layout {
        public static final int aboutus_layout=0x7f030000;
        public static final int choose_date_layout=0x7f030001;
        public static final int feedback_layout=0x7f030002;
        public static final int find_item_layout=0x7f030003;
        public static final int find_layout=0x7f030004;
        public static final int history_item_layout=0x7f030005;
        public static final int history_layout=0x7f030006;
        public static final int launcher_layout=0x7f030007;
        public static final int layout_dialog_pic=0x7f030008;
        public static final int layout_update_view=0x7f030009;
        public static final int loading_view=0x7f03000a;
        public static final int main_layout=0x7f03000b;
        public static final int note_layout=0x7f03000c;
        public static final int start_layout=0x7f03000d;
        public static final int start_pageone_layout=0x7f03000e;
        public static final int start_pagethree_layout=0x7f03000f;
        public static final int start_pagetwo_layout=0x7f030010;
        public static final int xlistview_footer=0x7f030011;
        public static final int xlistview_header=0x7f030012;
    }
    public static final class string {
        public static final int aboutus=0x7f060008;
        public static final int aboutus_text=0x7f060010;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060014;
        public static final int clear_cache=0x7f06000e;
        public static final int commit=0x7f06000c;
        public static final int feedback=0x7f060009;
        public static final int feedback_hine=0x7f06000b;
        public static final int find_cart=0x7f060005;
        public static final int find_ok=0x7f060003;
        public static final int go_note_car=0x7f060004;
        public static final int history_cart=0x7f060006;
        public static final int history_title=0x7f060007;
        public static final int img_alt=0x7f060001;
        public static final int loading_text=0x7f060011;
        public static final int max_number=0x7f06000a;
        public static final int note_ok=0x7f060002;
        public static final int ok=0x7f060015;
        public static final int pickPhotoBtn_text=0x7f060013;
        public static final int takePhotoBtn_text=0x7f060012;
        public static final int update_download_size=0x7f06000f;
        public static final int version=0x7f06000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ContentTheme=0x7f070002;
        public static final int loading_dialog=0x7f070003;
        public static final int PopupAnimation = 0x7f070004;
    }
    public static final class styleable {
        public static final int[] CircleImageView={
            0x7f010008, 0x7f010009
        };
        public static final int CircleImageView_border_width=0;
        public static final int CircleImageView_border_color=1;
        public static final int[] FocusImageView={
            0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int FocusImageView_focus_focusing_id=0;
        public static final int FocusImageView_focus_success_id=1;
        public static final int FocusImageView_focus_fail_id=2;
        public static final int[] TempImageView={
            0x7f010000
        };
        public static final int TempImageView_animat_id=0;
        public static final int[] ZSwipeItem={
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int ZSwipeItem_drag_edge=0;
        public static final int ZSwipeItem_horizontalSwipeOffset=1;
        public static final int ZSwipeItem_verticalSwipeOffset=2;
        public static final int ZSwipeItem_show_mode=3;
    }
    public static final class anim {
        /** 
         透明度变化的动画
         */
        public static final int alphation=0x7f040000;
        /** 
         淡入
         */
        public static final int fade_in=0x7f040001;
        /** 
         淡出
         */
        public static final int fade_out=0x7f040002;
        public static final int focusview_show=0x7f040003;
        /** 
         加载动画
         */
        public static final int loading_animation=0x7f040004;
        /** 
         下推进
         */
        public static final int push_bottom_in=0x7f040005;
        /** 
         下移出
         */
        public static final int push_bottom_out=0x7f040006;
        /** 
         缩放
         */
        public static final int scale_show=0x7f040007;
        /** 
         进左动
         */
        public static final int slide_left_in=0x7f040008;
        /** 
         出左动
         */
        public static final int slide_left_out=0x7f040009;
        /** 
         进右动
         */
        public static final int slide_right_in=0x7f04000a;
        /** 
         出右动
         */
        public static final int slide_right_out=0x7f04000b;
    }
}
