/*
 * Holds app-wide constants: the API host, behavior labels, client type codes, MMKV storage key
 * names, and web page addresses built from H5_URL.
 */
package com.ixsalix.huixinxuan.utils;

public class Constant {

    /**
     * The "api.url" system property is read once, during class initialization, and the default
     * address is used when the property is not set.
     */
    public static final String API_URL = System.getProperty("api.url", "https://gateway.sample-app.example");

    public static final int AD_DRAG_VIEW = 3;
    public static final String BEHAVIOR_SHOW = "show";
    public static final String BEHAVIOR_CLICK = "click";
    /**
     * H5_URL is not final, but the page addresses below are concatenated from it once at class
     * initialization, so changing it later does not change them.
     */
    public static String H5_URL = "https://web.sample-app.example";

    public static final String APPKEY = "YOUR_APP_KEY";


    /**
     * These two codes tell the H5 client and the app client apart.
     */
    public static final int CLIENT_H5 = 0;
    public static final int CLIENT_APP = 1;


    /**
     * These are key names for MMKV storage; values already stored under an old name are not found
     * after the name is changed.
     */
    public static final String MMKV_IS_SHOWED_AGREE_POLICY = "is_showed_agree_policy";
    public static final String MMKV_LOGIN_PHONE = "login_phone";
    public static final String MMKV_USER_DATA = "user_data";

    public static final String MMKV_IS_REQUEST_PERMISSION = "is_request_permission";
    public static final String MMKV_H5_URL = "h5_url";

    public static String BUY_VIP_URL = H5_URL + "/landingPage/orderConfirmation"; //购买vip
    public static String MY_ORDER_URL = H5_URL + "/myOrder"; //我的订单
    public static String RIGHTS_DETAIL_URL = H5_URL + "/recharge"; //权益专区充值
    public static String AGREEMENT_URL = H5_URL + "/agreement";
    public static String SECRET_URL = H5_URL + "/secret";
    public static String SERVICE_URL = H5_URL + "/service";
    public static String FEED_BACK_URL = H5_URL + "/feedback";
    public static String SIGN_GET_COIN = H5_URL + "/sign"; //签到赚金币
    public static String ZHUANZHUAN_URL = H5_URL + "/getCashTab";
    public static String CANCELL_URL = H5_URL + "/cancellationAgreement";


}
