/*
 * Posts a URL-encoded form to one address during construction and keeps the response as a single
 * string, which extractImageUrl searches for the first image tag. Any failure leaves the stored
 * page empty, and extractImageUrl then returns an empty string.
 */
package app.astro;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class HtmlFetcher {

	private String html = "";

	public HtmlFetcher(String mainUrl, TreeMap<String, String> postData) {

		try {
			String data = "";

			// TreeMap keys iterate in sorted order, so fields are sent alphabetically.
			Set<String> keys = postData.keySet();
			Iterator<String> iterator = keys.iterator();
			// urlEncode first
			while(iterator.hasNext()){
				   String key = iterator.next();
				   String value = postData.get(key);
				   if(data.length()>0){
					   data += "&";
				   }
				   data += URLEncoder.encode(key, "UTF-8") +
				   "=" + URLEncoder.encode(value, "UTF-8");
			}

			URL url = new URL(mainUrl);
			URLConnection conn = url.openConnection();
			// Enabling output makes the connection send the form as a POST body.
			conn.setDoOutput(true);

			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

			wr.write( data );
			wr.flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			// Read Server Response
			String line;
			html = "";

			// readLine drops line breaks, so lines are joined with no separator.
			while ((line = reader.readLine()) != null) {
               html += line;
			}

			// Close connection and streams
			wr.close();
			reader.close();
		}
		catch (Exception e){
			// on failure the page stays empty
		}
	}

	/**
	 * Captures the fragment of code containing the image location from html string
	 */
	public String extractImageUrl(){
		 String imgUrl = "";
		 int startIndex = html.indexOf("<img src=\"");
		 if (startIndex > 0 ){
			 // Skips the ten characters of <img src=" and prefixes the server address, then cuts
			 // at the closing quote, so src="/x.jpg" becomes the server address plus /x.jpg.
			 imgUrl = AppConstants.EARTH_VIEWER_URL + html.substring(startIndex+10);
			 imgUrl = imgUrl.substring(0, imgUrl.indexOf("\""));
		 }
		return imgUrl;
	}
}
