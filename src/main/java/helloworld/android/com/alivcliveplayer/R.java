package helloworld.android.com.alivcliveplayer;

public final class R {

    public static final class string {

        public static final int aliv_err_download_invalid_save_path      = 0x7f06001c;
        public static final int alivc_download_mode_changed             = 0x7f06001d;
        public static final int alivc_err_auth_expried                  = 0x7f06001e;
        public static final int alivc_err_data_error                    = 0x7f06001f;
        public static final int alivc_err_decode_failed                 = 0x7f060020;
        public static final int alivc_err_download_already_added        = 0x7f060021;
        public static final int alivc_err_download_get_key              = 0x7f060022;
        public static final int alivc_err_download_invalid_inputfile     = 0x7f060023;
        public static final int alivc_err_download_invalid_url           = 0x7f060024;
        public static final int alivc_err_download_network_timeout       = 0x7f060025;
        public static final int alivc_err_download_no_encrypt_file       = 0x7f060026;
        public static final int alivc_err_download_no_match         = 0x7f060027;
        public static final int alivc_err_download_no_network            = 0x7f060028;
        public static final int alivc_err_download_no_permission         = 0x7f060029;
        public static final int alivc_err_download_no_space              = 0x7f06002a;
        public static final int alivc_err_download_request_mts_serveer_error = 0x7f06002b;
        public static final int alivc_err_download_request_saas_server_error = 0x7f06002c;
        public static final int alivc_err_download_server_invalid_param  = 0x7f06002d;
        public static final int alivc_err_function_denied                = 0x7f06002e;
        public static final int alivc_err_illegalstatus                  = 0x7f06002f;
        public static final int alivc_err_invalid_inutfile               = 0x7f060030;
        public static final int alivc_err_invalid_param                  = 0x7f060031;
        public static final int alivc_err_loading_failed                 = 0x7f060032;
        public static final int alivc_err_loading_timeout                = 0x7f060033;
        public static final int alivc_err_media_abort                    = 0x7f060034;
        public static final int alivc_err_media_unsopproted              = 0x7f060035;
        public static final int alivc_err_no_inputfile                   = 0x7f060036;
        public static final int alivc_err_no_memory                      = 0x7f060037;
        public static final int alivc_err_no_network                     = 0x7f060038;
        public static final int alivc_err_no_storage_permission          = 0x7f060039;
        public static final int alivc_err_no_support_codec               = 0x7f06003a;
        public static final int alivc_err_no_view                        = 0x7f06003b;
        public static final int alivc_err_play_failed                    = 0x7f06003c;
        public static final int alivc_err_playauth_parse_failed          = 0x7f06003d;
        public static final int alivc_err_read_data_failed               = 0x7f06003e;
        public static final int alivc_err_read_metadata_failed           = 0x7f06003f;
        public static final int alivc_err_request_data_error    = 0x7f060040;
        public static final int alivc_err_request_error         = 0x7f060041;
        public static final int alivc_err_request_mts_server_error = 0x7f060042;
        public static final int alivc_err_request_saas_server_error = 0x7f060043;
        public static final int alivc_err_server_invalid_param  = 0x7f060044;
        public static final int alivc_err_unkown                         = 0x7f060045;
        public static final int alivc_err_vencrypted_video_unsuported    = 0x7f060046;
        public static final int alivc_err_video_format_unsupported       = 0x7f060047;
        public static final int alivc_success         = 0x7f060048;
        public static final int app_name                                 = 0x7f060070;


    }

}
