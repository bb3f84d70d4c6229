/*
 * Part of the export stand-in (ExportJob): converts frames between 4:2:0 YUV (BT.601, video range)
 * as codecs give and take them, and ARGB pixels as bitmaps hold them.
 */
package unnamed;

import android.media.Image;

import java.nio.ByteBuffer;

final class YuvFrames {
    private YuvFrames() {
    }

    /** ARGB pixels of a flexible YUV image, read plane by plane with its strides. */
    static int[] toArgb(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = read(planes[0], x, y);
                int u = read(planes[1], x / 2, y / 2);
                int v = read(planes[2], x / 2, y / 2);
                pixels[y * width + x] = argb(luma, u, v);
            }
        }
        return pixels;
    }

    /** ARGB pixels of a packed frame: I420 (planar) or NV12 (semi-planar). */
    static int[] toArgb(byte[] data, int width, int height, boolean semiPlanar) {
        int[] pixels = new int[width * height];
        int lumaSize = width * height;
        int chromaWidth = width / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xFF;
                int u;
                int v;
                if (semiPlanar) {
                    int at = lumaSize + (y / 2) * width + (x / 2) * 2;
                    u = data[at] & 0xFF;
                    v = data[at + 1] & 0xFF;
                } else {
                    int at = (y / 2) * chromaWidth + x / 2;
                    u = data[lumaSize + at] & 0xFF;
                    v = data[lumaSize + lumaSize / 4 + at] & 0xFF;
                }
                pixels[y * width + x] = argb(luma, u, v);
            }
        }
        return pixels;
    }

    /** The I420 form of ARGB pixels; chroma is taken from the top-left pixel of each 2x2 block. */
    static byte[] toI420(int[] pixels, int width, int height) {
        int lumaSize = width * height;
        byte[] data = new byte[lumaSize * 3 / 2];
        int chromaWidth = width / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                data[y * width + x] = (byte) luma(color);
                if (y % 2 == 0 && x % 2 == 0) {
                    int at = (y / 2) * chromaWidth + x / 2;
                    data[lumaSize + at] = (byte) chromaU(color);
                    data[lumaSize + lumaSize / 4 + at] = (byte) chromaV(color);
                }
            }
        }
        return data;
    }

    /** Writes ARGB pixels into a flexible YUV image through its strides. */
    static void fromArgb(int[] pixels, int width, int height, Image image) {
        Image.Plane[] planes = image.getPlanes();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                write(planes[0], x, y, luma(color));
                if (y % 2 == 0 && x % 2 == 0) {
                    write(planes[1], x / 2, y / 2, chromaU(color));
                    write(planes[2], x / 2, y / 2, chromaV(color));
                }
            }
        }
    }

    private static int read(Image.Plane plane, int x, int y) {
        ByteBuffer buffer = plane.getBuffer();
        return buffer.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xFF;
    }

    private static void write(Image.Plane plane, int x, int y, int value) {
        ByteBuffer buffer = plane.getBuffer();
        int at = y * plane.getRowStride() + x * plane.getPixelStride();
        if (at < buffer.limit()) {
            buffer.put(at, (byte) value);
        }
    }

    private static int argb(int luma, int u, int v) {
        int c = luma - 16;
        int d = u - 128;
        int e = v - 128;
        int r = clamp((298 * c + 409 * e + 128) >> 8);
        int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
        int b = clamp((298 * c + 516 * d + 128) >> 8);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int luma(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
    }

    private static int chromaU(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
    }

    private static int chromaV(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
