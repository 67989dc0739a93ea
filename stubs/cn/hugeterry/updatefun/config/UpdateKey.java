// Stand-in for updatefun's UpdateKey: the settings UpdateFunGO reads (fir.im token, app id, and
// whether to prompt by dialog or notification).
package cn.hugeterry.updatefun.config;

public class UpdateKey {
    public static String API_TOKEN = "";
    public static String APP_ID = "";
    public static int DialogOrNotification = 1;
}
