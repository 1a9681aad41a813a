// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): shows one page of a PDF file with PdfRenderer and reports load/page callbacks.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.j.c_2;
import com.github.barteksc.pdfviewer.j.d_2;

import java.io.File;

/**
 * Draws the current page scaled to the view width. A file that cannot be opened gives 0 pages.
 */
public class PDFView extends View {
    private PdfRenderer renderer;
    private ParcelFileDescriptor fd;
    private Bitmap pageBitmap;
    private int pageCount;
    private int currentPage;
    private d_2 pageListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a configuration for the given file. */
    public Configurator H(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the given page (from 0). */
    public void S(int page) {
        if (renderer == null || page < 0 || page >= pageCount) {
            return;
        }
        currentPage = page;
        PdfRenderer.Page p = renderer.openPage(page);
        int w = getWidth() > 0 ? getWidth() : p.getWidth();
        int h = Math.max(1, p.getHeight() * w / Math.max(1, p.getWidth()));
        pageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pageBitmap.eraseColor(Color.WHITE);
        p.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
        invalidate();
        if (pageListener != null) {
            pageListener.l1(currentPage, pageCount);
        }
    }

    private void load(File file, c_2 loadListener) {
        recycle();
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            pageCount = renderer.getPageCount();
        } catch (Exception e) {
            Log.e("PDFView", "cannot open " + file, e);
            recycle();
        }
        if (loadListener != null) {
            loadListener.p1(pageCount);
        }
        S(0);
    }

    private void recycle() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                fd.close();
            }
        } catch (Exception ignored) {
            // already closed
        }
        renderer = null;
        fd = null;
        pageCount = 0;
        currentPage = 0;
        pageBitmap = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, null, new Rect(0, 0, getWidth(),
                    pageBitmap.getHeight() * getWidth() / Math.max(1, pageBitmap.getWidth())), null);
        }
    }

    /**
     * Collects the listeners, then loads with l().
     */
    public class Configurator {
        private final File file;
        private d_2 onPageChange;
        private c_2 onLoad;

        Configurator(File file) {
            this.file = file;
        }

        /** Page change listener. */
        public Configurator q(d_2 l) {
            onPageChange = l;
            return this;
        }

        /** Load complete listener. */
        public Configurator p(c_2 l) {
            onLoad = l;
            return this;
        }

        /** Loads the document. */
        public void l() {
            pageListener = onPageChange;
            load(file, onLoad);
        }
    }
}
