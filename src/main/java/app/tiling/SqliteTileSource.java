/*
 * Serves raster map tiles from a read-only SQLite file whose tiles table keys image blobs by z, x
 * and y. query fetches a blob through queryTile. When a color key or alpha is set, query decodes
 * the blob, clears key-colored pixels with removeColor, fades the result with applyAlpha and
 * re-encodes it as PNG before handing it to the sink. One database handle is opened in the
 * constructor, shared by all queries and closed by dispose.
 */
package app.tiling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solnevel.milchat.map.tiling.source.mapfile.error.DiskImageMalformedSqliteDBError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.oscim.backend.CanvasAdapter;
import org.oscim.layers.tile.MapTile;
import org.oscim.tiling.ITileDataSink;
import org.oscim.tiling.ITileDataSource;
import org.oscim.tiling.QueryResult;

import app.errors.TileErrorHandler;

public class SqliteTileSource implements ITileDataSource {

	private final SQLiteDatabase database;
	private final Integer colorKey;
	private final Integer alpha;
	private TileErrorHandler errorHandler;

	/**
	 * Opens the file at the tiles path right away, so an unreadable path fails here rather than in
	 * query; a null alpha or colorKey turns that step off.
	 */
	SqliteTileSource(String tiles, Integer alpha, Integer colorKey, TileErrorHandler errorHandler) {
		database = SQLiteDatabase.openDatabase(tiles, null, SQLiteDatabase.OPEN_READONLY);
		this.alpha = alpha;
		this.colorKey = colorKey;
		this.errorHandler = errorHandler;
	}

	/**
	 * Paint alpha runs 0 to 255: 255 leaves the tile opaque and 0 makes it invisible, since src is
	 * drawn over a fully transparent bitmap.
	 */
	private static Bitmap applyAlpha(Bitmap src, int alpha) {
		// Create a mutable copy to work with
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();

		// Set transparency
		paint.setAlpha(alpha);
		canvas.drawBitmap(src, 0f, 0f, paint);

		return result;
	}

	/**
	 * Compares the whole ARGB int, alpha included, so only exact matches are cleared;
	 * Color.alpha(0) is 0, which makes those pixels fully transparent.
	 */
	private static Bitmap removeColor(Bitmap src, int color) {
		final int width = src.getWidth();
		final int height = src.getHeight();
		final int size = width * height;
		final int[] argb = new int[size];
		src.getPixels(argb, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

		for(int i = 0; i < size; i++) {
			if (argb[i]==color)
				argb[i] = Color.alpha(0);
		}

		Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		b.setPixels(argb, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());

		return b;
	}

	/**
	 * Returns the first matching row's blob, or null when no row matches; the cursor is closed
	 * even if rawQuery throws.
	 */
	private byte[] queryTile(final int x, final int y, final byte zoomLevel) {
		Cursor c = null;
		try {
			// the tiles table stores the zoom level inverted as 17 - zoom
			c = database.rawQuery("SELECT image from tiles where z=? AND x=? AND y=?", new
					String[]{String.valueOf(17 - zoomLevel), String.valueOf(x), String.valueOf(y)});

			byte[] r = null;
			if (c.moveToFirst()) {
				r = c.getBlob(0);
			}
			return r;
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Loads the tile image, optionally with a color removed and alpha applied, and passes it to the sink
	 */
	@Override
	public void query(MapTile tile, ITileDataSink callback) {
		QueryResult result = QueryResult.FAILED;
		try {
			final byte[] data = queryTile(tile.tileX, tile.tileY, tile.zoomLevel);

			byte[] imageData = data;
			if(colorKey != null || alpha != null) {
				//decode
				Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
				// Color keying runs before alpha so it compares the stored pixel values; after
				// fading, pixels would no longer equal colorKey.
				if(colorKey!=null) {
					bitmap = removeColor(bitmap, colorKey);
				}

				if (alpha != null)
					bitmap = applyAlpha(bitmap, alpha);

				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG keeps the transparency added above, and its encoder is lossless, so the
				// quality argument has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				imageData = baos.toByteArray();
			}

			final InputStream is = new ByteArrayInputStream(imageData);
			callback.setTileImage(CanvasAdapter.decodeBitmap(is));
			result = QueryResult.SUCCESS;

		} catch (SQLiteDatabaseCorruptException e) {
			errorHandler.handle(new DiskImageMalformedSqliteDBError());
		} catch (final Exception e) {
		} finally {
			// Runs on every path, so the sink always gets an answer; a null blob, a decode
			// failure, a closed database or corruption all end as FAILED.
			callback.completed(result);
		}
	}


	/**
	 * Every loader of the layer shares this source, so a loader's cancel leaves the database open;
	 * dispose, reached through the tile source's close, closes it.
	 */
	@Override
	public void cancel() {
	}

	@Override
	public void dispose() {
		database.close();
	}
}
