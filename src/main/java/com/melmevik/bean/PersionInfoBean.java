/*
 * Holds an account profile: contact details, a registration platform, and end-time, left-time and
 * stopped values for both a plain and a vip_ set. One derived check, accountShowAd, reads
 * register_platform to decide ad display. Everything else is a plain getter and setter pair over a
 * field of the same name.
 */
package com.melmevik.bean;

public class PersionInfoBean {

    private String register_platform;
    private String tag_time;
    private String is_mobile_time;
    private String avatar;
    private String email;
    /**
     * end_time and the two lefttime_stamp fields are primitive longs that read as 0 when unset,
     * while vip_end_time, server_expire_time and remained_seconds are Strings that stay null;
     * end_time is a String in VipInfoBean, so values cannot move between the two beans without
     * conversion.
     */
    private long end_time;
    private String is_overseas;
    /**
     * is_stopped and vip_is_stopped are String flags, so callers must compare their text rather
     * than test a boolean.
     */
    private String is_stopped;
    private long lefttime_stamp;
    private String member_id;
    private String phone;
    private String remained_seconds;
    private String server_expire_time;
    private String vip_end_time;
    private String vip_is_stopped;
    private long vip_lefttime_stamp;

    public String getRegister_platform() {
        return register_platform;
    }

    /**
     * 注册平台为 5 或 7 时个人中心不显示 ads
     */
    public boolean accountShowAd() {
        // Putting the literal on the left means a null register_platform makes equals return false
        // instead of throwing, so the method returns true. Matching is exact text: "5" or "7"
        // returns false, while "05", " 5" or "6" all fall through and return true.
        if ("5".equals(register_platform)||"7".equals(register_platform)) {
            return false;
        }
        return true;
    }

    public void setRegister_platform(String register_platform) {
        this.register_platform = register_platform;
    }

    public String getTag_time() {
        return tag_time;
    }

    public void setTag_time(String tag_time) {
        this.tag_time = tag_time;
    }

    public String getIs_mobile_time() {
        return is_mobile_time;
    }

    public void setIs_mobile_time(String is_mobile_time) {
        this.is_mobile_time = is_mobile_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getIs_overseas() {
        return is_overseas;
    }

    public void setIs_overseas(String is_overseas) {
        this.is_overseas = is_overseas;
    }

    public String getIs_stopped() {
        return is_stopped;
    }

    public void setIs_stopped(String is_stopped) {
        this.is_stopped = is_stopped;
    }

    public long getLefttime_stamp() {
        return lefttime_stamp;
    }

    public void setLefttime_stamp(long lefttime_stamp) {
        this.lefttime_stamp = lefttime_stamp;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemained_seconds() {
        return remained_seconds;
    }

    public void setRemained_seconds(String remained_seconds) {
        this.remained_seconds = remained_seconds;
    }

    public String getServer_expire_time() {
        return server_expire_time;
    }

    public void setServer_expire_time(String server_expire_time) {
        this.server_expire_time = server_expire_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getVip_is_stopped() {
        return vip_is_stopped;
    }

    public void setVip_is_stopped(String vip_is_stopped) {
        this.vip_is_stopped = vip_is_stopped;
    }

    public long getVip_lefttime_stamp() {
        return vip_lefttime_stamp;
    }

    public void setVip_lefttime_stamp(long vip_lefttime_stamp) {
        this.vip_lefttime_stamp = vip_lefttime_stamp;
    }
}
