// Stand-in for AndroidPdfViewer: OnPageChangeListener (obfuscated j.d_2).
package com.github.barteksc.pdfviewer.j;

/**
 * Called when the shown page changes; pages count from 0.
 */
public interface d_2 {
    void l1(int page, int pageCount);
}
