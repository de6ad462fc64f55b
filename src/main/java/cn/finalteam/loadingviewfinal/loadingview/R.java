package cn.finalteam.loadingviewfinal.loadingview;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int loading_view_click_loading_more = 2131755118;
        public static final int loading_view_loading = 2131755119;
        public static final int loading_view_net_error = 2131755120;
        public static final int loading_view_no_more = 2131755121;

        private string() {
        }
    }

    public static final class layout {
        public static final int loading_view_final_footer_default = 2131493288;

        private layout() {
        }
    }

    public static final class id {
        public static final int click = 2131296620;
        public static final int pb_loading = 2131297737;
        public static final int scroll = 2131298162;
        public static final int tv_loading_msg = 2131298673;

        private id() {
        }
    }

    public static final class attr {
        public static final int loadMoreMode = 2130969029;
        public static final int loadMoreView = 2130969030;
        public static final int noLoadMoreHideView = 2130969061;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] LoadingViewFinal = {2130969029, 2130969030, 2130969061};
        public static final int LoadingViewFinal_loadMoreMode = 0;
        public static final int LoadingViewFinal_loadMoreView = 1;
        public static final int LoadingViewFinal_noLoadMoreHideView = 2;

        private styleable() {
        }
    }

}
