/*
 * Fixed integer resource identifiers grouped by Android resource type, so plugin code can name
 * images, layouts, view IDs, strings, raw files, styles, attributes and animations as constants
 * such as ResourceIds.Mipmap.trans or ResourceIds.Anim.fade_in. The values are plain literals, so
 * each one must equal the identifier the packaged resources actually receive. A mismatch compiles
 * without error and only shows when a lookup finds the wrong resource or none. The nested classes
 * are namespaces only, and the same name may appear in several of them with different values.
 */
package com.jalnoren.plugin.bbada000;

public final class ResourceIds {
    /**
     * Image identifiers. Mipmap and Drawable values lie in separate ranges, so native_ad_frame
     * here (2130903217) and Drawable.native_ad_frame (2130837527) are different resources even
     * though they share a name. AdImageLoader uses trans as the placeholder Glide shows until the
     * ad image arrives.
     */
    public static final class Mipmap {
        public static final int black = 2130903084;
        public static final int trans = 2130903256;
        public static final int btnback = 2130903090;
        public static final int bus_anim_1 = 2130903091;
        public static final int bus_anim_2 = 2130903092;
        public static final int bus_anim_3 = 2130903093;
        public static final int bus_anim_4 = 2130903094;
        public static final int bus_anim_5 = 2130903095;
        public static final int frame_ad = 2130903098;
        public static final int ic_close_ad = 2130903106;
        public static final int ic_close_ad_v = 2130903107;
        public static final int ic_launcher = 2130903113;
        /**
         * This is an image, not a view; the view with the same name is Id.iv_back (2131361838),
         * and the two values cannot be swapped.
         */
        public static final int iv_back = 2130903133;
        public static final int native_ad_frame = 2130903217;
        public static final int native_ad_frame_vertical = 2130903218;
        public static final int native_amusement = 2130903219;
        public static final int native_amusement_v = 2130903220;
        public static final int nativead_babybusworld = 2130903221;
        public static final int nativead_babybusworld_v = 2130903222;
        public static final int nativead_worldland = 2130903223;
        public static final int nativead_worldland_v = 2130903224;
        public static final int tsa_ad_logo = 2130903257;
        public static final int use_ad_jalnoren_blue = 2130903258;
        public static final int use_ad_jalnoren_wihte = 2130903259;
        public static final int use_ad_video_frame = 2130903261;
        public static final int video_ad_default_a005 = 2130903262;
        public static final int video_ad_default_a005_vertical = 2130903263;
        public static final int use_ad_close_btn = 2130903260;
        public static final int jalnoren_web_net_error = 2130903071;
        public static final int jalnoren_web_no_network = 2130903072;
        public static final int jalnoren_web_back_button = 2130903069;
        public static final int native_ad_close_btn = 2130903216;
        public static final int bg_verify = 2130903083;
        public static final int btn_close_verify = 2130903088;
        public static final int btn_refresh = 2130903089;
        public static final int title1 = 2130903253;
        public static final int title2 = 2130903254;
        public static final int title3 = 2130903255;
    }

    /**
     * Layout identifiers used for inflation. Several share names with entries in Id:
     * bb_bbad_loading_view is 2130968604 here but 2131361964 in Id. Passing the Id constant to an
     * inflater, or the Layout constant to findViewById, looks up the wrong kind of resource.
     */
    public static final class Layout {
        public static final int actionbar_bb_parent = 2130968589;
        public static final int bb_bbad_view = 2130968608;
        public static final int bb_bbad_progress_view = 2130968606;
        public static final int bb_bbad_loading_view = 2130968604;
        public static final int bb_bbad_frame_view = 2130968603;
        public static final int bb_bbad_native_view = 2130968605;
        public static final int bb_bbad_video_view = 2130968607;
        public static final int dialog_loading = 2130968621;
        public static final int bb_custom_dialog_exit = 2130968610;
        public static final int bb_custom_dialog_invoke = 2130968611;
        public static final int bb_html_adview_banner = 2130968613;
        public static final int bb_html_adview = 2130968612;
        public static final int act_bb_parent = 2130968576;
        public static final int bb_bbad_web_view = 2130968609;
    }

    /**
     * View identifiers for findViewById-style lookups. A view is found only if a loaded layout
     * assigns it exactly this value, so a stale number makes the lookup return null instead of
     * failing at compile time.
     */
    public static final class Id {
        public static final int pb = 2131361998;
        public static final int activity_main = 2131361909;
        public static final int bb_bbad_loading_view = 2131361964;
        public static final int bb_bbad_frame_view_btn_close = 2131361951;
        public static final int bb_bbad_loading_imageview = 2131361952;
        public static final int bb_bbad_native_bottomad = 2131361954;
        public static final int bb_bbad_native_content_button = 2131361956;
        public static final int bb_bbad_native_content_image = 2131361955;
        public static final int bb_bbad_frame_view = 2131361966;
        public static final int bb_bbad_native_frame_ad = 2131361958;
        public static final int bb_bbad_native_frame = 2131361957;
        public static final int bb_bbad_native_close_btn = 2131361959;
        public static final int bb_bbad_progress_view_textview = 2131361960;
        public static final int bb_bbad_video_view_bbvideoview = 2131361961;
        public static final int bb_bbad_web_view = 2131361962;
        public static final int bb_bbad_video_view = 2131361963;
        public static final int bb_bbad_progress_view = 2131361965;
        public static final int bb_custom_dialog_exit_btn_exit = 2131361970;
        public static final int bb_custom_dialog_exit_btn_cancel = 2131361971;
        public static final int bb_custom_dialog_invoke_btn_invoke = 2131361974;
        public static final int bb_custom_dialog_exit_textview_title = 2131361968;
        public static final int bb_custom_dialog_invoke_textview_content = 2131361973;
        public static final int bb_custom_dialog_invoke_btn_cancel = 2131361975;
        public static final int bb_custom_dialog_exit_image_button = 2131361969;
        public static final int bb_custom_dialog_invoke_textview_title = 2131361972;
        public static final int bb_html_adview_webview = 2131361980;
        public static final int bb_html_adview_webview_banner = 2131361983;
        public static final int bb_html_adview_content_02_bottom = 2131361981;
        public static final int bb_html_adview_frame = 2131361976;
        public static final int bb_html_adview_content_02_top = 2131361979;
        public static final int bb_html_adview_content_02 = 2131361978;
        public static final int bb_html_adview_frame_03 = 2131361982;
        public static final int bb_html_adview_frame_01 = 2131361977;
        public static final int bb_bbad_native_content = 2131361953;
        public static final int bb_bbad_web_view_webview = 2131361967;
        public static final int fl_content = 2131361813;
        public static final int fl_title_right = 2131361927;
        public static final int item_touch_helper_previous_elevation = 2131361809;
        public static final int iv_back = 2131361838;
        public static final int tv = 2131361999;
        public static final int tv_title = 2131361926;
        public static final int v_shadow = 2131361928;
    }
    /**
     * String resource identifiers, resolved through Context.getString or a similar call.
     * Concatenating one directly into text yields the number, not the message.
     */
    public static final class Strings {
        public static final int app_name = 2131230732;
        public static final int bbad_loading = 2131230756;
        public static final int drm_message_dialog_gamebox_not_agreed = 2131230721;
        public static final int drm_message_dialog_hiapp_not_agreed = 2131230724;
        public static final int drm_message_dialog_hiapp_not_installed = 2131230725;
        public static final int drm_message_dialog_get_drm_sign_failed = 2131230722;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 2131230723;
        public static final int bbad_video_will_start_in = 2131230758;
        public static final int drm_message_dialog_loading = 2131230726;
        public static final int bb_turn_on_wifi = 2131230800;
        public static final int drm_message_dialog_check_failed = 2131230720;
        public static final int bb_downloading = 2131230799;
        public static final int drm_message_dialog_not_logged = 2131230727;
        public static final int bb_please_turn_on_wifi = 2131230750;
        public static final int bb_network_not_available = 2131230748;
        public static final int drm_message_dialog_user_interrupt = 2131230728;
        public static final int bb_ready_to_download = 2131230753;
    }

    /**
     * Raw resource identifiers, read by ID as unprocessed streams, for example with
     * openRawResource.
     */
    public static final class Raw {
        public static final int nowifi_zh = 2131099655;
        public static final int no_wifi_qiqi = 2131099650;
        public static final int unlock_click = 2131099663;
        public static final int data = 2131099648;
        public static final int nowifi_mv = 2131099654;
        public static final int unlock_refresh = 2131099664;
        public static final int unlock_right = 2131099665;
        public static final int unlock_wrong = 2131099666;
    }

    /**
     * The only style defined here; pass it wherever a theme or style ID is expected.
     */
    public static final class Style {
        public static final int Dialog = 2131427330;
    }

    /**
     * Attribute sets for views that read custom XML attributes. Each array lists attribute
     * identifiers, and each int constant named Array_attr is that attribute's position in the
     * array, for use with obtainStyledAttributes and TypedArray. For example,
     * CircleProgressView_crvColor = 0 selects the single entry 2130771970, which equals
     * Attr.crvColor.
     */
    public static final class Styleable {
        public static final int[] CircleProgressView = new int[]{2130771970};
        /**
         * Indexes 0 and 1 are read through RecyclerView_android_orientation and
         * RecyclerView_android_descendantFocusability and have no counterpart in Attr. Indexes 2
         * to 5 equal Attr.layoutManager, spanCount, reverseLayout and stackFromEnd, in that order.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130771981, 2130771982, 2130771983, 2130771984};
        /**
         * These are positions, not resource IDs: RecyclerView_layoutManager = 2 reads the third
         * entry, 2130771981, which equals Attr.layoutManager. Reordering an array without updating
         * its index constants makes each lookup read a different attribute. The arrays are kept in
         * ascending order, as obtainStyledAttributes expects.
         */
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int CircleProgressView_crvColor = 0;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int TextProgressBar_tpbColor = 1;
        public static final int TextProgressBar_tpbTextSize = 2;
        public static final int TextProgressBar_tpbText = 0;
        /**
         * Index 0 equals Attr.tpbText, index 1 Attr.tpbColor and index 2 Attr.tpbTextSize,
         * matching TextProgressBar_tpbText, TextProgressBar_tpbColor and
         * TextProgressBar_tpbTextSize.
         */
        public static final int[] TextProgressBar = new int[]{2130771997, 2130771998, 2130771999};
    }

    /**
     * Drawable identifiers, in a different range from Mipmap; compare native_ad_frame in both
     * classes.
     */
    public static final class Drawable {
        public static final int bb_bbad_progress_textview_style = 2130837508;
        public static final int bb_progress_bus_anim = 2130837509;
        public static final int native_ad_frame = 2130837527;
    }

    /**
     * Dimension identifiers. Resolve them with getDimension or getDimensionPixelSize, because the
     * constant itself is not a size.
     */
    public static final class Dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165187;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165188;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165189;
    }

    /**
     * This is a color resource identifier, not an ARGB value. Resolve it with getColor first,
     * because passing 2131296292 straight to setBackgroundColor would read the identifier itself
     * as a color.
     */
    public static final class Color {
        public static final int text_bg = 2131296292;
    }

    /**
     * Attribute identifiers that reappear inside the Styleable arrays. Changing a value here
     * without changing the matching array entry makes the two disagree.
     */
    public static final class Attr {
        public static final int crvColor = 2130771970;
        public static final int layoutManager = 2130771981;
        public static final int reverseLayout = 2130771983;
        public static final int spanCount = 2130771982;
        public static final int stackFromEnd = 2130771984;
        public static final int tpbColor = 2130771998;
        public static final int tpbText = 2130771997;
        public static final int tpbTextSize = 2130771999;
    }
    /**
     * Animation identifiers. GdtNativeAdActivity.finish passes fade_in and fade_out to
     * overridePendingTransition as the enter/exit pair.
     */
    public static final class Anim {
        public static final int ani_loading_dialog = 2131034112;
        public static final int fade_in = 2131034113;
        public static final int fade_out = 2131034114;
        public static final int slide_left_in = 2131034117;
        public static final int slide_left_out = 2131034118;
        public static final int slide_right_in = 2131034119;
        public static final int slide_right_out = 2131034120;
    }
}
