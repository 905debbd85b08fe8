/*
 * Draws a map view from square image tiles fetched through a tile cache, either tile by tile onto
 * the view canvas or from larger pre-rendered cells. Each frame runs drawFrame, which converts the
 * view rectangle to geographic bounds through the projection, then calls drawTiles or drawCell.
 * Missing tiles are requested from the cache; results come back through onTileLoaded, which stores
 * them and redraws the view. Background TilePreloader and TileLoader threads warm the cache or
 * render cells around the current centre, sharing the renderer's cell fields, missingTiles and the
 * static renderMode. setTileRangeAndProjection must be called before drawing, because every
 * drawing path dereferences projection.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Date;

public class TileRenderer {
    private TMapView view = null;
    private TileCache source = null;
    private TileCache2 cache = null;
    public AppConfig projection = null;
    private TileRange tileRange = null;
    /**
     * Cache keys of tiles that were requested but not yet returned. onTileLoaded removes entries
     * that match its zoom_x_y.png name, and duplicates are never added.
     */
    private ArrayList<String> missingTiles = new ArrayList();
    /**
     * Chooses between tile-by-tile drawing (true) and cell drawing plus background cell loading
     * (false) in drawFrame and updateCenter.
     */
    private boolean singleTile = true;
    /**
     * Number of placeholder squares per tile side. drawPlaceholder resets it on every call: 4 at
     * density 1, otherwise 8.
     */
    protected int tileSize = 8;
    /**
     * Density 1 selects 256-pixel source tiles; any other value selects 512-pixel tiles.
     */
    public int density = 2;
    protected int zoom = 15;
    /**
     * When non-zero, onTileLoaded writes successful tiles to the cache's saveBitmap store only and
     * skips putBitmap.
     */
    protected float fadeLevel = 0.0F;
    private double centerLatitude = 37.566474D;
    private double centerLongitude = 126.985022D;
    /**
     * Cells pre-rendered by TileLoader: current at the requested zoom, next at one level in,
     * previous at one level out, and cellList for further-out cells.
     */
    private TileRenderer.TileCell currentCell = null;
    private TileRenderer.TileCell previousCell = null;
    private TileRenderer.TileCell nextCell = null;
    private ArrayList<TileRenderer.TileCell> cellList = new ArrayList();
    /**
     * Static, so it is shared by every renderer. Values below 3 shrink rendered and preloaded
     * areas to a single tile. Mode 3 preloads the current zoom. Mode 4 also preloads one zoom out
     * and lets TileLoader render neighbouring zoom cells.
     */
    private static int renderMode = 1;
    private TileRenderer.TileLoader loadTask = null;
    private TileRenderer.TilePreloader preloadTask = null;
    /**
     * Set to true by drawCell and drawTiles once they start drawing to the canvas.
     */
    public static boolean drawing = false;
    /**
     * While true, empty tiles are drawn as a grid of emptyTile images; setFillColor switches to a
     * plain filled square.
     */
    private boolean placeholderMode = false;
    private Paint fillPaint = null;
    private Paint blackPaint = null;
    private Paint strokePaint = null;
    private Paint bitmapPaint = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private Bitmap emptyTile = null;

    /**
     * Builds the paints used for drawing: white fill, black fill, a 2-pixel dark grey outline, and
     * bitmap filtering for scaled tiles. It then registers for tile results and loads the
     * empty-tile image from the map view.
     */
    public TileRenderer(Context context, TMapView mapView, TileCache tileSource, TileCache2 tileCache) {
        new ArrayList<>();
        this.view = mapView;
        this.source = tileSource;
        this.cache = tileCache;
        this.placeholderMode = true;
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Style.FILL);
        this.fillPaint.setAntiAlias(true);
        // -1 is opaque white in ARGB.
        this.fillPaint.setColor(-1);
        this.blackPaint = new Paint();
        this.blackPaint.setColor(-16777216);
        this.blackPaint.setStyle(Style.FILL);
        this.blackPaint.setAntiAlias(true);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setColor(Color.rgb(60, 60, 60));
        this.strokePaint.setStrokeWidth(2.0F);
        this.strokePaint.setAntiAlias(true);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setFilterBitmap(true);
        // Must run after source is assigned, since it installs the callback on source.
        this.registerListener();
        this.emptyTile = mapView.loadBitmap("empty.png", true);
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * Returns the first cell whose geographic bounds fully cover area. previousCell is checked
     * first, then cellList from oldest to newest. Returns null if none matches.
     */
    private TileRenderer.TileCell findCellContaining(RectF area) {
        if (this.previousCell != null && this.containsRect(this.previousCell.bounds, area)) {
            return this.previousCell;
        } else {
            for(int index = 0; index < this.cellList.size(); ++index) {
                if (this.containsRect(((TileRenderer.TileCell)this.cellList.get(index)).bounds, area)) {
                    return (TileRenderer.TileCell)this.cellList.get(index);
                }
            }

            return null;
        }
    }

    private void invalidateView() {
        // postInvalidate may be called from any thread, which matters because tile results and
        // TileLoader arrive on background threads.
        this.view.postInvalidate();
    }

    public void registerListener() {
        this.source.setListener(new TileCache.TileListener() {
            @Override
            public void onResult(TileCache.TileRequest request) {
                TileRenderer.this.onTileLoaded(request);
            }
        });
    }

    public void setTileRangeAndProjection(TileRange range, AppConfig config) {
        this.tileRange = range;
        this.projection = config;
    }

    /**
     * Does nothing unless latitude, longitude or zoom actually changed. In cell mode it returns
     * early when currentCell reports the new point as not contained. Otherwise it cancels any
     * running loader and starts a new one that renders a fresh cell around the new centre.
     */
    public void updateCenter(double longitude, double latitude, int zoomLevel) {
        if (this.centerLatitude != latitude || this.centerLongitude != longitude || this.zoom != zoomLevel) {
            this.centerLatitude = latitude;
            this.centerLongitude = longitude;
            this.zoom = zoomLevel;
            if (!this.singleTile) {
                if (this.currentCell != null && !this.currentCell.containsPoint(latitude, longitude)) {
                    return;
                }

                if (this.loadTask != null) {
                    this.loadTask.cancel();
                    this.loadTask = null;
                }

                // A new TileCell has level 0 and keep true, so the loader will install it as
                // currentCell and, in render mode 4, also build the neighbouring zoom cells.
                TileRenderer.TileCell cell = this.new TileCell();
                this.loadTask = this.new TileLoader(this, cell, this.centerLatitude, this.centerLongitude, this.zoom);
                this.loadTask.start();
            }

        }
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setFillColor(int color) {
        // Switching off placeholderMode makes drawPlaceholder draw solid squares in this colour
        // instead of the image grid.
        this.placeholderMode = false;
        this.fillPaint.setColor(color);
    }

    /**
     * Rectangles here hold latitude in top and bottom, with top the larger value, so containment
     * checks top >= inner.top and bottom <= inner.bottom rather than the screen-style order.
     */
    public boolean containsRect(RectF outer, RectF inner) {
        return outer.left <= inner.left && outer.right >= inner.right && outer.bottom <= inner.bottom && outer.top >= inner.top;
    }

    /**
     * Handles a finished tile request. A clearCache request empties the cache. A failed request,
     * or one that came back without a bitmap, is queued again until retryCount reaches 5, so each
     * tile gets at most five retries. A successful bitmap with status 0 is saved and put into
     * memory, and the view is redrawn only if the tile's zoom still matches the current zoom.
     */
    public void onTileLoaded(TileCache.TileRequest request) {
        if (request != null) {
            // For example, zoom 15, x 27940, y 12700 gives "15_27940_12700.png". The same name is
            // used for saving and for matching missingTiles.
            String fileName = request.zoom + "_" + request.x + "_" + request.y + ".png";
            if (request.clearCache) {
                if (this.cache != null) {
                    this.cache.clear();
                }
            } else {
                int retries;
                if (request.failed) {
                    retries = request.retryCount;
                    if (retries < 5) {
                        ++request.retryCount;
                        this.cache.queue.enqueue(request);
                    }
                } else {
                    retries = request.retryCount;
                    // With fade enabled, a tile is only saved and the view redrawn; it is not
                    // removed from missingTiles and not put into memory here.
                    if (this.fadeLevel != 0.0F) {
                        if (request.bitmap != null && request.status == 0) {
                            this.cache.saveBitmap(fileName, request.bitmap);
                        }

                        if (request.zoom == this.zoom) {
                            this.invalidateView();
                        }
                    } else if (request.bitmap != null) {
                        if (request.status == 0) {
                            this.cache.saveBitmap(fileName, request.bitmap);
                        }

                        if (this.missingTiles.size() > 0 && this.missingTiles.contains(fileName)) {
                            this.missingTiles.remove(fileName);
                        }

                        if (request.status == 0) {
                            this.cache.putBitmap(fileName, request.bitmap);
                        }

                        if (request.zoom == this.zoom) {
                            this.invalidateView();
                        }
                    } else if (retries < 5) {
                        ++request.retryCount;
                        this.cache.queue.enqueue(request);
                    }

                }
            }
        }
    }

    /**
     * Clears the frame to a light grey, then converts the view rectangle into tile coordinates and
     * from there into latitude/longitude bounds around the stored centre. It then draws either a
     * cached cell or individual tiles. In tile mode it restarts a preload thread on every frame,
     * cancelling the previous one. The computed geographic bounds are returned to the caller.
     */
    public RectF drawFrame(Canvas canvas, RenderState state) {
        canvas.drawColor(Color.rgb(236, 235, 233));
        float tileX = (float)this.projection.toTileX((float)state.zoom, this.centerLongitude, this.centerLatitude);
        float tileY = (float)this.projection.toTileY((float)state.zoom, this.centerLongitude, this.centerLatitude);
        float pivotX = state.pivotX;
        float pivotY = state.pivotY;
        Rect viewRect = new Rect();
        viewRect.set(0, 0, this.viewWidth, this.viewHeight);
        RectF screenBounds = new RectF();
        this.view.computeBounds(viewRect, pivotX, pivotY, tileX, tileY, screenBounds);
        RectF geoBounds = new RectF();
        geoBounds.top = (float)this.projection.toLatitude((float)state.zoom, screenBounds.left, screenBounds.top);
        geoBounds.left = (float)this.projection.toLongitude((float)state.zoom, screenBounds.left, screenBounds.top);
        geoBounds.bottom = (float)this.projection.toLatitude((float)state.zoom, screenBounds.right, screenBounds.bottom);
        geoBounds.right = (float)this.projection.toLongitude((float)state.zoom, screenBounds.right, screenBounds.bottom);
        if (!this.singleTile && this.currentCell != null) {
            TileRenderer.TileCell cell = this.currentCell;
            // A cell rendered at a lower zoom than requested is replaced by nextCell, and a
            // higher-zoom cell by previousCell, when those exist.
            if (cell.scale < (float)state.zoom) {
                if (this.nextCell != null) {
                    cell = this.nextCell;
                }
            } else if (cell.scale > (float)state.zoom && this.previousCell != null) {
                cell = this.previousCell;
            }

            // If the chosen cell does not cover the whole view, another cell that does is drawn
            // first as a backdrop, and the chosen cell is drawn over it.
            if (!this.containsRect(cell.bounds, geoBounds)) {
                TileRenderer.TileCell fallback = this.findCellContaining(geoBounds);
                if (fallback != null) {
                    this.drawCell(canvas, state, fallback);
                }
            }

            this.drawCell(canvas, state, cell);
        } else {
            this.drawTiles(canvas, state);
            if (this.preloadTask != null) {
                this.preloadTask.cancel();
            }

            this.preloadTask = this.new TilePreloader(this.centerLatitude, this.centerLongitude, this.zoom);
            this.preloadTask.start();
        }

        // Recorded only after drawing, so onTileLoaded and drawCell compare against the zoom of
        // the last drawn frame.
        this.zoom = state.zoom;
        return geoBounds;
    }

    /**
     * Fills one tile-sized square at (left, top). In placeholder mode the square is split into a
     * tileSize by tileSize grid, and each part is filled and then overlaid with emptyTile. For
     * example, size 512 at density 2 gives 8 by 8 parts of 64 pixels each.
     */
    protected void drawPlaceholder(Canvas canvas, float left, float top, float size, boolean forced) {
        if (this.density == 1) {
            this.tileSize = 4;
        } else {
            this.tileSize = 8;
        }

        if (!this.placeholderMode) {
            canvas.drawRect(left, top, left + size, top + size, this.fillPaint);
        } else {
            float step = size / (float)this.tileSize;

            for(int col = 0; col < this.tileSize; ++col) {
                for(int row = 0; row < this.tileSize; ++row) {
                    float x = left + (float)col * step;
                    float y = top + (float)row * step;
                    canvas.drawRect(x, y, x + step, y + step, this.fillPaint);
                    canvas.drawBitmap(this.emptyTile, x, y, (Paint)null);
                }
            }

        }
    }

    /**
     * Maps the current view's geographic bounds into the cell bitmap's pixels and blits that part
     * onto the whole view, after rotating the canvas about the pivot. Nothing is drawn when the
     * cell, its bitmap or the canvas is null.
     */
    public void drawCell(Canvas canvas, RenderState state, TileRenderer.TileCell cell) {
        if (cell != null && cell.bitmap != null && canvas != null) {
            double longitude = state.longitude;
            double latitude = state.latitude;
            float zoomValue = (float)this.zoom;
            float tileX = (float)this.projection.toTileX(zoomValue, longitude, latitude);
            float tileY = (float)this.projection.toTileY(zoomValue, longitude, latitude);
            float pivotX = state.pivotX;
            float pivotY = state.pivotY;
            Rect viewRect = new Rect();
            viewRect.set(0, 0, this.viewWidth, this.viewHeight);
            canvas.save();
            drawing = true;
            canvas.rotate(state.angle, pivotX, pivotY);
            RectF screenBounds = new RectF();
            this.view.computeBounds(viewRect, pivotX, pivotY, tileX, tileY, screenBounds);
            RectF geoBounds = new RectF();
            geoBounds.top = (float)this.projection.toLatitude(zoomValue, screenBounds.left, screenBounds.top);
            geoBounds.left = (float)this.projection.toLongitude(zoomValue, screenBounds.left, screenBounds.top);
            geoBounds.bottom = (float)this.projection.toLatitude(zoomValue, screenBounds.right, screenBounds.bottom);
            geoBounds.right = (float)this.projection.toLongitude(zoomValue, screenBounds.right, screenBounds.bottom);
            Rect srcRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
            Rect dstRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
            // Pixel position is the fraction of the cell's longitude span times the bitmap width.
            // Rows use top minus latitude over the negated height, so rows grow southward.
            srcRect.left = (int)((float)cell.width * (geoBounds.left - cell.bounds.left) / cell.bounds.width());
            srcRect.top = (int)((float)cell.height * (cell.bounds.top - geoBounds.top) / -cell.bounds.height());
            srcRect.right = (int)((float)cell.width * (geoBounds.right - cell.bounds.left) / cell.bounds.width());
            srcRect.bottom = (int)((float)cell.height * (cell.bounds.top - geoBounds.bottom) / -cell.bounds.height());
            // clip the source to the cell bitmap and shrink the destination accordingly
            if (srcRect.left < 0) {
                // The scale is taken from the unclipped source width before srcRect.left is reset.
                // For example, source left -100 with source width 1200 and a 1080-wide destination
                // moves the destination left edge to 90.
                dstRect.left = (int)((float)Math.abs((float)srcRect.left) * ((float)dstRect.width() / (float)srcRect.width()));
                srcRect.left = 0;
            }

            if (srcRect.top < 0) {
                dstRect.top = (int)((float)Math.abs((float)srcRect.top) * ((float)dstRect.height() / (float)srcRect.height()));
                srcRect.top = 0;
            }

            if (srcRect.right > cell.width) {
                // An overshoot past the bitmap's right edge is converted to destination pixels and
                // trimmed from the view's right edge in the same proportion.
                dstRect.right = this.viewWidth - (int)((float)(srcRect.right - cell.width) * ((float)dstRect.width() / (float)srcRect.width()));
                srcRect.right = cell.width;
            }

            if (srcRect.bottom > cell.height) {
                dstRect.bottom = this.viewHeight - (int)((float)(srcRect.bottom - cell.height) * ((float)dstRect.height() / (float)srcRect.height()));
                srcRect.bottom = cell.height;
            }

            canvas.drawBitmap(cell.bitmap, srcRect, dstRect, this.bitmapPaint);
        }

    }

    /**
     * Draws every tile that overlaps the rotated view. Each tile is tried first in memory;
     * otherwise the cache is asked to fetch it, and a half-tile from the next zoom out may be
     * drawn while it loads. Without a tile range, only placeholders are drawn. Checked exceptions
     * are swallowed, but runtime exceptions propagate.
     */
    public void drawTiles(Canvas canvas, RenderState state) {
        if (!AppConfig.enabled) {
            return;
        }

        if (this.source != null) {
            this.source.prepare();
        }

        float drawSize = state.size;
        // Source tile side in pixels; state.size is the on-screen side each tile is scaled to.
        int tilePixels = this.density == 1 ? 256 : 512;
        double longitude = state.longitude;
        double latitude = state.latitude;
        int zoomLevel = state.zoom;
        float zoomValue = (float)zoomLevel;
        float tileX = (float)this.projection.toTileX(zoomValue, longitude, latitude);
        float tileY = (float)this.projection.toTileY(zoomValue, longitude, latitude);
        float pivotX = state.pivotX;
        float pivotY = state.pivotY;
        if (canvas == null) {
            return;
        }

        canvas.save();
        drawing = true;
        Rect viewRect = new Rect();
        viewRect.set(0, 0, this.viewWidth, this.viewHeight);
        canvas.rotate(state.angle, pivotX, pivotY);

        try {
            RectF screenBounds = new RectF();
            this.view.computeBounds(viewRect, pivotX, pivotY, tileX, tileY, screenBounds);
            if (this.tileRange != null && this.tileRange.getCount() <= 0) {
                return;
            }

            // screenBounds is in tile units. For example, left 27939.4 and right 27942.1 give
            // firstCol 27939 and cols ceil(3.1) = 4.
            int firstCol = (int)Math.floor(screenBounds.left);
            int firstRow = (int)Math.floor(screenBounds.top);
            int cols = (int)Math.ceil(screenBounds.right - (float)firstCol);
            int rows = (int)Math.ceil(screenBounds.bottom - (float)firstRow);
            RectF geoBounds = new RectF();
            geoBounds.top = (float)this.projection.toLatitude(zoomValue, screenBounds.left, screenBounds.top);
            geoBounds.left = (float)this.projection.toLongitude(zoomValue, screenBounds.left, screenBounds.top);
            geoBounds.bottom = (float)this.projection.toLatitude(zoomValue, screenBounds.right, screenBounds.bottom);
            geoBounds.right = (float)this.projection.toLongitude(zoomValue, screenBounds.right, screenBounds.bottom);
            Rect srcRect = new Rect();
            RectF dstRect = new RectF();
            if (this.tileRange == null) {
                for(int col = 0; col < cols; ++col) {
                    for(int row = 0; row < rows; ++row) {
                        this.drawPlaceholder(canvas, ((float)(col + firstCol) - tileX) * drawSize + pivotX, ((float)(row + firstRow) - tileY) * drawSize + pivotY, drawSize, false);
                    }
                }

                return;
            }

            int maxZoom = this.tileRange.getMaxZoom();
            int visibleCols = this.viewWidth / tilePixels;
            int visibleRows = this.viewHeight / tilePixels;
            // For tile type 0, these margins trim the outer columns and rows. With cols 6 and a
            // 1080-wide view at 512-pixel tiles (2 visible), the margin is 6/2 - 2/2 = 2, so only
            // columns 1 to 5 are drawn.
            float colMarginValue = (float)(cols / 2 - visibleCols / 2);
            float rowMarginValue = (float)(rows / 2 - visibleRows / 2);
            int colMargin = (int)Math.ceil(colMarginValue);
            int rowMargin = (int)Math.ceil(rowMarginValue);

            for(int col = 0; col < cols; ++col) {
                // tile type 0 only draws the tiles around the visible centre
                if (state.tileType == 0 && (col < colMargin - 1 || col > cols - colMargin + 1)) {
                    continue;
                }

                // Rows are walked from bottom to top.
                for(int row = rows - 1; row > -1; --row) {
                    if (state.tileType == 0 && (row < rowMargin - 1 || row > rows - rowMargin + 1)) {
                        continue;
                    }

                    int tileCol = firstCol + col;
                    int tileRow = firstRow + row;
                    float drawX = ((float)tileCol - tileX) * drawSize + pivotX;
                    float drawY = ((float)tileRow - tileY) * drawSize + pivotY;
                    // tile rows are counted from the bottom
                    int flippedRow = (int)(Math.pow(2.0D, (double)zoomLevel) - 1.0D) - tileRow;
                    String key = this.cache.makeKey(this.tileRange, tileCol, flippedRow, zoomLevel);
                    boolean withinMaxZoom = zoomLevel <= maxZoom;
                    Bitmap bitmap = this.cache.getBitmap(key);
                    if (bitmap == null) {
                        this.drawPlaceholder(canvas, drawX, drawY, drawSize, false);
                        // When state.enabled is false, the cache is resized and a fetch is
                        // started. With no rotation, maxTiles grows to at least cols*rows, and
                        // memoryTiles is half of it at density 1. When rotated, maxTiles is only
                        // replaced while it equals 2.
                        if (!state.enabled) {
                            if (state.angle == 0.0F) {
                                int needed = cols * rows;
                                if (this.cache.maxTiles < needed) {
                                    this.cache.maxTiles = needed;
                                }

                                if (this.density == 1) {
                                    this.cache.memoryTiles = this.cache.maxTiles / 2;
                                } else {
                                    this.cache.memoryTiles = this.cache.maxTiles;
                                }
                            } else {
                                if (this.cache.maxTiles == 2) {
                                    this.cache.maxTiles = cols * rows;
                                }

                                this.cache.memoryTiles = this.cache.maxTiles;
                            }

                            if (zoomValue == (float)state.zoom) {
                                // The fetch may return a bitmap immediately; if it returns null,
                                // the key is remembered in missingTiles until onTileLoaded
                                // delivers it.
                                bitmap = this.cache.fetchTile(null, this.tileRange, tileCol, flippedRow, zoomLevel, true);
                                String requestKey = this.cache.makeKey(this.tileRange, tileCol, flippedRow, zoomLevel);
                                if (bitmap == null && !this.missingTiles.contains(requestKey)) {
                                    this.missingTiles.add(requestKey);
                                }
                            }
                        }

                        if (bitmap == null) {
                            // fall back to the cached tile of the neighbouring zoom level
                            String fallbackKey;
                            if (state.scale <= (float)this.zoom) {
                                // The parent tile at one zoom out covers this tile in one
                                // quadrant. For example, column 5 and flipped row 9 map to parent
                                // 2, 4 at zoom - 1.
                                fallbackKey = this.cache.makeKey(this.tileRange, tileCol / 2, flippedRow / 2, zoomLevel - 1);
                            } else {
                                fallbackKey = this.cache.makeKey(this.tileRange, tileCol * 2 + 1, flippedRow * 2 + 1, zoomLevel + 1);
                            }

                            if (withinMaxZoom && fallbackKey != null) {
                                bitmap = this.cache.getBitmap(fallbackKey);
                            }

                            if (bitmap != null) {
                                if (state.scale <= (float)this.zoom) {
                                    // The quadrant is picked by parity. An odd column uses the
                                    // right half of the parent (x offset 256 for 512-pixel tiles),
                                    // and the row parity of tileRow picks the top or bottom half.
                                    int srcX = tileCol % 2 * tilePixels / 2;
                                    int srcY = tileRow % 2 * tilePixels / 2;
                                    srcRect.set(srcX, srcY, tilePixels / 2 + srcX, tilePixels / 2 + srcY);
                                    dstRect.set(drawX, drawY, drawX + drawSize, drawY + drawSize);
                                    // The fill is drawn first so that transparent parts of the
                                    // scaled tile show the fill colour rather than the previous
                                    // frame.
                                    canvas.drawRect(dstRect, this.fillPaint);
                                    canvas.drawBitmap(bitmap, srcRect, dstRect, this.bitmapPaint);
                                } else if (state.tileType == -1) {
                                    this.drawPlaceholder(canvas, drawX, drawY, drawSize, false);
                                }
                            }
                        } else {
                            srcRect.set(0, 0, tilePixels, tilePixels);
                            dstRect.set(drawX, drawY, drawX + drawSize, drawY + drawSize);
                            canvas.drawRect(dstRect, this.fillPaint);
                            canvas.drawBitmap(bitmap, srcRect, dstRect, this.bitmapPaint);
                        }
                    } else {
                        srcRect.set(0, 0, tilePixels, tilePixels);
                        dstRect.set(drawX, drawY, drawX + drawSize, drawY + drawSize);
                        canvas.drawBitmap(bitmap, srcRect, dstRect, this.bitmapPaint);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    /**
     * Renders a block of tiles around a point into one bitmap cell and records the cell's tile
     * range and geographic bounds. ready is true only while rendering and is cleared in finally.
     * An existing bitmap is reused and cleared to white; otherwise a new RGB_565 bitmap is
     * created.
     */
    protected TileRenderer.TileCell renderCell(double longitude, double latitude, int zoomLevel, TileRenderer.TileCell cell, boolean expand) {
        if (this.source != null) {
            this.source.prepare();
        }

        float zoomValue = (float)zoomLevel;
        float tileX = (float)this.projection.toTileX(zoomValue, longitude, latitude);
        float tileY = (float)this.projection.toTileY(zoomValue, longitude, latitude);
        cell.ready = true;
        cell.scale = zoomValue;
        // Margin in tiles on each side, from view size over 512. For example, 1080 by 1920 gives 2
        // and 4, which become 3 and 6 when expanded (half again, rounded down), so the cell is 7
        // by 13 tiles, or 3584 by 6656 pixels.
        int marginX = Math.round((float)this.viewWidth / 512.0F);
        int marginY = Math.round((float)this.viewHeight / 512.0F);
        int expandedX = (int)((float)marginX * 0.5F) + marginX;
        int expandedY = (int)((float)marginY * 0.5F) + marginY;
        if (expand) {
            marginX = expandedX;
            marginY = expandedY;
        }

        // Below render mode 3 the cell is a single 512-pixel tile.
        if (renderMode < 3) {
            marginY = 0;
            marginX = 0;
        }

        if (cell.bitmap == null) {
            cell.width = (marginX * 2 + 1) * 512;
            cell.height = (marginY * 2 + 1) * 512;
            cell.bitmap = Bitmap.createBitmap(cell.width, cell.height, Config.RGB_565);
        }

        Canvas cellCanvas = new Canvas(cell.bitmap);
        cellCanvas.drawColor(-1);
        Rect viewRect = new Rect();
        RectF dstRect = new RectF();
        Rect srcRect = new Rect();
        viewRect.set(0, 0, this.viewWidth, this.viewHeight);

        try {
            if (this.tileRange == null || this.tileRange.getCount() > 0) {
                // Largest tile index at this zoom, used to flip rows from screen order into the
                // cache's bottom-up order.
                int maxIndex = (int)(Math.pow(2.0D, (double)zoomLevel) - 1.0D);
                int centerCol = (int)tileX;
                int leftCol = centerCol - marginX;
                int centerRow = (int)tileY;
                int topRow = centerRow - marginY;
                int rightCol = centerCol + marginX;
                int bottomRow = centerRow + marginY;
                // pixelRect holds tile columns and flipped rows, so its top is greater than its
                // bottom; rowCount is therefore top - bottom + 1.
                cell.pixelRect.set((float)leftCol, (float)(maxIndex - topRow), (float)rightCol, (float)(maxIndex - bottomRow));
                cell.bounds.top = (float)this.projection.toLatitude(zoomValue, (double)leftCol, (double)topRow);
                cell.bounds.left = (float)this.projection.toLongitude(zoomValue, (double)leftCol, (double)topRow);
                // The far edge uses index + 1 so the bounds include the whole last tile, not just
                // its corner.
                cell.bounds.bottom = (float)this.projection.toLatitude(zoomValue, (double)(rightCol + 1), (double)(bottomRow + 1));
                cell.bounds.right = (float)this.projection.toLongitude(zoomValue, (double)(rightCol + 1), (double)(bottomRow + 1));
                int startCol = (int)cell.pixelRect.left;
                int startRow = (int)cell.pixelRect.top;
                int colCount = (int)cell.pixelRect.right - (int)cell.pixelRect.left + 1;
                int rowCount = (int)cell.pixelRect.top - (int)cell.pixelRect.bottom + 1;
                if (this.tileRange != null) {
                    this.tileRange.getMaxZoom();

                    for(int col = 0; col < colCount; ++col) {
                        for(int row = 0; row < rowCount; ++row) {
                            int tileCol = startCol + col;
                            // Row index decreases in cache order while drawY increases, so the
                            // cell bitmap is laid out top to bottom on screen.
                            int tileRow = startRow - row;
                            int drawX = 512 * col;
                            int drawY = 512 * row;
                            String key = this.cache.makeKey(this.tileRange, tileCol, tileRow, zoomLevel);
                            Bitmap bitmap = this.cache.getBitmap(key);
                            if (bitmap == null) {
                                // Missing tiles are requested through fetchLargeTile. A null
                                // result leaves that square white and records the key in
                                // missingTiles.
                                bitmap = this.cache.fetchLargeTile(null, this.tileRange, tileCol, tileRow, zoomLevel, true);
                                if (bitmap == null && !this.missingTiles.contains(key)) {
                                    this.missingTiles.add(key);
                                }
                            }

                            if (bitmap != null) {
                                srcRect.set(0, 0, 512, 512);
                                dstRect.set((float)drawX, (float)drawY, (float)(drawX + 512), (float)(drawY + 512));
                                cellCanvas.drawBitmap(bitmap, srcRect, dstRect, this.bitmapPaint);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        } finally {
            cell.ready = false;
        }

        return cell;
    }

    /**
     * Walks the same tile block as renderCell, but only looks up or fetches each tile so it lands
     * in the cache; nothing is drawn. It checks the preloader's cancelled flag before each tile
     * and stops as soon as it is set.
     */
    protected void preloadCell(double longitude, double latitude, int zoomLevel, TileRenderer.TilePreloader task, boolean expand) {
        if (this.source != null) {
            this.source.prepare();
        }

        float zoomValue = (float)zoomLevel;
        float tileX = (float)this.projection.toTileX(zoomValue, longitude, latitude);
        float tileY = (float)this.projection.toTileY(zoomValue, longitude, latitude);
        int marginX = Math.round((float)this.viewWidth / 512.0F);
        int marginY = Math.round((float)this.viewHeight / 512.0F);
        int expandedX = (int)((float)marginX * 0.5F) + marginX;
        int expandedY = (int)((float)marginY * 0.5F) + marginY;
        if (expand) {
            marginX = expandedX;
            marginY = expandedY;
        }

        if (renderMode < 3) {
            marginX = 0;
            marginY = 0;
        }

        RectF tileRect = new RectF();
        new Rect().set(0, 0, this.viewWidth, this.viewHeight);

        try {
            // An empty tile range or a missing tile range ends the preload with no requests.
            if (this.tileRange != null && this.tileRange.getCount() <= 0) {
                return;
            } else {
                int maxIndex = (int)(Math.pow(2.0D, (double)zoomLevel) - 1.0D);
                int centerCol = (int)tileX;
                int leftCol = centerCol - marginX;
                int centerRow = (int)tileY;
                int topRow = centerRow - marginY;
                int rightCol = centerCol + marginX;
                int bottomRow = centerRow + marginY;
                tileRect.set((float)leftCol, (float)(maxIndex - topRow), (float)rightCol, (float)(maxIndex - bottomRow));
                int startCol = (int)tileRect.left;
                int startRow = (int)tileRect.top;
                int colCount = (int)tileRect.right - (int)tileRect.left + 1;
                int rowCount = (int)tileRect.top - (int)tileRect.bottom + 1;
                if (this.tileRange == null) {
                    return;
                }

                this.tileRange.getMaxZoom();

                for(int col = 0; col < colCount; ++col) {
                    for(int row = 0; row < rowCount; ++row) {
                        if (task.cancelled) {
                            return;
                        }

                        int tileCol = startCol + col;
                        int tileRow = startRow - row;
                        String key = this.cache.makeKey(this.tileRange, tileCol, tileRow, zoomLevel);
                        Bitmap bitmap = this.cache.getBitmap(key);
                        if (bitmap == null) {
                            bitmap = this.cache.fetchTile(null, this.tileRange, tileCol, tileRow, zoomLevel, true);
                            if (bitmap == null && !this.missingTiles.contains(key)) {
                                this.missingTiles.add(key);
                            }
                        }
                    }
                }

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    /**
     * Per-frame view parameters supplied by the caller. Zoom picks the tile level, angle rotates
     * the canvas about the pivot, size is the on-screen tile side, tileType 0 trims the drawn area
     * to around the centre, and enabled false lets drawTiles resize the cache and fetch missing
     * tiles.
     */
    public static class RenderState {
        public boolean enabled;
        public int zoom;
        public int tileType;
        public float angle;
        public float scale;
        public float pivotX;
        public float pivotY;
        public double latitude;
        public double longitude;
        public float size;
        public int opacity;
        public boolean flipped;
    }

    /**
     * Runs preloadCell on its own thread for the centre captured at construction. Mode 4 preloads
     * the expanded block at the current zoom and then one zoom out; mode 3 preloads only the
     * current zoom.
     */
    public class TilePreloader implements Runnable {
        private double centerLongitude = 0.0D;
        private double centerLatitude = 0.0D;
        private int zoom = 0;
        /**
         * Volatile so a cancel from the drawing thread is seen by the worker loop in preloadCell.
         */
        private volatile boolean cancelled;
        private volatile Thread thread = null;

        public TilePreloader(double latitude, double longitude, int zoomLevel) {
            new Date();
            this.centerLatitude = latitude;
            this.centerLongitude = longitude;
            this.zoom = zoomLevel;
        }

        public void start() {
            // thread is assigned only inside run, so it stays null until the new thread starts.
            if (this.thread == null) {
                new Thread(this).start();
            }

        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            this.thread = Thread.currentThread();

            if (TileRenderer.renderMode == 4) {
                if (!this.cancelled) {
                    TileRenderer.this.preloadCell(this.centerLongitude, this.centerLatitude, this.zoom, this, true);
                }

                if (!this.cancelled) {
                    TileRenderer.this.preloadCell(this.centerLongitude, this.centerLatitude, this.zoom - 1, this, false);
                }
            } else if (TileRenderer.renderMode == 3 && !this.cancelled) {
                TileRenderer.this.preloadCell(this.centerLongitude, this.centerLatitude, this.zoom, this, true);
            }

        }
    }

    /**
     * Renders a cell on a background thread and publishes it into the renderer's currentCell,
     * nextCell or previousCell according to the cell's level. A new level-0 cell becomes
     * currentCell and triggers a redraw. With keep set in render mode 4, it also renders cells at
     * zoom - 1, zoom + 1 and zoom - 4, checking cancelled before each one. Any exception ends the
     * run silently.
     */
    public class TileLoader implements Runnable {
        private volatile boolean cancelled;
        private double centerLongitude;
        private double centerLatitude;
        private int zoom;
        private TileRenderer renderer = null;
        private TileRenderer.TileCell cell = null;
        private volatile Thread thread = null;

        public TileLoader(TileRenderer owner, TileRenderer.TileCell target, double latitude, double longitude, int zoomLevel) {
            new Date();
            this.centerLongitude = 0.0D;
            this.centerLatitude = 0.0D;
            this.zoom = 0;
            this.renderer = owner;
            this.cell = target;
            this.centerLatitude = latitude;
            this.centerLongitude = longitude;
            this.zoom = zoomLevel;
        }

        public void start() {
            if (this.thread == null) {
                new Thread(this).start();
            }

        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            this.thread = Thread.currentThread();

            try {
                this.renderer.renderCell(this.centerLongitude, this.centerLatitude, this.zoom, this.cell, true);
                if (this.cell.level == 0) {
                    TileRenderer.this.currentCell = this.cell;
                    TileRenderer.this.invalidateView();
                } else if (this.cell.level == 1) {
                    TileRenderer.this.nextCell = this.cell;
                } else if (this.cell.level == -1) {
                    TileRenderer.this.previousCell = this.cell;
                }

                TileRenderer.TileCell extraCell;
                if (this.cell.keep && TileRenderer.renderMode == 4) {
                    if (!this.cancelled) {
                        extraCell = TileRenderer.this.new TileCell();
                        this.renderer.renderCell(this.centerLongitude, this.centerLatitude, this.zoom - 1, extraCell, false);
                        TileRenderer.this.previousCell = extraCell;
                    }

                    if (!this.cancelled) {
                        extraCell = TileRenderer.this.new TileCell();
                        this.renderer.renderCell(this.centerLongitude, this.centerLatitude, this.zoom + 1, extraCell, false);
                        TileRenderer.this.nextCell = extraCell;
                    }

                    if (!this.cancelled) {
                        extraCell = TileRenderer.this.new TileCell();
                        this.renderer.renderCell(this.centerLongitude, this.centerLatitude, this.zoom - 4, extraCell, false);
                        // The oldest entry is dropped once more than five are held, so cellList
                        // keeps at most six cells.
                        if (TileRenderer.this.cellList.size() > 5) {
                            TileRenderer.this.cellList.remove(0);
                        }

                        TileRenderer.this.cellList.add(extraCell);
                    }
                }
            } catch (Exception e) {
            }

            this.thread = null;
        }
    }

    /**
     * One pre-rendered block of tiles. bounds is in degrees (longitude as x, latitude as y),
     * pixelRect in tile indices, scale is the zoom it was rendered at, and level selects which
     * renderer slot TileLoader stores it in.
     */
    private class TileCell {
        public Bitmap bitmap;
        public RectF bounds;
        public RectF pixelRect;
        public float scale;
        public int width;
        public int height;
        public boolean keep;
        public boolean ready;
        public int level;

        private TileCell() {
            this.bitmap = null;
            this.bounds = new RectF();
            this.pixelRect = new RectF();
            new GeoPoint(0.0D, 0.0D);
            this.scale = 0.0F;
            this.width = 0;
            this.height = 0;
            this.keep = true;
            this.level = 0;
        }

        /**
         * Returns true whenever the point lies outside the bounds. Inside, it compares each extent
         * with the signed offset of the point from the centre, and returns true when either ratio
         * is below 3; a negative offset gives a negative ratio, which counts as below 3.
         */
        public boolean containsPoint(double latitude, double longitude) {
            if (this.bounds.contains((float)longitude, (float)latitude)) {
                float dx = this.bounds.centerX() - (float)longitude;
                float dy = this.bounds.centerY() - (float)latitude;
                return this.bounds.width() / dx < 3.0F || this.bounds.height() / dy < 3.0F;
            } else {
                return true;
            }
        }
    }

    public class Placeholder {
    }
}
