/*
 * Maps the numeric host tags used by ApiClient to base URLs and lets one configured URL replace
 * all of them. getHost picks a host constant by tag and passes it through override, which reads
 * the backend_base_url string resource once and keeps it in a static field. Tags with no case,
 * such as 0 or 17, give null, which override leaves untouched.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiHost {
    public static final String httpScheme = "http";

    public static final String cleanHost = "http://main.example/";
    public static final String cleanNewsHost = "http://news.example/";
    public static final String cleanJHost = "http://j.example/";
    public static final String cleanJHostAlt = "http://j.example/";

    public static final String statHost = "http://stat.example/";
    public static final String pushHost = "http://push.example/";
    public static final String activeHost = "http://active.example/";
    public static final String imgHost = "http://img.example/";
    public static final String cleanIfStatHost = "http://stat2.example/";
    public static final String updateHost = "http://update.example/";
    public static final String statCleanHost = "http://stat3.example";
    public static final String cleanJHttpsHost = "https://j.example/";
    public static final String pvHost = "http://pv.example";
    public static final String nextApiHost = "http://nextapi.example/";
    public static final String uidHost = "http://uid.example";


    public static final String angogoHost = "http://apiv2.partner.example/";

    /**
     * Tag values passed to ApiClient.getDefault(tag), which builds one client per value; tags 10
     * and 12 both resolve to cleanJHost.
     */
    public static final int type1 = 1;

    public static final int type2 = 2;

    public static final int type3 = 3;

    public static final int type4 = 4;

    public static final int type5 = 5;

    public static final int type6 = 6;

    public static final int type7 = 7;
    public static final int type8 = 8;
    public static final int type9 = 9;
    public static final int type10 = 10;
    public static final int type11 = 11;
    public static final int type13 = 13;
    public static final int type12 = 12;
    public static final int type14 = 14;
    public static final int type15 = 15;
    public static final int type16 = 16;

    public static final HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BODY;



    public static String getHost(int tag) {
        String api = null;
        switch (tag) {
            case type1:
                api = cleanHost;
                break;
            case type2:
                api = cleanNewsHost;
                break;
            case type3:
                api = statHost;
                break;
            case type4:
                api = activeHost;
                break;
            case type5:
                api = pushHost;
                break;
            case type6:
                api = imgHost;
                break;
            case type7:
                api = cleanIfStatHost;
                break;
            case type8:
                api = updateHost;
                break;
            case type9:
                api = statCleanHost;
                break;
            case type10:
                api = cleanJHost;
                break;
            case type11:
                api = pvHost;
                break;
            case type13:
                api = nextApiHost;
                break;
            case type14:
                api = angogoHost;
                break;
            case type12:
                api = cleanJHost;
                break;
            case type15:
                api = cleanJHttpsHost;
                break;
            case type16:
                api = uidHost;
                break;

        }
        // Even the tag's own host is replaced when the setting is non-empty, so every known tag
        // then reaches the same server.
        return override(api);
    }

    /** The value of the setting backend_base_url, read on first use. */
    static String baseUrl;

    /**
     * The setting backend_base_url (res/values/strings_backend.xml): when set, it stands for every
     * host the app names, else the host is used as named.
     */
    public static String override(String host) {
        // Without an application context the host is returned and baseUrl stays null, so the
        // resource is read on a later call instead.
        if (baseUrl == null) {
            Context context = CleanAppApplication.getInstance();
            if (context == null) {
                return host;
            }
            baseUrl = context.getString(R.string.backend_base_url);
        }
        // An empty setting is cached as "" and not read again, after which each host passes
        // through unchanged; a null host stays null either way.
        return host == null || TextUtils.isEmpty(baseUrl) ? host : baseUrl;
    }


}
