/*
 * Holds user details as public fields and flattens them into a string map. Constructors set id,
 * name, avatar and points, optionally the device id; ext, deviceid and ptype otherwise keep their
 * defaults.
 */
package com.zj.zjsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * ZjSdk 用户信息
 */
public class ZjUser {

    public ZjUser() {

    }

    public ZjUser(String userID,
                  String userName,
                  String userAvatar,
                  int userIntegral){
        this.userID=userID;
        this.userName=userName;
        this.userAvatar=userAvatar;
        this.userIntegral=userIntegral;
    }

    public ZjUser(String userID,
                  String userName,
                  String userAvatar,
                  int userIntegral,
                  String deviceid){
        this.userID=userID;
        this.userName=userName;
        this.userAvatar=userAvatar;
        this.userIntegral=userIntegral;
        this.deviceid=deviceid;
    }

    /**
     * 自定义用户 ID
     */
    public String userID;

    /**
     * 用户昵称
     */
    public String userName;

    /**
     * 用户头像
     */
    public String userAvatar;

    /**
     * 积分余额
     */
    public int userIntegral;

    /**
     * 扩展字段
     */
    public String ext="";

    /**
     * 设备唯一识别码
     */
    public String deviceid="sdk_moren";

    /**
     * 端类型
     */
    public int ptype=2;

    /**
     * Builds a fresh map on each call; userIntegral and ptype become decimal strings, and a null
     * id, name or avatar is stored as a null value, which HashMap allows.
     */
    public Map<String, String> getMas(){
        Map<String, String> map=new HashMap<>();
        map.put("userID",userID);
        map.put("userName",userName);
        map.put("userAvatar",userAvatar);
        map.put("userIntegral",""+userIntegral);
        map.put("ext",ext);
        map.put("deviceid",deviceid);
        map.put("ptype",String.valueOf(ptype));
        return map;
    }
}
