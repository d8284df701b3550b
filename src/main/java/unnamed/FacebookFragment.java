package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.service.DownloadService;

/**
 * Facebook's mobile site in a WebView. When a page loads a video (an .mp4 resource), the user is
 * asked whether to download it into the Facebook folder.
 */
public class FacebookFragment extends BaseFragment {
    public WebView webView;
    public String lastVideoUrl;

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (url.contains(".mp4") && !url.equals(lastVideoUrl)) {
                lastVideoUrl = url;
                askDownload(url);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_facebook;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupViews() {
        webView = getView().findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("https://m.facebook.com/");
    }

    public void askDownload(String url) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.download_video_question)
                .setPositiveButton(R.string.action_yes, (dialog, which) ->
                        DownloadService.start(requireContext(), new DownloadItem(url), 1))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    /** Goes back in the WebView when it can and returns false; true when there is nothing to go back to. */
    public boolean isDone() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }
}
