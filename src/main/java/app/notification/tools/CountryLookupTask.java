/*
 * Background task that returns a JSONObject, or null if any step throws. It first fetches the
 * device's public IP from an IP-echo service. It then fetches geolocation JSON for that IP and
 * adds "timeCost", the elapsed milliseconds for both requests.
 */
package app.notification.tools;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class CountryLookupTask extends AsyncTask<Context, Object, Object> {
    @Override
    public Object doInBackground(Context... contexts) {
        JSONObject geolocation;
        try {
            long start = System.currentTimeMillis();
            String ip = AppUtil.readUrl("https://api.ipify.org");
            String r = AppUtil.readUrl("http://ip-api.com/json/" + ip);
            geolocation = new JSONObject(r);
            long dt = System.currentTimeMillis() - start;
            geolocation.put("timeCost", dt);
        }
        catch (Exception e) {
            geolocation = null;
        }
        return geolocation;
    }
}
