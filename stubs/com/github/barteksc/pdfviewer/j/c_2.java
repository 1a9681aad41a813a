// Stand-in for AndroidPdfViewer: OnLoadCompleteListener (obfuscated j.c_2).
package com.github.barteksc.pdfviewer.j;

/**
 * Called once the document is loaded.
 */
public interface c_2 {
    void p1(int nbPages);
}
