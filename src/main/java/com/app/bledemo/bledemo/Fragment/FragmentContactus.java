/*
 * Shows the support page in a WebView inside the host activity. onCreateView inflates
 * fragment_contact_us, and findById binds the WebView, sets the activity header to "Support" and
 * hides the sync icon. loadUrl then loads the page only when a network is available. A progress
 * dialog from the bledemo utility covers the load and closes when the WebView reports full
 * progress; with no network a toast is shown instead.
 */
package com.app.bledemo.bledemo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.utilities.Utility;

public class FragmentContactus extends Fragment {

    private ViewGroup root;
    WebView webView;
    RelativeLayout rl_Header;
    TextView txt_Header;
    ImageView iv_Sync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = (ViewGroup) inflater.inflate(R.layout.fragment_contact_us, container, false);

        // Exceptions from the lookup or the load are caught and dropped; the layout is returned
        // either way.
        try {
            findById();
            loadUrl();
        } catch (Exception ex) {

        }

        return root;

    }

    private void loadUrl() {

        // The network check comes from com.app.bledemo.utilities.Utility, while the dialogs and
        // the toast use com.app.bledemo.bledemo.utility.Utility, hence the fully qualified names.
        if (Utility.isNetworkAvailable(getActivity())) {

            webView.loadUrl("http://www.company-site.example/contact-us");
            com.app.bledemo.bledemo.utility.Utility.showProgressDialoug(getActivity());
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {

                    // progress is a percentage, so only the call that reports exactly 100 closes
                    // the dialog opened above.
                    if(progress == 100){

                        com.app.bledemo.bledemo.utility.Utility.dismissDialoug();

                    }

                }

            });

        } else {

            com.app.bledemo.bledemo.utility.Utility.showToast(getActivity(), "No Internet!");

        }

    }

    private void findById() {

        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.VISIBLE);

        webView = root.findViewById(R.id.webview);

        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Support");

        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        iv_Sync.setVisibility(View.GONE);

    }

}
