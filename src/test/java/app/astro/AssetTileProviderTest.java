/*
 * Checks that AssetTileProvider returns the PNG shipped at map/<zoom>/<x>/<y>.png as a 256 by 256
 * tile, and returns null where no such asset exists.
 */
package app.astro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetTileProviderTest {

	@Test
	public void tileIsTheShippedAssetOrNull() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		byte[] shipped;
		try (InputStream in = assets.open("map/2/3/0.png")) {
			shipped = in.readAllBytes();
		}
		// getTile takes x, y and zoom, so the call (3, 0, 2) must serve the bytes of map/2/3/0.png
		// read above.
		Tile tile = new AssetTileProvider(assets).getTile(3, 0, 2);
		assertArrayEquals(shipped, tile.data);
		assertEquals(256, tile.width);
		assertEquals(256, tile.height);
		// Zoom 2 has four tile columns, numbered 0 to 3, so x 4 has no asset and the provider
		// returns null rather than an empty tile.
		assertNull(new AssetTileProvider(assets).getTile(4, 0, 2));
	}
}
