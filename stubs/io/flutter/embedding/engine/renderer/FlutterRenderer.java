/*
 * Stands in for Flutter's FlutterRenderer, the engine's texture registry. There is no view to draw
 * on: each producer's surface is backed by a SurfaceTexture of the asked size.
 */
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Producers here are never registered with a native engine, unlike Flutter's FlutterRenderer,
 * which registers each new texture with the engine under its id and unregisters it on release.
 */
public final class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextId = new AtomicLong();

    @Override
    public SurfaceProducer createSurfaceProducer() {
        return new Producer(nextId.getAndIncrement());
    }

    private static final class Producer implements SurfaceProducer {
        private final long id;
        private int width = 1;
        private int height = 1;
        private SurfaceTexture texture;
        private Surface surface;
        private Callback callback;

        Producer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public synchronized void release() {
            if (surface != null) {
                surface.release();
                texture.release();
                surface = null;
                texture = null;
                if (callback != null) {
                    callback.onSurfaceCleanup();
                }
            }
        }

        @Override
        public synchronized void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public synchronized void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            if (texture != null) {
                texture.setDefaultBufferSize(width, height);
            }
        }

        @Override
        public synchronized Surface getSurface() {
            if (surface == null) {
                texture = new SurfaceTexture((int) id);
                texture.setDefaultBufferSize(width, height);
                surface = new Surface(texture);
                if (callback != null) {
                    callback.onSurfaceAvailable();
                }
            }
            return surface;
        }
    }
}
