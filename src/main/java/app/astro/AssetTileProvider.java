/*
 * Serves map tiles for the Maps API from PNG files bundled in the app's assets, laid out as
 * map/zoom/x/y.png. getTile reads the whole file into memory and wraps it as a 256 by 256 tile,
 * returning null when the file is missing, unreadable or too large to buffer.
 */
package app.astro;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetTileProvider implements TileProvider {

   private AssetManager assets;

   public AssetTileProvider(AssetManager assets) {
      this.assets = assets;
   }


   private String tilePath(int x, int y, int zoom) {
      return "map/" + zoom + "/"+ x + "/"+ y + ".png";
   }

   /**
    * Reads a tile image from the assets; returns null if it can't be read.
    */
   private byte[] readTileBytes(int x, int y, int zoom) {
      InputStream fStream = null;
	 ByteArrayOutputStream buffer = null;
	 byte[] data;
	 try {
		 fStream = assets.open(tilePath(x, y, zoom));
		 buffer = new ByteArrayOutputStream();
		 int nRead;
		 // Copies the asset in 16 KB chunks until read returns -1 at end of stream.
		 byte[] byteData = new byte[16384];

		 while ((nRead = fStream.read(byteData, 0, byteData.length)) != -1) {
			 buffer.write(byteData, 0, nRead);
		 }

		 buffer.flush();
		 data = buffer.toByteArray();
	  } 
   	  catch (IOException e){
   		 data = null;
	  } 
   	  catch (OutOfMemoryError e) {
   		 data = null;
   	  }
	  finally {
		// Both streams are closed on every path, and close failures are ignored so they cannot
		// replace the result.
		if (fStream != null) {
				try {
					fStream.close();
				} catch (Exception ignore){}
		}
		if (buffer != null){
         try {
				buffer.close();
			} catch (Exception ignore){}
      }
    }

    return data;
}




@Override
public Tile getTile(int x, int y, int zoom) {
    byte[] tileImage = readTileBytes(x, y, zoom);
    return tileImage == null ? null : new Tile(256, 256, tileImage);
}
}
