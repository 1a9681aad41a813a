package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.ut.service.DownloadPDFService;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A PDF by its address: downloaded from the server, then shown page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    @Test
    public void aPdfIsDownloadedAndShownWithItsPages() {
        AppDriver.toMainScreen();
        String url = "http://" + server.domain() + "files/brochure.pdf";
        // as a demand's detail opens its PDF
        Activity pdf = AppDriver.start(new Intent(AppDriver.app(), lib.ut.activity.PDFViewActivity.class).putExtra("fileUrl", url));
        Intent download = shadowOf(AppDriver.app()).getNextStartedService();
        while (!download.getComponent().getClassName().equals(DownloadPDFService.class.getName())) {
            download = shadowOf(AppDriver.app()).getNextStartedService();
        }
        Robolectric.buildService(DownloadPDFService.class, download).create().startCommand(0, 1);
        AppDriver.settle(2000);
        assertEquals("of 2 pages", ((TextView) pdf.findViewById(lib.ut.R.id.pdfPageCount)).getText().toString());
        TextView page = pdf.findViewById(lib.ut.R.id.pdfPageInput);
        assertEquals("1", page.getText().toString());
        pdf.findViewById(lib.ut.R.id.pdfNext).performClick();
        assertEquals("2", page.getText().toString());
        // a typed page number is one-based, and a jump back is taken
        page.setText("1");
        pdf.findViewById(lib.ut.R.id.pdfGo).performClick();
        pdf.findViewById(lib.ut.R.id.pdfNext).performClick();
        assertEquals("2", page.getText().toString());
        page.setText("two");
        pdf.findViewById(lib.ut.R.id.pdfGo).performClick();
    }
}
