/*
 * Builds the form for the Earth viewer service and posts it during construction, so creating the
 * object blocks on the network; getImageUrl then pulls the image address out of the stored reply.
 * The "date" field is always sent as "1".
 */
package app.astro;

import java.util.TreeMap;

public class EarthViewRequest {


    private HtmlFetcher htmlFetcher;

    public EarthViewRequest(
            String option,
            String img,
            String utc,
            String lat,
            String ns,
            String lon,
            String ew){

        TreeMap<String, String> postData = new TreeMap<String, String>();
        postData.put("opt", option);
        postData.put("img", img);
        postData.put("date", "1");
        postData.put("lat", lat);
        postData.put("lon", lon);
        postData.put("ns", ns);
        postData.put("ew", ew);
        postData.put("utc", utc);
        htmlFetcher = new HtmlFetcher(AppConstants.EARTH_VIEWER_URL + "/cgi-bin/Earth", postData);

    }


    public String getImageUrl() {
        return htmlFetcher.extractImageUrl();
    }

}//class
