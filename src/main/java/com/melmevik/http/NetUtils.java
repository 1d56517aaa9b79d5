/*
 * Holds the server base addresses and the relative request paths as public static String fields,
 * with no methods. A static initializer can point every base address at one host taken from a
 * system property, and the paths are left untouched. Every field is non-final, so any code can
 * reassign it at run time. Each path is a plain string to be appended to one of the bases.
 */
package com.melmevik.http;

public class NetUtils {
    /**
     * 网络请求接口
     */
    public static String BASEURL="http://test-api.service.example:8099/";
    /**
     * These four bases are alternatives to BASEURL. Each ends in '/', like BASEURL, so a path
     * without a leading slash joins to it with exactly one separator.
     */
    public static String BASEURL1="https://api1.service.example/";
    public static String BASEURL2="https://api2.service.example/";
    public static String BASEURL3="https://203.0.113.13:8099/";
    public static String BASEURL4="https://203.0.113.75:8099/";
    //系统属性 melmevik.api（如 http://127.0.0.1:PORT/）设置时，所有接口地址都指向它
    static {
        // Static initializers run in source order, so the five base fields above already hold
        // their literal values here. They are replaced only when the melmevik.api property is set.
        // An empty property value still counts as set, since only null is tested.
        if (System.getProperty("melmevik.api") != null) {
            // The chained assignment stores one property string in all five fields, so afterwards
            // BASEURL through BASEURL4 are identical.
            BASEURL = BASEURL1 = BASEURL2 = BASEURL3 = BASEURL4 = System.getProperty("melmevik.api");
        }
    }


    //获取服务器时间
    public   static  String GET_TIME="mapi/config/getTimestamp";
    //获取联系方式
    public static String GET_CONFIG="mapi/config/getConfig";


    //邮箱/手机获取验证码
    public static String GET_LOGINCODE="mapi/member/sendCode";

    //邮箱登录
    public static String GET_LOGIN="mapi/member/login";
    /**
     * TOKEN holds a request path, not a token value, and sits in the member group next to the
     * login path.
     */
    public static String TOKEN="mapi/member/extendToken";


    //设置密码
    public static String SET_PASSWORD="mapi/member/setPassword";


    public static String GET_PERSIONINFO="mapi/member/getUserInfo";


    public static String GOOGLE_CHECK = "mapi/order/checkOrder";
    public static String SUGGESTION="mapi/member/feedBack";//意见反馈
    public static String COUPONS="mapi/product/checkProductCoupon";//验证优惠券
    public static String PAY="mapi/order/pay";//支付

    public static String GET_LIST="mapi/server/getNewLines";//获取线路列表



    public static String CHANGETIME="mapi/member/transform";//兑换时长

    public static String CARDRECHARGE="mapi/order/card";//充值card

    public static String PAYPALRECHARGE="mapi/order/overseas_pay";//充值paypal

    public static String ORDERQUERY="mapi/order/queryOrder";//查询订单信息

    public static String ORDER="mapi/member/orderList";//订单

    public static String QUAN="mapi/member/coupons";//优惠券

    public static String REALNAMEAUTH="mapi/member/realNameAuth";//实名认证


    public static String GETGAMEDETIAL="mapi/games/getGameInfo";//获取子游戏信息


    /**
     * Segment case differs across paths, e.g. mapi/Game and mapi/Report against mapi/game and
     * mapi/report elsewhere. Each string is kept exactly as written.
     */
    public static String GETGAME ="mapi/Game/GetGameFiles";


    public static String CHECK_VERSION="mapi/version/check";//检查版本更新


    public static String INSTALL="mapi/channel/install";



    public static String MYGAME="mapi/games/ownerGameList";//获取已购买的游戏列表
    public static String HOMEGAME="mapi/games/IndexGameInfo";//获取首页游戏列表

    public static String GAMEDETIAL="mapi/game/GameDetail";//查看游戏详情

    public static String MOREGAME="mapi/games/moreGameList";//获取全部游戏

    public static String SEARCHGAME="mapi/games/searchGameList";//搜索游戏

    public static String ADDSPEED_OK= "mapi/server/start";//开启加速
    public static String ADDSPEED_NO= "mapi/server/endUp";//结束加速

    public static String GAMEINFO="mapi/gonggao/introduceList";//游戏攻略

    /**
     * MESSAGECENTER is the only path under papi rather than mapi.
     */
    public static String MESSAGECENTER="papi/gonggao/noticeList";//消息列表

    public static String QUESTION="mapi/gonggao/helpList";//帮助与问答

    public static String VIP_PAUSE="mapi/product/trigger";//vip暂停时间接口

    public static String VIP_SERVERTIME="mapi/member/getServerTime";//加速器服务时间接口


    public static String CHECKAUTH="mapi/member/checkAuth";//解锁回报



    public static String ONCLICK="mapi/report/click";//点击上传
    public static String REQUEST_GAME="mapi/report/addGameReport";//游戏上报

    public static String ADDGAME="mapi/member/addGame";

    public static String DELECT_GAME="mapi/member/delGame";

    public static String NEWGAME ="mapi/game/GetGamesByName";

    public static String HEARTBEAT ="mapi/member/pingLink";  //心跳包接口


    public static String VIDEPTIME ="mapi/member/updateVideo";  //增加视频加速时长

    public static String ERROR_LOGUPDATA="mapi/report/errorLogUpload";//游戏测试前的异常情况上报

    public static String ACCOUNT_LOGOUT="mapi/member/logout";//账号退出接口


    public static String AD="mapi/ad/adList";//广告列表

    public static String AD_ONCLICK="mapi/ad/report";//广告上报

    public static String AD_IGNORE="mapi/ad/ignore";//广告关闭



    public static String AUTHTHIRD="mapi/member/getPhone";//获取google和fb绑定手机号

    public static String ALLPACKAGE="mapi/game/game_agentlist";//默认所有包名

    public static String CHECKPOS="mapi/server/checkPosition";//检测选择的地区和网络检测的地区是否一致

    public static String CHECK_CAPTCHA="mapi/member/checkCaptcha";//忘记密码验证接口


    /**
     * GAME_DOWNLOAD is the only path here that begins with '/'.
     */
    public static String GAME_DOWNLOAD="/mapi/games/gameDownload";//游戏下载接口

    public static String BUGLY="mapi/report/errorlog";//游戏下载报错接口



    public static String GETMD5="mapi/Report/GameSignMd5Log";//获取游戏签名成功md5

    public static String ERRORMD5="mapi/Report/gameSignMd5ErrorLog";//获取游戏签名错误日志


    public static String OUTNEWS ="mapi/gonggao/outNews"; //游戏外新消息
    public static String NEWNOTICE ="mapi/gonggao/newNotice"; //游戏内新消息

    public static String ACTIVE_AD ="mapi/ad/getPopad";  //弹窗广告

    public static String GET_GAMEHISTOY="mapi/member/playGames";//信号维护图标点击后查询近七日游戏敏感词

    public static String GET_ACTIVITY_LIST = "mapi/product/getList"; // vip月卡链接
}
