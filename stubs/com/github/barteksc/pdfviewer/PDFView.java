// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): reads a PDF file's page count and reports load/page callbacks; a page is drawn as a plain white sheet.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.j.c_2;
import com.github.barteksc.pdfviewer.j.d_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts the document's page objects ("/Type /Page"). A file that cannot be read, or is not a
 * PDF, gives 0 pages.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Paint paint = new Paint();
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
        if (page < 0 || page >= pageCount) {
            return;
        }
        currentPage = page;
        invalidate();
        if (pageListener != null) {
            pageListener.l1(currentPage, pageCount);
        }
    }

    private void load(File file, c_2 loadListener) {
        pageCount = 0;
        currentPage = 0;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (text.startsWith("%PDF")) {
                // Page objects inside compressed object streams are not matched, so such files
                // count too few pages; the real viewer reads them through PDFium.
                Matcher m = PAGE.matcher(text);
                while (m.find()) {
                    pageCount++;
                }
            }
        } catch (Exception e) {
            Log.e("PDFView", "cannot open " + file, e);
        }
        if (loadListener != null) {
            loadListener.p1(pageCount);
        }
        S(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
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
