/*
 * Implements an android.graphics.Canvas whose save, restore, transform, clip and simple draw calls
 * are sent to a native renderer addressed by an int handle, while bitmaps are drawn as OpenGL ES
 * textures. A bitmap passed to drawBitmap is uploaded on its first draw into a texture padded to
 * power-of-two sizes, and that texture is cached together with the real and padded sizes that the
 * native draws receive. Text is rendered with a regular Canvas into one shared 256x32 bitmap,
 * re-uploaded into that bitmap's texture, and then drawn like any other bitmap. The GL10 must be
 * supplied through onSurfaceCreated, onSurfaceChanged or setGl before clearScreen, texture uploads
 * or readPixels are called. The overrides marked @Deprecated do nothing.
 */
package com.dalrolio.quefly.common.ndk.nativecanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NativeCanvas extends android.graphics.Canvas {
	/**
	 * The handle comes from nativeNewInstance in the constructor, is passed to every native call,
	 * and is released in finalize.
	 */
	final int nativeHandle;
	/**
	 * Maps each drawn Bitmap to its GL texture. Only clearTextureCache empties it, and after that
	 * the next draw of a bitmap generates a fresh texture id.
	 */
	private Map<Bitmap, TextureInfo> textureCache = new HashMap<Bitmap, TextureInfo>();
	/**
	 * This stays null until onSurfaceCreated, onSurfaceChanged or setGl runs. Every method that
	 * calls gl depends on it being set.
	 */
	private GL10 gl;
	/**
	 * This scratch bitmap is shared by all drawText calls and is erased before each one. Its
	 * texture is refreshed rather than re-created.
	 */
	private Bitmap textBitmap;
	private Canvas textCanvas;
	/**
	 * Both text sizes are already powers of two, so nextPowerOfTwo returns 256 and 32 unchanged
	 * and the text texture is never padded.
	 */
	private static final int TEXT_WIDTH = 256;
	private static final int TEXT_HEIGHT = 32;

	static {
		System.loadLibrary("NativeCanvas");
	}

	private static native int nativeNewInstance();
	private native boolean nativeDestructor(int nativeHandle);
	private native void nativeOnSurfaceCreated(int nativeHandle, GL10 gl, EGLConfig config);
	private native void nativeOnSurfaceChanged(int nativeHandle, GL10 gl, int width, int height);
	private native int nativeSave(int nativeHandle);
	private native void nativeRestore(int nativeHandle);
	private native void nativeScale(int nativeHandle, float sx, float sy);
	private native void nativeRotate(int nativeHandle, float degrees);
    private native void nativeTranslate(int nativeHandle, float dx, float dy);
	private native boolean nativeClipRect(int nativeHandle, float left, float top, float right, float bottom, int ordinal);
	private native void nativeDrawARGB(int nativeHandle, int a, int r, int g, int b);
	private native void nativeDrawPoint(int nativeHandle, float x, float y, int color, float strokeWidth);
	private native void nativeDrawLine(int nativeHandle, float startX, float startY, float stopX, float stopY, int color, float strokeWidth);
	private native void nativeDrawRect(int nativeHandle, float left, float top, float right, float bottom, int color);
	private native void nativeDrawPath(int nativeHandle, Path path, int ordinal, int color, float strokeWidth);
	private native void nativeDrawBitmap1(int nativeHandle, int textureId, int width, int height, int paddedWidth, int paddedHeight, float left, float top, Paint paint);
	private native void nativeDrawBitmap2(int nativeHandle, int textureId, int width, int height, int paddedWidth, int paddedHeight, int sleft, int stop, int sright, int sbottom, float left, float top, float right, float bottom, Paint paint);
	private native int nativeGetSaveCount(int nativeHandle);
    private native boolean nativeGetClipBounds(int nativeHandle, Rect bounds);

	public NativeCanvas() {
		this.textBitmap = Bitmap.createBitmap(TEXT_WIDTH, TEXT_HEIGHT, Bitmap.Config.ARGB_8888);
		this.textCanvas = new Canvas(this.textBitmap);
		// The native instance is created only after the text bitmap and its canvas exist. The
		// handle is final, so it never changes for the life of this object.
		nativeHandle = nativeNewInstance();

	}

	/**
	 * super.finalize still runs in the finally block even if the native destructor throws.
	 */
	@Override protected void finalize() throws Throwable {
		try
		{
			nativeDestructor(nativeHandle);
		}
		finally
		{
			super.finalize();
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;
		nativeOnSurfaceCreated(nativeHandle, gl, config);
	}

	/**
	 * GL_TEXTURE_2D is enabled after the native side has handled the new size, so that the
	 * textured bitmap draws that follow can sample.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.gl = gl;
		nativeOnSurfaceChanged(nativeHandle, gl, width, height);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public void setGl(GL10 gl)
	{
		this.gl = gl;
	}

	public void clearScreen()
	{
		// This clears both the color and depth buffers and needs gl to have been set first.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * A texture is generated and filled only on a cache miss. A cached bitmap whose pixels have
	 * changed is not re-sent by this method; refreshTexture does that.
	 */
	public void uploadTexture(Bitmap bitmap)
	{
		TextureInfo texInfo = textureCache.get(bitmap);
		if (texInfo == null)
		{
			texInfo = new TextureInfo();
			int[] textureIds = new int[1];
			gl.glGenTextures(1, textureIds, 0);
			texInfo.textureId = textureIds[0];
			updateTexture(bitmap, texInfo);
			textureCache.put(bitmap, texInfo);
		}
	}

	/**
	 * Re-uploads the current pixels into the existing texture id. For a bitmap that was never
	 * uploaded, it does nothing.
	 */
	private void refreshTexture(Bitmap bitmap)
	{
		TextureInfo texInfo = textureCache.get(bitmap);
		if (texInfo != null)
		{
			updateTexture(bitmap, texInfo);
		}
	}

	/**
	 * Records the real and padded sizes, then binds the texture and uploads the pixels. For
	 * example, a 100x60 bitmap becomes a 128x64 texture.
	 */
	private void updateTexture(Bitmap bitmap, TextureInfo texInfo)
	{
		texInfo.width = bitmap.getWidth();
		texInfo.height = bitmap.getHeight();
		texInfo.paddedWidth = nextPowerOfTwo(texInfo.width);
		texInfo.paddedHeight = nextPowerOfTwo(texInfo.height);

		try
		{
			// If GLUtils.getType rejects the bitmap with IllegalArgumentException, the method
			// returns before binding, so nothing is uploaded for this texture id.
			texInfo.glType = GLUtils.getType(bitmap);
		}
		catch (IllegalArgumentException e)
		{
			return;
		}

		texInfo.internalFormat = GLUtils.getInternalFormat(bitmap);

		// The texture must be bound first, because glTexParameter, glTexEnv and glTexImage2D all
		// act on the currently bound texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texInfo.textureId);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Clamping keeps edge sampling from wrapping around to the opposite side of the texture.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

		// With GL_REPLACE, the texel color replaces the fragment color, so the current GL color
		// does not tint the bitmap.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

		// Each source row is copied into a larger zero-filled buffer at row stride paddedRowBytes,
		// so the extra columns and rows stay zero. For example, 100x60 ARGB_8888 has 400 row bytes
		// and 4 bytes per pixel; that gives 512 padded row bytes and a 32768-byte array.
		if (texInfo.paddedWidth != texInfo.width || texInfo.paddedHeight != texInfo.height)
		{
			ByteBuffer buf = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
			bitmap.copyPixelsToBuffer(buf);
			byte[] original = buf.array();
			int origRowBytes = bitmap.getRowBytes();
			int bytesPerPixel = bitmap.getRowBytes() / bitmap.getWidth();
			int paddedRowBytes = texInfo.paddedWidth * bytesPerPixel;
			byte[] padded = new byte[texInfo.paddedHeight * paddedRowBytes];
			for (int i=0; i<bitmap.getHeight(); i++)
			{
				System.arraycopy(original, i * origRowBytes, padded, i * paddedRowBytes, origRowBytes);
			}
			buf = ByteBuffer.wrap(padded);
			// The texture is allocated at the padded size, with the image only in its top-left
			// width x height area. This is why the native draws receive both pairs of sizes.
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0,
							texInfo.internalFormat,
							texInfo.paddedWidth, texInfo.paddedHeight, 0,
							texInfo.internalFormat, texInfo.glType, buf);
		}
		else
		{
			ByteBuffer buf = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
			bitmap.copyPixelsToBuffer(buf);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0,
							texInfo.internalFormat,
							texInfo.width, texInfo.height, 0,
							texInfo.internalFormat, texInfo.glType, buf);
		}
	}

	/**
	 * Returns the smallest power of two that is at least x, but never less than 2. For example, 1
	 * gives 2, 100 gives 128, and 128 stays 128.
	 */
	private static int nextPowerOfTwo(int x)
	{
		int ret = 2;
		while (x > ret)
		{
			ret *= 2;
		}
		return ret;
	}

	public void clearTextureCache()
	{
		// Only the map entries are dropped here. Texture ids already generated are not passed to
		// glDeleteTextures by this method.
		textureCache.clear();
	}

    public Bitmap readPixels(int x, int y, int width, int height, Bitmap.Config format) {
        return readPixels(gl, x, y, width, height, format);
    }

	/**
	 * glReadPixels fills each int with R, G, B, A bytes in memory order, which reads as 0xAABBGGRR
	 * on little-endian hardware. The red and blue bytes are swapped to get Android's 0xAARRGGBB.
	 * Rows are also reversed, because GL's row 0 is the bottom row: with height 4, row 0 lands in
	 * row 3.
	 */
	public static Bitmap readPixels(GL10 gl, int x, int y, int width, int height, Bitmap.Config format) {
		int[] pixels = new int[width * height];
		int[] flippedPixels = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(pixels);
		buffer.position(0);

		gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

		for (int i = 0; i < height; ++i) {
			for (int j = 0; j < width; ++j) {
				int pix = pixels[i * width + j];
				// For example, 0x80332211 keeps 0x80002200 under the mask, adds pr 0x110000 and pb
				// 0x33, and gives 0x80112233.
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0xff0000;
				flippedPixels[(height - i -1) * width + j] = (pix & 0xff00ff00) | pr | pb;
			}
		}
		return Bitmap.createBitmap(flippedPixels, width, height, format);
	}


    @Override
	@Deprecated
	public void setBitmap(Bitmap bitmap)
	{
		// Do nothing
	}

    @Override
	@Deprecated
	public void setDensity(int density)
	{
		// Do nothing
	}

    @Override
	public int save() {
		// Returns whatever count the native side reports.
		return nativeSave(nativeHandle);
	}

    /**
     * Unlike save(), this overload sends nothing to the native side and always returns 0.
     */
    @Override
	@Deprecated
    public int save(int saveFlags)
	{
		// Do nothing
		return 0;
	}

    @Override
	@Deprecated
    public int saveLayer(RectF bounds, Paint paint, int saveFlags)
	{
		// Do nothing
		return 0;
	}

    @Override
	@Deprecated
    public int saveLayer(float left, float top, float right, float bottom, Paint paint, int saveFlags)
	{
		// Do nothing
		return 0;
	}

    @Override
	@Deprecated
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags)
	{
		// Do nothing
		return 0;
	}

    @Override
	@Deprecated
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags)

	{
		// Do nothing
		return 0;
	}

	@Override
	public void restore() {
		nativeRestore(nativeHandle);
	}

	/**
	 * This is ignored, so only restore() reaches the native side.
	 */
	@Override
	@Deprecated
	public void restoreToCount(int saveCount)
	{
		// Do nothing
	}

	@Override
	public void scale(float sx, float sy) {
		nativeScale(nativeHandle, sx, sy);
	}

	@Override
	public void rotate(float degrees) {
		nativeRotate(nativeHandle, degrees);
	}

    @Override
	@Deprecated
    public void skew(float sx, float sy)
	{
		// Do nothing
	}

    @Override
	@Deprecated
    public void concat(Matrix matrix)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void setMatrix(Matrix matrix)
	{
		// Do nothing
	}

	/**
	 * The Region.Op is passed as its enum ordinal. The overloads without an op pass INTERSECT's
	 * ordinal.
	 */
	@Override
	public boolean clipRect(RectF rect, Region.Op op)
	{
		return nativeClipRect(nativeHandle, rect.left, rect.top, rect.right, rect.bottom, op.ordinal());
	}

	@Override
	public boolean clipRect(Rect rect, Region.Op op) {
		return nativeClipRect(nativeHandle, rect.left, rect.top, rect.right, rect.bottom, op.ordinal());
	}

	@Override
	public boolean clipRect(RectF rect) {
		return nativeClipRect(nativeHandle, rect.left, rect.top, rect.right, rect.bottom, Region.Op.INTERSECT.ordinal());
	}

	@Override
	public boolean clipRect(Rect rect) {
		return nativeClipRect(nativeHandle, rect.left, rect.top, rect.right, rect.bottom, Region.Op.INTERSECT.ordinal());
	}

	@Override
	public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
		return nativeClipRect(nativeHandle, left, top, right, bottom, op.ordinal());
	}

	@Override
	public boolean clipRect(float left, float top, float right, float bottom) {
		return nativeClipRect(nativeHandle, left, top, right, bottom, Region.Op.INTERSECT.ordinal());
	}

	/**
	 * The int coordinates widen to float for the same native call.
	 */
	@Override
	public boolean clipRect(int left, int top, int right, int bottom) {
		return nativeClipRect(nativeHandle, left, top, right, bottom, Region.Op.INTERSECT.ordinal());
	}

	@Override
	@Deprecated
	public boolean clipPath(Path path, Region.Op op)
	{
		// Do nothing
		return false;
	}

	@Override
	@Deprecated
	public boolean clipPath(Path path)
	{
		// Do nothing
		return false;
	}

	@Override
	@Deprecated
	public boolean clipRegion(Region region, Region.Op op)
	{
		// Do nothing
		return false;
	}

	@Override
	@Deprecated
	public boolean clipRegion(Region region)
	{
		// Do nothing
		return false;
	}

	@Override
	@Deprecated
	public void setDrawFilter(DrawFilter filter)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public boolean quickReject(RectF rect, Canvas.EdgeType type) {
		// Do nothing
		return false;
	}

	@Override
	@Deprecated
	public boolean quickReject(Path path, Canvas.EdgeType type) {
		// Do nothing
		return false;
	}

	@Override
	@Deprecated
	public boolean quickReject(float left, float top, float right, float bottom, Canvas.EdgeType type) {
		// Do nothing
		return false;
	}

	@Override
	public void drawRGB(int r, int g, int b)
	{
		// drawRGB is drawARGB with a fixed full alpha of 255.
		nativeDrawARGB(nativeHandle, 255, r, g, b);
	}

	@Override
	public void drawARGB(int a, int r, int g, int b) {
		nativeDrawARGB(nativeHandle, a, r, g, b);
	}

	@Override
	public void drawColor(int color)
	{
		// Splits the packed color into channels. For example, 0x80FF0000 gives a=128, r=255, g=0
		// and b=0; the 0xff mask removes the sign extension from the shift by 24.
		int a = (color >> 24) & 0xff;
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = (color >> 0) & 0xff;
		nativeDrawARGB(nativeHandle, a, r, g, b);
	}

    @Override
	@Deprecated
    public void drawColor(int color, PorterDuff.Mode mode)
	{
		// Do nothing
	}

    @Override
	@Deprecated
    public void drawPaint(Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawPoints(float[] pts, int offset, int count, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawPoints(float[] pts, Paint paint)
	{
		// Do nothing
	}

	@Override
	public void drawPoint(float pointX, float pointY, Paint paint)
	{
		// Only the paint's color and stroke width reach the native side, so any other paint
		// setting has no effect.
		nativeDrawPoint(nativeHandle, pointX, pointY, paint.getColor(), paint.getStrokeWidth());
	}

	@Override
	public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
		nativeDrawLine(nativeHandle, startX, startY, stopX, stopY, paint.getColor(), paint.getStrokeWidth());
	}

	@Override
	@Deprecated
	public void drawLines(float[] pts, int offset, int count, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawLines(float[] pts, Paint paint)
	{
		// Do nothing
	}

	@Override
	public void drawRect(RectF rect, Paint paint) {
		// Only the paint's color is passed, so style and stroke width are not sent for rectangles.
		nativeDrawRect(nativeHandle, rect.left, rect.top, rect.right, rect.bottom, paint.getColor());
	}

	@Override
	public void drawRect(Rect r, Paint paint) {
		nativeDrawRect(nativeHandle, r.left, r.top, r.right, r.bottom, paint.getColor());
	}

	@Override
	public void drawRect(float left, float top, float right, float bottom, Paint paint)
	{
		nativeDrawRect(nativeHandle, left, top, right, bottom, paint.getColor());
	}

    @Override
	@Deprecated
    public void drawOval(RectF oval, Paint paint)
	{
		// Do nothing
	}

    @Override
	@Deprecated
    public void drawCircle(float cx, float cy, float radius, Paint paint)
	{
		// Do nothing
	}

    @Override
	@Deprecated
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint)
	{
		// Do nothing
	}

    @Override
	@Deprecated
    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint)
	{
		// Do nothing
	}

	@Override
	public void drawPath(Path path, Paint paint)
	{
		// The Paint.Style goes across as its ordinal, together with the color and stroke width.
		nativeDrawPath(nativeHandle, path, paint.getStyle().ordinal(), paint.getColor(), paint.getStrokeWidth());
	}

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		// Calling uploadTexture first guarantees a cache entry for the lookup below. Because a
		// cached bitmap is not re-uploaded, pixel changes made after the first draw are not shown.
		uploadTexture(bitmap);
		TextureInfo textureInfo = textureCache.get(bitmap);
		// The paint object itself is handed to the native draw, and it may be null, as drawText
		// passes.
		nativeDrawBitmap1(nativeHandle, textureInfo.textureId, textureInfo.width, textureInfo.height, textureInfo.paddedWidth, textureInfo.paddedHeight, left, top, paint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
		uploadTexture(bitmap);
		TextureInfo textureInfo = textureCache.get(bitmap);
		// The fields of src and dst are read directly, so both must be non-null here. src is given
		// in bitmap pixels, not in padded-texture coordinates.
		nativeDrawBitmap2(nativeHandle, textureInfo.textureId, textureInfo.width, textureInfo.height, textureInfo.paddedWidth, textureInfo.paddedHeight, src.left, src.top, src.right, src.bottom, dst.left, dst.top, dst.right, dst.bottom, paint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		uploadTexture(bitmap);
		TextureInfo textureInfo = textureCache.get(bitmap);
		nativeDrawBitmap2(nativeHandle, textureInfo.textureId, textureInfo.width, textureInfo.height, textureInfo.paddedWidth, textureInfo.paddedHeight, src.left, src.top, src.right, src.bottom, dst.left, dst.top, dst.right, dst.bottom, paint);
	}

	@Override
	@Deprecated
	public void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height, boolean hasAlpha, Paint paint) {
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height, boolean hasAlpha, Paint paint) {
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawBitmapMesh(Bitmap bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawVertices(
		Canvas.VertexMode mode, int vertexCount, float[] verts, int vertOffset, float[] texs, int texOffset,
        int[] colors, int colorOffset, short[] indices, int indexOffset, int indexCount, Paint paint)
	{
		// Do nothing
	}

    @Override
	public void drawText(char[] text, int index, int count, float x, float y, Paint paint)
	{
		// The new string is the whole range.
		drawText(new String(text, index, count), x, y, paint);
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		// Delegates with the whole string as the range.
		drawText(text, 0, text.length(), x, y, paint);
	}

	@Override
	public void drawText(String text, int start, int end, float x, float y, Paint paint) {
		// The substring is measured and drawn. Glyphs outside the 256x32 bitmap are cut off by the
		// bitmap's bounds.
		text = text.substring(start, end);
		int[] textWidthHeight = measureTextBounds(text, TEXT_WIDTH, TEXT_HEIGHT, paint);

		// The bitmap is cleared to transparent so that no glyphs from the previous call remain in
		// the reused bitmap.
		textBitmap.eraseColor(Color.TRANSPARENT);
		textCanvas.drawText(text, 0, textWidthHeight[1], paint);

		// The first text draw creates the texture. Later draws must refresh it, because
		// uploadTexture skips bitmaps that are already cached, and this bitmap object is always
		// the same.
		if (textureCache.get(textBitmap) == null) {
			uploadTexture(textBitmap);
		} else {
			refreshTexture(textBitmap);
		}
		// The whole 256x32 bitmap is drawn so that its baseline lands on y, as Canvas callers pass.
		drawBitmap(textBitmap, x, y - textWidthHeight[1], null);
	}

	@Override
	public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
		drawText(text.toString(), start, end, x, y, paint);
	}

	/**
	 * Height is ceil(-ascent) plus ceil(descent), and width is ceil(measureText) capped at
	 * maxWidth. For example, ascent -21.3 and descent 5.2 give a height of 22+6=28, and a width of
	 * 300.4 becomes 256.
	 */
	private int[] measureTextBounds(String text, int maxWidth, int maxHeight, Paint paint) {
		int[] textWidthHeight = new int[2];
		Paint.FontMetrics fm = paint.getFontMetrics();

		int fontAscent = (int) Math.ceil(-fm.ascent);
		int fontDescent = (int) Math.ceil(fm.descent);
		int textWidth = (int) Math.ceil(paint.measureText(text));

		textWidth = Math.min(maxWidth, textWidth);
		int textHeight = fontAscent + fontDescent;

		textWidthHeight[0] = textWidth;
		textWidthHeight[1] = textHeight;
		return textWidthHeight;
	}

    @Override
	@Deprecated
    public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawPosText(String text, float[] pos, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawPicture(Picture picture)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawPicture(Picture picture, RectF dst)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public void drawPicture(Picture picture, Rect dst)
	{
		// Do nothing
	}

	/**
	 * Always 0, so callers that size their drawing from the canvas get zero dimensions.
	 */
	@Override
	@Deprecated
	public int getWidth() {
		// Do nothing
		return 0;
	}

	@Override
	@Deprecated
	public int getHeight() {
		// Do nothing
		return 0;
	}

	@Override
	@Deprecated
	public int getDensity()
	{
		// Do nothing
		return 0;
	}

    @Override
	public int getSaveCount()
	{
		return nativeGetSaveCount(nativeHandle);
	}

	@Override
	@Deprecated
	public void getMatrix(Matrix ctm)
	{
		// Do nothing
	}

	@Override
	@Deprecated
	public DrawFilter getDrawFilter()
	{
		// Do nothing
		return null;
	}

	@Override
    public boolean getClipBounds(Rect bounds)
	{
		// The native side fills bounds and supplies the return value.
		return nativeGetClipBounds(nativeHandle, bounds);
	}

    @Override
	@Deprecated
	public boolean isOpaque()
	{
		// Do nothing
		return false;
	}

    @Override
    public void translate(float dx, float dy) {
        nativeTranslate(nativeHandle, dx, dy);
    }

	/**
	 * One instance exists per cached bitmap. width and height are the image size, paddedWidth and
	 * paddedHeight are the GL texture size, and internalFormat and glType come from GLUtils for
	 * glTexImage2D.
	 */
	private static class TextureInfo
	{
		public int textureId;
		public int width;
		public int height;
		public int internalFormat;
		public int glType;
		public int paddedWidth;
		public int paddedHeight;
	}
}
