/*
 * Builds a fixed URL string with the SDK version code appended as a query parameter, ending in
 * '#'.
 */
package voice;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;

public class VoiceUrlProvider {
    public static String getUrl() {
        return "https://voicefront.xinliangxiang.com?sdk=1&versionCode=" + SDKConstant.SDK_VERSION_CODE + "#";
    }
}
