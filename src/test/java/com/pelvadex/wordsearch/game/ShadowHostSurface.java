package com.pelvadex.wordsearch.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's (the display's) part of a SurfaceView: Robolectric's FakeSurfaceHolder gives no
 * canvas, so this holder hands the game loop a Canvas over a Bitmap of the surface's size.
 */
@Implements(SurfaceView.class)
public class ShadowHostSurface extends ShadowSurfaceView {
  /**
   * One holder per view, so getHolder and display() give the same frame and count.
   */
  private final Display display = new Display();

  @Override
  @Implementation
  protected SurfaceHolder getHolder() {
    return display;
  }

  public static Display display(SurfaceView view) {
    return ((ShadowHostSurface) Shadow.extract(view)).display;
  }

  public static class Display extends FakeSurfaceHolder {
    /**
     * A fair lock, so that snapshot is not starved by the loop locking again right after each
     * post.
     */
    private final ReentrantLock lock = new ReentrantLock(true);
    private Bitmap frame;
    /**
     * Volatile: the loop thread writes it and the test thread reads it.
     */
    private volatile int posted;

    @Override
    public void emitSurfaceChanged(int format, int width, int height) {
      // The frame must exist before the callbacks run, as lockCanvas gives null until then.
      frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      super.emitSurfaceChanged(format, width, height);
    }

    @Override
    public Canvas lockCanvas() {
      if (frame == null) {
        return null;
      }
      lock.lock();
      // The lock stays held until unlockCanvasAndPost, which every successful lockCanvas must be
      // paired with.
      return new Canvas(frame);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
      // Counted while the lock is still held, so only one thread writes it at a time.
      posted++;
      lock.unlock();
    }

    public int posted() {
      return posted;
    }

    /** A copy of the last frame posted. */
    public Bitmap snapshot() {
      lock.lock();
      try {
        return frame.copy(Bitmap.Config.ARGB_8888, false);
      } finally {
        lock.unlock();
      }
    }
  }
}
