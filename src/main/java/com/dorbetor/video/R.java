package com.dorbetor.video;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static int current_text_color_l = 0x7f050000;
		public static int current_text_color_p = 0x7f050001;
		public static int mediacontroller_bg = 0x7f050002;
		public static int mediacontroller_bg_pressed = 0x7f050003;
		public static int total_text_color_l = 0x7f050004;
		public static int total_text_color_p = 0x7f050005;
		public static int transparent = 0x7f050006;
	}

	public static final class dimen {
		public static int current_time_right_l = 0x7f060000;
		public static int current_time_right_p = 0x7f060001;
		public static int img_w_l = 0x7f060002;
		public static int play_all_left_l = 0x7f060003;
		public static int play_all_left_p = 0x7f060004;
		public static int play_all_right_l = 0x7f060005;
		public static int play_all_right_p = 0x7f060006;
		public static int play_btn_left_l = 0x7f060007;
		public static int play_btn_left_p = 0x7f060008;
		public static int play_btn_right_l = 0x7f060009;
		public static int play_btn_right_p = 0x7f06000a;
		public static int play_height_l = 0x7f06000b;
		public static int play_height_p = 0x7f06000c;
		public static int text_size_l = 0x7f06000d;
		public static int text_size_p = 0x7f06000e;
		public static int total_time_left_l = 0x7f06000f;
		public static int total_time_left_p = 0x7f060010;
	}

	public static final class drawable {
		public static int fvl_control_disabled = 0x7f020000;
		public static int fvl_control_focused = 0x7f020001;
		public static int fvl_control_normal = 0x7f020002;
		public static int fvl_control_pressed = 0x7f020003;
		public static int fvl_fullscreen_reader = 0x7f020004;
		public static int fvl_fullscreen_reader_white = 0x7f020005;
		public static int fvl_pause_reader = 0x7f020006;
		public static int fvl_pause_reader_white = 0x7f020007;
		public static int fvl_play_reader = 0x7f020008;
		public static int fvl_play_reader_white = 0x7f020009;
		public static int fvl_primary = 0x7f02000a;
		public static int fvl_progress = 0x7f02000b;
		public static int fvl_secondary = 0x7f02000c;
		public static int fvl_selector_fullscreen = 0x7f02000d;
		public static int fvl_selector_pause = 0x7f02000e;
		public static int fvl_selector_play = 0x7f02000f;
		public static int fvl_track = 0x7f020010;
		public static int mediacontroller_all = 0x7f020011;
		public static int mediacontroller_button = 0x7f020012;
		public static int mediacontroller_pause = 0x7f020013;
		public static int mediacontroller_play = 0x7f020014;
		public static int scrubber_background_holo = 0x7f020015;
		public static int scrubber_control_disabled_holo = 0x7f020016;
		public static int scrubber_control_focused_holo = 0x7f020017;
		public static int scrubber_control_normal_holo = 0x7f020018;
		public static int scrubber_control_pressed_holo = 0x7f020019;
		public static int scrubber_control_selector_holo = 0x7f02001a;
		public static int scrubber_primary_holo = 0x7f02001b;
		public static int scrubber_progress_horizontal_holo_dark = 0x7f02001c;
		public static int scrubber_secondary_holo = 0x7f02001d;
		public static int scrubber_track_holo_dark = 0x7f02001e;
		public static int video_list_full_screen = 0x7f02001f;
		public static int video_list_small_screen = 0x7f020020;
		public static int video_min_close = 0x7f020021;
		public static int video_min_fullscreen = 0x7f020022;
		public static int video_min_play = 0x7f020023;
		public static int video_seek_thumb = 0x7f020024;
		public static int video_seekbar_style = 0x7f020025;
	}

	public static final class id {
		public static int controller_lay = 0x7f090007;
		public static int fl_frame = 0x7f090001;
		public static int iv_close = 0x7f090004;
		public static int iv_fullscreen = 0x7f090005;
		public static int iv_play = 0x7f090003;
		public static int listView = 0x7f090017;
		public static int live_media_layout = 0x7f09000f;
		public static int live_video_bottom = 0x7f090011;
		public static int live_video_pause = 0x7f090012;
		public static int live_video_play_all = 0x7f090014;
		public static int live_video_progress = 0x7f090010;
		public static int live_video_view = 0x7f09000e;
		public static int mediacontroller_file_name = 0x7f09000d;
		public static int mediacontroller_play_all = 0x7f090009;
		public static int mediacontroller_play_pause = 0x7f090008;
		public static int mediacontroller_seekbar = 0x7f09000b;
		public static int mediacontroller_time_current = 0x7f09000a;
		public static int mediacontroller_time_total = 0x7f09000c;
		public static int video_status = 0x7f090013;
		public static int rl_1 = 0x7f090015;
		public static int top = 0x7f090016;
		public static int progressBar = 0x7f090002;
		public static int tv_title = 0x7f090000;
		public static int rel_videocontrols = 0x7f090019;
		public static int rl_cover_container = 0x7f090006;
		public static int rl_parent = 0x7f090018;
		public static int vcv_img_fullscreen = 0x7f09001c;
		public static int vcv_img_play = 0x7f09001a;
		public static int vcv_seekbar = 0x7f09001e;
		public static int vcv_txt_elapsed = 0x7f09001b;
		public static int vcv_txt_total = 0x7f09001d;
	}

	public static final class layout {
		public static int item_video = 0x7f030000;
		public static int layout_video_frame = 0x7f030001;
		public static int mediacontroller = 0x7f030002;
		public static int mediacontroller_full = 0x7f030003;
		public static int pd_live_media_layout = 0x7f030004;
		public static int test_main = 0x7f030005;
		public static int video_full_screen = 0x7f030006;
		public static int view_videocontrols = 0x7f030007;
	}

	public static final class raw {
		public static int libarm = 0x7f040000;
	}

	public static final class string {
		public static int VideoView_error_button = 0x7f070000;
		public static int VideoView_error_text_invalid_progressive_playback = 0x7f070001;
		public static int VideoView_error_text_unknown = 0x7f070002;
		public static int VideoView_error_title = 0x7f070003;
		public static int app_name = 0x7f070004;
		public static int mediacontroller_play_pause = 0x7f070005;
		public static int permission_group_tools_description = 0x7f070006;
		public static int permission_group_tools_label = 0x7f070007;
		public static int permission_receive_messages_description = 0x7f070008;
		public static int permission_receive_messages_label = 0x7f070009;
		public static int permission_write_providers_description = 0x7f07000a;
		public static int permission_write_providers_label = 0x7f07000b;
		public static int vitamio_init_decoders = 0x7f07000c;
		public static int vitamio_library_app_name = 0x7f07000d;
	}

	public static final class style {
		public static int MediaController_SeekBar = 0x7f080000;
		public static int MediaController_SeekBar2 = 0x7f080001;
		public static int MediaController_Text = 0x7f080002;
		public static int MediaController_Text_Total = 0x7f080003;
	}
}
