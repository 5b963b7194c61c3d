package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One permission an advertised app asks for.
 */
public class AppPermission {
    public String name;
    /**
     * desc explains the permission named by name; either may be null.
     */
    public String desc;
}
