/*
 * Computes the ground elevation at a latitude and longitude from grid tiles stored as paired .json
 * info and .data entries in zip archives. getElevation derives the tile name from the coordinates
 * and loads the tile through the LRU cache. It builds the grid sample nearest the position plus
 * three neighbours on the position's side of the cell, which may lie in adjacent tiles, and
 * averages two interpolation passes over them. The constructor sets the status to ENABLED once
 * every existing file has opened, DISABLED if opening one failed, and UNKNOWN for an empty list;
 * close returns it to UNKNOWN. A status other than ENABLED, or a tile that cannot be loaded,
 * yields 0.
 */
package app.elevation2;

import app.analytics2.Logger;

import android.util.LruCache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Elevation provider based on tiles stored in .zip archives.
 * The tiles are accessed by name (TILE_NAME.data and TILE_NAME.json).
 */
public class ElevationProvider {
    /**
     * Searched in list order when reading entries, so the first archive that yields a tile's entry
     * wins; close sets this to null.
     */
    private List<ZipArchive> zipFiles = new ArrayList<>();
    /**
     * Keyed by tile name and supplied by the caller; only loaded tiles are stored, so a failed
     * load is retried on the next lookup.
     */
    private final LruCache<String, Tile> tileCache;

    private Status status = Status.UNKNOWN;

    private enum Status {
        UNKNOWN,
        ENABLED,
        DISABLED
    }

    /**
     * A single elevation sample at a grid position.
     */
    private static class Sample {
        /**
         * row and col index the tile grid, with row 0 at the north edge; lat and lng are the
         * centre of that cell, not the requested position.
         */
        Tile tile;
        int row;
        int col;
        double lat;
        double lng;
        double elevation;
    }

    /**
     * 1-D linear interpolation between two Samples
     */
    private static Sample interpolateSample(double lat, double lng, Sample sample1, Sample sample2) {
        Sample sample = new Sample();
        // An intermediate sample keeps its first sample's row, so the second pass interpolates
        // between the rows and copies only where a neighbouring row fell back to the sample itself.
        sample.row = sample1.row;
        // Identical grid points, including a neighbour that fell back to the sample itself, simply
        // copy the elevation.
        if (sample1.row == sample2.row && sample1.col == sample2.col) {
            sample.elevation = sample1.elevation;
            sample.lat = lat;
            sample.lng = lng;
        }
        else if (sample1.lat != sample2.lat) {
            // latitude interpolation
            sample.elevation = (sample1.elevation * (sample2.lat-lat) + sample2.elevation * (lat-sample1.lat))
                    / (sample2.lat-sample1.lat);
            // The elevation above weights each sample by the distance of lat from the other one:
            // samples at 10.0 with 100 and 11.0 with 200 give 125 at lat 10.25. lng is placed on
            // the line joining the two points at that latitude.
            sample.lat = lat;
            sample.lng = (lat * (sample2.lng-sample1.lng) + sample1.lng * sample2.lat - sample2.lng * sample1.lat)
                    / (sample2.lat-sample1.lat);
        }
        else {
            // longitude interpolation
            sample.elevation = (sample1.elevation * (sample2.lng-lng) + sample2.elevation * (lng-sample1.lng))
                    / (sample2.lng-sample1.lng);
            // With equal latitudes the same weighting runs along longitude, and lat is placed on
            // the joining line at lng.
            sample.lat = (lng * (sample2.lat-sample1.lat) + sample1.lat * sample2.lng - sample2.lat * sample1.lng)
                    / (sample2.lng-sample1.lng);
            sample.lng = lng;
        }
        return sample;
    }

    /**
     * Bilinear interpolation for four samples surrounding the desired position.
     */
    private static double bilinearInterpolate(double lat, double lng, Sample s11, Sample s12, Sample s22, Sample s21) {
        // The four samples go around the cell: the first and third calls pair samples in the same
        // row and interpolate along longitude, and the second and fourth pair samples in the same
        // column and interpolate along latitude. s00 joins the two row results across latitude,
        // and s33 joins the two column results across longitude. The mean of these two estimates
        // is returned.
        Sample s10 = interpolateSample(lat, lng, s11, s12);
        Sample s01 = interpolateSample(lat, lng, s12, s22);
        Sample s23 = interpolateSample(lat, lng, s22, s21);
        Sample s32 = interpolateSample(lat, lng, s21, s11);
        Sample s00 = interpolateSample(lat, lng, s10, s23);
        Sample s33 = interpolateSample(lat, lng, s01, s32);
        return (s00.elevation + s33.elevation) / 2.0;
    }

    private int readElevationPoint(Tile tile, int row, int col) {
        // obtain elevation value from the tile
        int elevation = 0;
        // A tile whose data file could not be read has null data and reports baseHeight at every
        // point.
        if (tile.data != null) {
            // Row-major offset: with 100 cols and 2 bytes per point, row 3 col 5 starts at byte
            // 2*(3*100+5)=610.
            int bytePos = tile.bytesPerPoint * (row * tile.cols + col);
            // Bytes are combined from last to first, so the first byte is least significant: 0x10
            // then 0x02 give 0x0210, which is 528 before baseHeight is added.
            for (int i = tile.bytesPerPoint-1; i >= 0; --i) {
                elevation <<= 8;
                elevation |= (tile.data[bytePos + i] & 0xFF);
            }
        }
        return elevation + tile.baseHeight;
    }

    /**
     * Grid metadata read from the tile's JSON: latMin and lngMin are the minimum corner and the
     * steps are cell sizes in degrees. data, when present, holds rows*cols points of bytesPerPoint
     * bytes each.
     */
    public class Tile {
        String name;
        int cols;
        int rows;
        double latMin;
        double lngMin;
        double stepLat;
        double stepLng;
        int baseHeight;
        int bytesPerPoint;
        public byte[] data;
    }

    public ElevationProvider(List<File> atlasFiles, LruCache<String, Tile> tileCache) {
        // An empty list leaves the status UNKNOWN and opens no archives.
        if (!atlasFiles.isEmpty()) {
            try {
                for (File f : atlasFiles) {
                    // Files that do not exist are skipped, so the status becomes ENABLED even when
                    // none of them was opened.
                    if (f.exists()) {
                        zipFiles.add(new ZipArchive(f));
                    }
                }
                status = Status.ENABLED;
            }
            catch (IOException e) {
                // One archive that fails to open disables the provider and closes the archives
                // already opened.
                for (ZipArchive zip : zipFiles) {
                    zip.close();
                }
                status = Status.DISABLED;
            }
        }
        this.tileCache = tileCache;
    }

    /**
     * A positive dRow moves north, because row numbers grow southward; a positive dCol moves east.
     */
    private Sample getNeighborSample(Sample sample, int dRow, int dCol) {
        int row = sample.row - dRow;
        int col = sample.col + dCol;
        int tRowDelta = 0, tColDelta = 0;
        Tile tile = sample.tile;
        // A neighbour outside the tile's rows or columns is looked up one step away in the
        // adjacent tile; if that tile is missing, the sample itself is returned, which
        // interpolateSample treats as a copy.
        if (row < 0 || row > tile.rows - 1) {
            tRowDelta = -dRow;
        }
        if (col < 0 || col > tile.cols - 1) {
            tColDelta = dCol;
        }
        if (tRowDelta != 0 || tColDelta != 0) {
            tile = getTile(sample.lat - tRowDelta * tile.stepLat, sample.lng + tColDelta * tile.stepLng);
            if (tile == null) {
                return sample;
            }
        }
        // Offsets use the original tile's step, so the neighbour is the cell one step away,
        // clamped by createSample into whichever tile was chosen.
        return createSample(tile, sample.lat + dRow * sample.tile.stepLat, sample.lng + dCol * sample.tile.stepLng);
    }

    private Sample createSample(Tile tile, double lat, double lng) {
        // create sample object
        Sample sample = new Sample();
        sample.tile = tile;
        // Rows count down from the north edge: with 100 rows, latMin 10, stepLat 0.01 and lat
        // 10.005, row is 99 and its centre lat is 10.005. The clamp snaps positions outside the
        // tile to its edge rows.
        sample.row = tile.rows - 1 - (int)((lat - tile.latMin) / tile.stepLat);
        if (sample.row < 0) sample.row = 0;
        else if (sample.row > tile.rows - 1) sample.row = tile.rows - 1;
        sample.lat = tile.latMin + tile.stepLat/2 + (tile.rows - 1 - sample.row) * tile.stepLat;
        // Columns count eastward from lngMin and are clamped the same way.
        sample.col = (int)((lng - tile.lngMin) / (tile.stepLng));
        if (sample.col > tile.cols - 1) sample.col = tile.cols - 1;
        else if (sample.col < 0) sample.col = 0;
        sample.lng = tile.lngMin + tile.stepLng/2 + sample.col * tile.stepLng;
        sample.elevation = readElevationPoint(tile, sample.row, sample.col);
        return sample;
    }

    /**
     * A load failure returns null to the caller and caches nothing for that name.
     */
    private Tile getTile(double lat, double lng) {
        // check existing tile
        String tileName = getTileName(lat, lng);
        Tile tile = tileCache.get(tileName);
        if (tile == null) {
            // try to open and read tile file
            try {
                tile = loadTile(tileName);
                // save tile to cache
                tileCache.put(tileName, tile);
            }
            catch (IOException e) {
                // tile file not found; use height 0
            }
        }
        return tile;
    }

    /**
     * Get tile name (and file name) calculated from cell representative position.
     */
    private String getTileName(double lat, double lng) {
        // truncated coordinates for tile file name
        int iLat = (int)Math.floor(lat);
        // Whole degrees come from floor and the tenths digit from the absolute value: 45.37 and
        // -7.82 give 45, -8, 3 and 8, named 45/-8/3_8, so the name changes at every tenth of a
        // degree.
        int iLng = (int)Math.floor(lng);
        int iSLat = (int)(Math.abs(lat)*10.0d) % 10;
        int iSLng = (int)(Math.abs(lng)*10.0d) % 10;
        // tile file names are: iLat/iLng/iSLat_iSLng.data
        return Integer.toString(iLat) + '/' + iLng + '/' + iSLat + '_' + iSLng;
    }

    private byte[] readTileData(Tile tile) throws IOException {
        InputStream tileFile = null;
        // Archives are tried in order; a failure from one is ignored and the next one is tried.
        for (ZipArchive zip : zipFiles) {
            try {
                tileFile = zip.openEntry(tile.name + ".data");
                if (tileFile != null) break;
            }
            catch (IOException e) {
                // ignore
            }
        }
        if (tileFile == null) {
            throw new IOException("Data file not found for " + tile.name);
        }
        // The entry stream is closed even when the size check below throws.
        try (InputStream in = tileFile) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
            int nRead;
            byte[] data = new byte[4096];
            while ((nRead = in.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            data = buffer.toByteArray();
            // The size must match the grid exactly; for example, 100 rows by 100 cols at 2 bytes
            // need 20000 bytes, and any other length is rejected as corrupted.
            int eDataLength = tile.rows * tile.cols * tile.bytesPerPoint;
            if (data.length != eDataLength) {
                throw new IOException("Corrupted data file " + tile.name + " (expected " + eDataLength + ", got " + data.length + ")");
            }
            return data;
        }
    }

    /**
     * Load elevation tile from its JSON info file and data file.
     */
    private Tile loadTile(String name) throws IOException {
        // Errors in the JSON text or missing keys become IOException, so getTile handles them like
        // a missing file.
        try {
            String json = readTextFile(name);
            JSONObject tileInfo = new JSONObject(json);

            // tile info
            Tile tile = new Tile();
            tile.name = name;
            tile.cols = tileInfo.getInt("cols");
            tile.rows = tileInfo.getInt("rows");
            tile.latMin = tileInfo.getDouble("lat_min");
            tile.lngMin = tileInfo.getDouble("lng_min");
            tile.stepLat = tileInfo.getDouble("step_lat");
            tile.stepLng = tileInfo.getDouble("step_lng");
            tile.baseHeight = tileInfo.getInt("base_height");
            tile.bytesPerPoint = tileInfo.getInt("bytes_per_point");

            // A data read failure is only logged: the tile is still returned and cached with null
            // data, so all its points read as baseHeight until the cache evicts it.
            try {
                tile.data = readTileData(tile);
            }
            catch (IOException e) {
                Logger.INSTANCE.error(this.getClass().getSimpleName(), "Error reading tile data file: ", e);
            }
            return tile;
        }
        catch (JSONException e) {
            // JSON errors are reported as IOException
            throw new IOException(e);
        }
    }

    private String readTextFile(String name) {
        InputStream jsonFile;
        // The first archive whose entry opens supplies the text, with lines rejoined by '\n'.
        for (ZipArchive zip : zipFiles) {
            try {
                jsonFile = zip.openEntry(name + ".json");
                if (jsonFile != null) {
                    // read JSON from file
                    try (InputStream in = jsonFile;
                         BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
                        StringBuilder total = new StringBuilder();
                        String s;
                        while ((s = r.readLine()) != null) {
                            total.append(s).append('\n');
                        }
                        return total.toString();
                    }
                }
            }
            catch (IOException e) {
                // ignore
            }
        }
        // Reached when no archive yields the entry.
        return "";
    }

    /**
     * Close all the open archives
     */
    public void close() {
        // Archives are closed only when the provider is enabled; in every case the status becomes
        // UNKNOWN, so later getElevation calls return 0.
        if (status == Status.ENABLED) {
            for (ZipArchive zip : zipFiles) {
                zip.close();
            }
            zipFiles = null;
        }
        status = Status.UNKNOWN;
    }

    /**
     * Get interpolated elevation for given latitude & longitude.
     * @param lat Position latitude
     * @param lng Position longitude
     * @return Elevation
     */
    public double getElevation(double lat, double lng) {
        if (status == Status.ENABLED) {
            Tile tile = getTile(lat, lng);
            if (tile != null) {
                Sample s11 = createSample(tile, lat, lng);
                // Pick the neighbouring samples on the side of the half cell
                // that contains the position.
                int row1 = (int) ((lat - tile.latMin) / (tile.stepLat / 2));
                // Half-cell indices are clamped to 0..2*rows-1, so positions outside the tile use
                // its edge half-cells.
                if (row1 > tile.rows * 2 - 1) row1 = tile.rows * 2 - 1;
                else if (row1 < 0) row1 = 0;
                int col1 = (int) ((lng - tile.lngMin) / (tile.stepLng / 2));
                if (col1 > tile.cols * 2 - 1) col1 = tile.cols * 2 - 1;
                else if (col1 < 0) col1 = 0;
                // row1 counts half cells from latMin; an even value means the southern half, so
                // the neighbour row lies south (-1), and an odd value means north. With latMin 10,
                // stepLat 0.01 and lat 10.003, row1 is 0 and the southern row is used; col1 works
                // the same way, with even choosing west.
                int nrInc = row1 % 2 == 0 ? -1 : 1;
                int ncInc = col1 % 2 == 0 ? -1 : 1;
                // s11, s12, s22 and s21 go around the cell in the order bilinearInterpolate
                // expects.
                Sample s12 = getNeighborSample(s11, 0, ncInc);
                Sample s22 = getNeighborSample(s11, nrInc, ncInc);
                Sample s21 = getNeighborSample(s11, nrInc, 0);
                return bilinearInterpolate(lat, lng, s11, s12, s22, s21);
            }
            else {
                return 0;
            }
        }
        else {
            return 0;
        }
    }

    public boolean isEnabled() {
        return status == Status.ENABLED;
    }
}
