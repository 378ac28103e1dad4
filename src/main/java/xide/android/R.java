package xide.android;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int agent_bg=0x7f020000;
        public static final int background=0x7f020001;
        public static final int camera=0x7f020002;
        public static final int camera_select=0x7f020003;
        public static final int company_logo=0x7f020004;
        public static final int dbsetup_bg=0x7f020005;
        public static final int done_btn=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int logon_btn=0x7f020008;
        public static final int ptz_stop=0x7f020009;
        public static final int setup=0x7f02000a;
        public static final int zoom=0x7f02000b;
        public static final int zoom1=0x7f02000c;
        public static final int zoom2=0x7f02000d;
    }
    public static final class id {
        public static final int button1=0x7f050019;
        public static final int button2=0x7f05001a;
        public static final int button3=0x7f05000d;
        public static final int editText1=0x7f050016;
        public static final int editText2=0x7f050018;
        public static final int editText3=0x7f050003;
        public static final int editText4=0x7f050006;
        public static final int editText5=0x7f050009;
        public static final int editText6=0x7f05000c;
        public static final int gridLayout1=0x7f050015;
        public static final int gridLayout2=0x7f050017;
        public static final int im=0x7f05001f;
        public static final int imageViewIcon=0x7f050012;
        public static final int imageViewIn=0x7f050010;
        public static final int item0=0x7f05001b;
        public static final int item1=0x7f05001d;
        public static final int linearLayout1=0x7f050000;
        public static final int linearLayout2=0x7f050001;
        public static final int linearLayout3=0x7f050004;
        public static final int linearLayout4=0x7f050007;
        public static final int linearLayout5=0x7f05000a;
        public static final int list_header_title=0x7f05000f;
        public static final int list_section_header=0x7f050014;
        public static final int list_section_title1=0x7f050013;
        public static final int list_services=0x7f05000e;
        public static final int subitem0=0x7f05001c;
        public static final int subitem1=0x7f05001e;
        public static final int textView1=0x7f050002;
        public static final int textView2=0x7f050005;
        public static final int textView3=0x7f050008;
        public static final int textView4=0x7f05000b;
        public static final int textViewItemName=0x7f050011;
    }
    public static final class layout {
        public static final int agent=0x7f030000;
        public static final int cameralist=0x7f030001;
        public static final int header=0x7f030002;
        public static final int image=0x7f030003;
        public static final int image1=0x7f030004;
        public static final int item_composer=0x7f030005;
        public static final int item_composer_header=0x7f030006;
        public static final int main=0x7f030007;
        public static final int video=0x7f030008;
        public static final int view=0x7f030009;
    }
    public static final class string {
        public static final int Login=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int confirm=0x7f040003;
        public static final int hello=0x7f040000;
    }
}
