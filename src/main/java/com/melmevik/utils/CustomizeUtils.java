/*
 * Sets up the one-tap login page shown by the FlyVerify SDK: colours, images, agreement links and
 * the positions of the phone number, login button and switch-account text, all derived from the
 * screen size in dp. `buildCustomView` supplies one extra centred hint `TextView` for that page.
 */
package com.melmevik.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.datatype.UiSettings;

import com.melmevik.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizeUtils {
    private static String url;

    public static void customizeUi(Context context) {
        // Pixel screen size is converted to dp, and the offsets and button width below are
        // computed from those dp values.
        Point screenSize = DevicesUtils.getScreenMetrics(context);
        // Example: 1080x2400 px at density 3 gives 360x800 dp, so the number sits at 330, the
        // button at 440, the switch text at 500, and the button is 270 wide.
        int winWidth = Utils.px2dip(context, screenSize.x);
        int winHeight = Utils.px2dip(context, screenSize.y);

        // Text sizes below are pixel dimensions divided by `scaledDensity` and cast to int, e.g.
        // 48 px at 3 gives 16; logo width and height both come from `iconwidth`, so the logo is
        // square.
        FlyVerify.setUiSettings(new UiSettings.Builder()
                //授权页背景
                .setNavColorId(R.color.newcolcor2)
                .setNavTransparent(false)
                .setNavHidden(false)
                .setBackgroundImgId(R.drawable.bg_login)
                .setBackgroundClickClose(false)
                //授权页导航栏
                .setNavTextId("")
                .setNavCloseImgId(R.mipmap.back)
                .setNavCloseImgHidden(false)
                .setNavCloseImgWidth(60)
                .setNavCloseImgHeight(50)
                //授权页面Logo
                .setLogoImgId(R.mipmap.logo_tubia)
                .setLogoHidden(false)
                .setLogoWidth(Utils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.iconwidth)))
                .setLogoHeight(Utils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.iconwidth)))
                .setLogoOffsetY(100)
                .setLogoAlignParentRight(false)
                //授权页手机号
                .setNumberColorId(R.color.white)
                .setNumberSizeId(R.dimen.font2)
                .setNumberOffsetY(winHeight / 2 - 70)
                .setNumberAlignParentRight(false)
                //授权页切换账号
                .setSwitchAccColorId(R.color.white)
                .setSwitchAccTextSize((int) (context.getResources().getDimension(R.dimen.font5) / context.getResources().getDisplayMetrics().scaledDensity))
                .setSwitchAccText("切换到其他注册/登录方式")
                .setSwitchAccOffsetY(winHeight / 2 + 100)
                //授权页登录按钮
                .setLoginBtnImgId(R.mipmap.loginbutton)
                .setLoginBtnTextId("一键登录")
                .setLoginBtnTextColorId(R.color.white)
                .setLoginBtnTextSize((int) (context.getResources().getDimension(R.dimen.font2) / context.getResources().getDisplayMetrics().scaledDensity))
                .setLoginBtnWidth(winWidth * 3 / 4)
                .setLoginBtnHeight(Utils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.font1)))
                .setLoginBtnOffsetY(winHeight / 2 + 40)
                //授权页CheckBox
                .setCheckboxHidden(false)
                .setCheckboxDefaultState(false)
                .setCheckboxImgId(R.drawable.radio_btn_check)
                //授权页协议自定义字段
                .setAgreementColorId(R.color.newcolcor1)
                .setCusAgreementColor1(R.color.white)
                .setCusAgreementColor2(R.color.white)
                .setAgreementBaseTextColorId(R.color.white)
                .setAgreementOffsetBottomY(50)
                .setAgreementTextAnd1("和斧牛加速器")
                .setCusAgreementNameId1("用户协议")
                .setCusAgreementColor1(R.color.newcolcor1)
                .setCusAgreementUrl1(Constant.FWTK)
                .setCusAgreementNameId2("隐私政策")
                .setCusAgreementColor2(R.color.newcolcor1)
                .setCusAgreementUrl2(Constant.YSZC)
                .setSloganTextColor(R.color.newcolcor2)
                //授权页状态栏
                .setImmersiveTheme(false)
                .setImmersiveStatusTextColorBlack(false)
                .setTranslateAnim(true)
                .build());
    }

    /**
     * 授权页自定义提示文字的View
     */
    public static List<View> buildCustomView(Context context) {
        List<View> views = new ArrayList<>();

        // The id lets the view be found again by its resource id.
        TextView textview = new TextView(context);
        textview.setId(R.id.customized_view_id);
        textview.setTextColor(context.getResources().getColor(R.color.white));
        // `setTextSize` with a plain float is in sp.
        textview.setTextSize(13f);

        textview.setText("未注册手机号将自动为您创建账户");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the hint both horizontally and vertically in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textview.setLayoutParams(layoutParams);
        views.add(textview);
        return views;
    }

}
