/*
 * Shows a PDF from a local path, or from an http address once a download service has fetched it.
 * initData reads "fileUrl", and initViews either opens a local file at once or starts
 * DownloadPDFService with a CustomEVal carrying the url. handle() opens the file when message 29
 * brings its path. The loading dialog started in findViews is hidden when a file is opened or when
 * the url is empty. currentPage and pageCount are updated by the callbacks l1 and p1 and read by
 * the prev, next and go buttons.
 */
package lib.ut.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.j.c_2;
import com.github.barteksc.pdfviewer.j.d_2;

import java.io.File;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseActivity;
import lib.ut.model.CustomEVal;
import lib.ut.service.DownloadPDFService;
import lib.ys.model.ConfigBase;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class PDFViewActivity extends BaseActivity implements d_2, c_2 {
    private PDFView pdfView;
    String pdfPath;
    int pageCount;
    int currentPage = 0;
    TextView prevButton, nextButton, pageCountView, goButton;
    EditText pageInput;
    /**
     * initData replaces this with the extra, which may be null; TextUtils.isEmpty in initViews
     * covers both null and empty.
     */
    String fileUrl = "";

    private void openPdf(String path) {
        hideLoading();
        // The file is built from the given path, and this activity itself is passed to both q and
        // p.
        pdfView.H(new File(path))
                .q(this)
                .p(this)
                .l();
        // pageCount is read right after the chain and can later be overwritten by p1 and l1;
        // currentPage restarts at the first page, index 0.
        pageCount = pdfView.getPageCount();
        currentPage = 0;
    }


    boolean initialized = false;

    @Override
    public void initViews() {
        // With no url the dialog is hidden and a message shown, and the early return skips
        // goneView, so the pdfTip view stays visible.
        if (TextUtils.isEmpty(fileUrl)) {
            hideLoading();
            ToastUtils.show(StringIds.pdfUrlEmpty);
            return;
        } else {
            // Any value starting with "http", including https, goes to the download service;
            // everything else is treated as a local file path.
            if (fileUrl.startsWith("http")) {
                ConfigBase config = new CustomEVal();
                config.put(CustomEVal.CustomEValField.msg, "PDF文件");
                config.put(CustomEVal.CustomEValField.data, fileUrl);
                Intent intent = new Intent(this, DownloadPDFService.class);
                intent.putExtra("data", config);
                startService(intent);
            } else {
                openPdf(fileUrl);
            }
        }

        goneView(findView(ResIds.pdfTip));

    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitleRes(StringIds.pdfTitle);
    }

    @Override
    public void initData() {
        fileUrl = getIntent().getStringExtra("fileUrl");
        Log.e("pdf_debug", "PDFViewActivity pdfUrl " + fileUrl);


    }

    @Override
    public void handle(int what, Object args) {
        // The base class sees every message first; codes other than 29 are ignored here.
        super.handle(what, args);
        // 29 delivers the local path of the downloaded file
        if (what == 29) {
            pdfPath = (String) args;
            openPdf(pdfPath);
        }
    }


    @Override
    public int getContentViewId() {
        return LayoutIds.pdfView;
    }

    @Override
    public void l1(int page, int pageCount) {
        Log.e("pdf_debug", "onPageChanged page " + page + ", pageCount " + pageCount);
        // page is kept zero-based and shown one-based, so page 0 appears as "1" in pageInput.
        currentPage = page;
        this.pageCount = pageCount;
        if (pageInput != null) {
            pageInput.setText("" + (currentPage + 1));
        }

    }


    @Override
    public void findViews() {
        pdfView = (PDFView) findView(ResIds.pdfView);
        prevButton = (TextView) findView(ResIds.pdfPrev);
        nextButton = (TextView) findView(ResIds.pdfNext);
        pageInput = (EditText) findView(ResIds.pdfPageInput);
        pageCountView = (TextView) findView(ResIds.pdfPageCount);
        goButton = (TextView) findView(ResIds.pdfGo);

        setOnClickListener(ResIds.pdfPrev);
        setOnClickListener(ResIds.pdfNext);
        setOnClickListener(ResIds.pdfGo);

        // The dialog opened here is closed only by openPdf or by the empty-url branch in
        // initViews.
        showLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResIds.pdfPrev) {
            // Going back is allowed only when the current page is not the first one, index 0.
            if (currentPage >= 1)
                pdfView.S(currentPage - 1);
        } else if (id == ResIds.pdfNext) {
            if (currentPage < pageCount)
                pdfView.S(currentPage + 1);
        } else if (id == ResIds.pdfGo) {
            String pageText = pageInput.getText().toString();
            if (!StringUtils.isEmpty(pageText)) {
                // Non-numeric input is ignored. The typed number is one-based and is converted to
                // a zero-based index, which must lie between 0 and pageCount - 1.
                int page;
                try {
                    page = Integer.parseInt(pageText) - 1;
                } catch (NumberFormatException e) {
                    return;
                }
                if (page >= 0 && page < pageCount)
                    pdfView.S(page);
            }
        }
    }

    @Override
    public void p1(int nbPages) {
        // The total is formatted into the page-count text, so nbPages 12 fills the pdfPageCount
        // string with 12.
        pageCount = nbPages;
        pageCountView.setText(getString(StringIds.pdfPageCount, nbPages));
    }
}
