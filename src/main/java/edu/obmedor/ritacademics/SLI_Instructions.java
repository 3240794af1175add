/*
 * Shows the feedback instructions page from the app's assets in a zoomable WebView, under a
 * toolbar whose back icon returns to the previous screen.
 */
package edu.obmedor.ritacademics;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SLI_Instructions extends AppCompatActivity {
    @BindView(R.id.wvinstructions)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sli_instructions);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // A scale of 200 opens the page at twice its default size, and the built-in zoom controls
        // let the user change it.
        webView.setInitialScale(200);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/sli.html");
    }
}
