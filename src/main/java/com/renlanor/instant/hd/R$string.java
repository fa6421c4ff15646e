package com.renlanor.instant.hd;

/**
 * String IDs, type 0x08. getString resolves the text for the current locale at run time, and an ID
 * absent from the packaged table throws Resources.NotFoundException. The numbers do not follow
 * name order: IABMsg is 0x52 while about is 0x2e.
 */
public final class R$string {
public static final int IABMsg = 0x7f080052;
public static final int about = 0x7f08002e;
public static final int addpolaroid = 0x7f080032;
/**
 * app_name holds entry 0, the lowest string ID.
 */
public static final int app_name = 0x7f080000;
public static final int authorize = 0x7f08002d;
public static final int camera = 0x7f080034;
public static final int cancel = 0x7f080026;
public static final int douban = 0x7f08001a;
public static final int dropbox = 0x7f080024;
public static final int editInitError = 0x7f08004e;
public static final int email = 0x7f080015;
public static final int evernote = 0x7f08001c;
public static final int export = 0x7f080035;
public static final int facebook = 0x7f080011;
public static final int finish = 0x7f080036;
public static final int flashInitError = 0x7f08004f;
public static final int flickr = 0x7f080022;
public static final int foursquare = 0x7f08001f;
public static final int google_plus_client_inavailable = 0x7f080009;
public static final int googleplus = 0x7f08001e;
public static final int isexpired = 0x7f080045;
public static final int kaixin = 0x7f080014;
public static final int leaving = 0x7f080027;
public static final int leavingMsg = 0x7f080028;
public static final int linkedin = 0x7f08001d;
public static final int list_friends = 0x7f08003e;
public static final int morefilter = 0x7f08002f;
public static final int multi_share = 0x7f08003a;
public static final int needIAB = 0x7f080051;
public static final int neteasemicroblog = 0x7f080019;
public static final int noBack = 0x7f08004c;
public static final int noCamera = 0x7f08004d;
public static final int noFront = 0x7f080029;
public static final int noSpaceError = 0x7f080050;
public static final int nogoogleplay = 0x7f080041;
public static final int noinstagram = 0x7f080040;
public static final int notfitHD = 0x7f080044;
public static final int ok = 0x7f080025;
public static final int pinterest = 0x7f080021;
public static final int pinterest_client_inavailable = 0x7f08000b;
public static final int pref_copyright = 0x7f080003;
public static final int pref_name = 0x7f080001;
public static final int pref_prompt = 0x7f080004;
public static final int pref_version = 0x7f080002;
public static final int qq = 0x7f080020;
public static final int qq_client_inavailable = 0x7f08000a;
public static final int qzone = 0x7f08000e;
public static final int ratePrompt = 0x7f080047;
public static final int rateTitle = 0x7f08004b;
public static final int ratenot = 0x7f08004a;
public static final int ratenow = 0x7f080048;
public static final int rateremind = 0x7f080049;
public static final int renren = 0x7f080013;
public static final int resolution = 0x7f08002c;
public static final int save_failed = 0x7f080046;
public static final int savealbum = 0x7f080033;
public static final int savedfile = 0x7f08002a;
public static final int saving = 0x7f08002b;
public static final int select_one_plat_at_least = 0x7f08003d;
public static final int share = 0x7f080039;
public static final int share_canceled = 0x7f08003c;
public static final int share_completed = 0x7f08003b;
public static final int share_failed = 0x7f08003f;
public static final int share_to = 0x7f080038;
public static final int sharing = 0x7f080037;
public static final int shortmessage = 0x7f080016;
/**
 * This is a string ID, 0x7f08000c. The view btn_sinaweibo and the drawable logo_sinaweibo carry
 * other type bytes and are not interchangeable with it.
 */
public static final int sinaweibo = 0x7f08000c;
public static final int sohumicroblog = 0x7f080017;
public static final int sohusuishenkan = 0x7f080018;
public static final int soundeffect = 0x7f080030;
public static final int speed = 0x7f080031;
public static final int tencentweibo = 0x7f08000d;
public static final int tumblr = 0x7f080023;
public static final int twitter = 0x7f080012;
public static final int website = 0x7f080006;
public static final int wechat = 0x7f08000f;
public static final int wechat_client_inavailable = 0x7f080008;
public static final int wechatmoments = 0x7f080010;
public static final int weibo_oauth_regiseter = 0x7f080005;
public static final int weibo_upload_content = 0x7f080007;
public static final int withinstant = 0x7f080042;
public static final int withinstant_weibo = 0x7f080043;
public static final int youdao = 0x7f08001b;
}
