/*
 * Shows a fixed FAQ page. onCreateView inflates the fragment layout and calls findById, then
 * loadData. findById reaches into the hosting activity's shared header bar: it shows the bar, sets
 * the title and hides the sync icon. It also picks up the WebView from this fragment's own layout.
 * loadData renders one hard-coded HTML string into that WebView. Nothing is fetched over the
 * network or read from files, so the page changes only by editing that string. The only state kept
 * between calls is the view references in the fields.
 */
package com.app.bledemo.bledemo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;

/**
 * Takes no arguments and keeps no saved state. Every onCreateView repeats the header changes and
 * reloads the same page, so coming back to this screen gives the same result.
 */
public class FragmentFaq extends Fragment {
    /**
     * Sync icon that belongs to the activity's header, not to this layout. It is hidden while this
     * page is shown, and nothing in this class shows it again.
     */
    ImageView iv_Sync;
    /**
     * Header container owned by the activity. Other screens, such as FragmentMagnetic, set it to
     * GONE, so this page has to make it visible again.
     */
    RelativeLayout rl_Header;
    /**
     * Title view owned by the activity. Its text is overwritten here and stays that way until
     * another screen sets it.
     */
    TextView txt_Header;
    /**
     * WebView taken from this fragment's inflated layout; it receives the HTML built in loadData.
     */
    WebView webview;
    /**
     * Inflated root. It is kept so that findById searches the same view that is handed back to the
     * framework.
     */
    private ViewGroup root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself. Attaching it here as well would give the view two parents.
        root = (ViewGroup) inflater.inflate(R.layout.fragment_faq, container, false);
        // Both setup steps share one try. If a header view is missing from the hosting activity,
        // findById throws before the WebView is assigned. loadData is then skipped, and the blank
        // inflated layout is still returned.
        try {
            // Must run before loadData, which dereferences the webview field that findById
            // assigns.
            findById(root);
            // Runs on every view creation, so the HTML is rebuilt and reloaded each time the view
            // is recreated.
            loadData();
        } catch (Exception ex) {
        }
        // Returned whether or not setup succeeded, so the framework always gets a view to attach.
        return root;
    }

    /**
     * The header lookups go through getActivity() because those views live in the activity's
     * layout; only the WebView comes from root. This relies on the activity having set its content
     * view before the fragment's view is created. Otherwise the activity lookups return null and
     * the next line throws.
     */
    private void findById(ViewGroup root) {
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        // Without this, arriving here from a screen that hides the header would leave the FAQ
        // title invisible.
        rl_Header.setVisibility(View.VISIBLE);
        webview = root.findViewById(R.id.webview);
        txt_Header = getActivity().findViewById(R.id.tv_header);
        // Plain literal that replaces whatever title the previous screen left in the shared
        // header.
        txt_Header.setText("FAQ");
        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        // GONE rather than INVISIBLE, so the icon takes up no space in the header while this page
        // is shown.
        iv_Sync.setVisibility(View.GONE);
    }

    /**
     * Builds the whole page as a single HTML string and loads it into the WebView. The webview
     * field must already be set by findById, or the call below throws.
     */
    private void loadData(){
        // Each question is an h2 followed by a p. Plain newlines inside a p element are collapsed
        // into spaces by HTML layout, so the blank lines in the source text do not create visible
        // breaks. Numbered steps and bullet lines therefore render inside one flowing paragraph
        // unless they get br tags or elements of their own. The text contains non-ASCII characters
        // such as curly apostrophes and bullets. Those display correctly only because a UTF-8
        // charset is declared when the string is loaded. Because the string is a Java literal,
        // double quotes inside it must stay escaped.
        String summary = "<html><body><h2>What does STRACK do? What activities do you track?</h2>\n" +
                "\n" +
                "<p>Strack helps you to correct your back posture using customized training sessions and vibration alerts. It can also track activity and inactivity.</p>\n" +
        "<h2>How long is the battery life of STRACK?</h2>\n" +
        "<p>The STRACK’s battery lasts for 1-2 days based on usage.</p>\n" +
        "<h2>Do I need a mobile device to use STRACK?</h2>\n" +
        "<p>Yes. STRACK is compatible with iOS and Android Mobile Phones. Additionally, STRACK can work independent of Mobile without data syncing to the Mobile App</p>\n" +
        "<h2>What are the compatibility requirements for the STRACK App?</h2>\n" +
        "<p>STRACK APP COMPATIBILITY REQUIREMENTS\n" +
        "\n" +
        "iOS 7 and above/iPhone 5 and above, iPad 3 and above, Android 4.4 and above\n" +
        "\n" +
        "WIRELESS CONNECTION COMPATIBILITY REQUIREMENTS BLE-Bluetooth Low Energy 4.0, Internet Connection</p>\n" +
        "<h2>How can I wear STRACK?</h2>\n" +
        "<p>STRACK can be worn in two ways based on your preference.\n" +
        "\n" +
        "1.Using Magnetic Clasp\n" +
        "\n" +
        "2.Using Medical Grade/Non-Allergic Adhesive.</p>\n" +
        "<h2>Will people be able to figure out that I’m wearing STRACK?</h2>\n" +
        "<p>STRACK is small and has a beautiful, customizable magnetic clasp and adhesive, you can choose how you prefer to wear it. STRACK can be worn almost anywhere on your shoulders without losing functionality. Choose to show off your STRACK clasp outside your clothing as a stylish accessory, make STRACK your little secret by tucking it under your shirt or attaching it to your bra or camisole strap using the included clip or stick STRACK directly to the skin inside your clothing using Adhesive.</p>\n" +
        "<h2>Where can I purchase more adhesives stickers?</h2>\n" +
        "<p>Adhesives are available for sale on our website.</p>\n" +
        "<h2>What is \"good posture\"?</h2>\n" +
        "<p>1.Fully arch your back, then slouch forward, arch once more, and release to your neutral STRACK posture.\n" +
        "\n" +
        "2.Roll your shoulders back, and drop.\n" +
        "\n" +
        "3.Plant your feet on the ground at a 90-degree angle.\n" +
        "\n" +
        "4.Breathe deeply and stay relaxed.</p>\n" +
        "<h2>How do I place STRACK on my back?</h2>\n" +
        "<p>• Make sure that your skin is dry and clean before placing the STRACK on your back.\n" +
        "\n" +
        "• Peel off the green patterned covering from the adhesive.\n" +
        "\n" +
        "• Next, firmly attach the device to your upper back, directly on your spine.</p>\n" +
        "<h2>How do STRACK’s adhesives work?</h2>\n" +
        "<p>STRACK stays on with a reusable adhesive attached to your back and the device. The double-sided soft stickers are durable and reusable, lasting an average of 15 applications, which lasts on average 2-3 weeks with regular use. The stickers are\n" +
        "\n" +
        "made from medical silicone and are hypoallergenic. They stick easily and comfortably and work well, even with hair and/or sweat.</p>\n" +
        "<h2>How do I check if STRACK firmware is up-to-date?</h2>\n" +
        "<p>From the Mobile App Settings section.</p>\n" +
        "<h2>How do I change the STRACK vibration/sensitivity settings?</h2>\n" +
        "<p>From the Mobile App Settings section.</p>\n" +
        "<h2>How do I calibrate STRACK?</h2>\n" +
        "<p>The calibration process helps your STRACK about your straight posture. It is important to calibrate your STRACK every time you put it on your back. You can repeat this step whenever you feel that your slouch position is not properly identified.\n" +
        "\n" +
        "HOW TO CALIBRATE\n" +
        "\n" +
        "Calibrating your device is very simple and only takes 5 seconds. It can be done either from the app or from the STRACK itself.\n" +
        "\n" +
        "•Move into your straight posture and stay still for calibration.\n" +
        "\n" +
        "•Double click the power button, or tap CALIBRATION on the app's main screen.\n" +
        "\n" +
        "•STRACK will immediately respond with two short vibrations.</p>\n" +
        "<h2>Can I use the same STRACK for multiple people?</h2>\n" +
        "<p>Yes, you can use the same STRACK on different people.\n" +
        "\n" +
        "Although in order to keep the memory of your training and tracking progress on your account you have to make sure to do the following:\n" +
        "\n" +
        "Sync your app with your device in order for the memory on the device will be kept on the user that used it.\n" +
        "\n" +
        "After you are done with syncing with the app, remember to Logout from the App and create a different account to the new user.</p>\n" +
        "<h2>Can I share my STRACK?</h2>\n" +
        "<p>STRACK is your own personal trainer; however, it is possible to use the same device on two different phones, or two different users on the same phone. Sharing STRACK with multiple phones or tablet:\n" +
        "\n" +
        "Please logout and close the STRACK app after completing each training session. This will prevent connection issues, especially if you are in the same proximity of each other.\n" +
        "\n" +
        "Sharing STRACK with the same phone or tablet:\n" +
        "\n" +
        "Register two separate usernames and don't forget to logout at the end of each training session.</p>\n" +
        "<h2>Can STRACK be used while running, lying down or driving?</h2>\n" +
        "<p>designed to work while sitting, standing and walking.</p>\n" +
        "<h2>Can I use STRACK without a training program?</h2>\n" +
        "<p>If you are still training you can continue to train outside of the program. However, we recommend not training more than 50% over your daily goal. Sitting straight for too long too fast will be hard on your core muscles which are working harder than usual to keep you sitting with good posture.\n" +
        "\n" +
        "If you already finished your training program we suggest continuing to train for 30- 60 minutes per session 1-2 times a week.</p>\n" +
        "<h2>Can I train all-day with STRACK?</h2>\n" +
        "<p>Yes, the STRACK can be used all-day with our tracking and coaching modes!\n" +
        "\n" +
        "We recommend using tracking mode after you have completed your training and optional overtime training. We recommend not doing overtime training more than 50% over your training goal, as this can put too much effort on the back.\n" +
        "\n" +
        "However, being in TRACKING mode all day long, is recommended! Using tracking mode all day you will be able to track your daily posture habits and follow your progress.</p>\n" +
        "<h2>Do I need to wear my STRACK all the time?</h2>\n" +
        "<p>It is recommended that you follow your personal training program and reach your daily goals of straight posture time. When you sign up, you will receive a custom training plan with weekly and daily goals for training with STRACK. If you want to train more we recommend only training 50% more than your training goal.\n" +
        "\n" +
        "STRACK can be worn for longer periods of time, but it is suggested that you train with STRACK according to your personal plan.</p>\n" +
        "<h2>Does my STRACK still work if I am not connected to the app?</h2>\n" +
        "<p>STRACK can work when the app is in the background or closed. With that said, each time you train you will need to use the app to connect to your STRACK and for calibration and stay within general vicinity of your phone.\n" +
        "\n" +
        "After connecting through the mobile app, you may close the app and the device will continue to work. STRACK will continue to count your training time and analyze your posture. Upon returning to the app, it will automatically reconnect and update the clock.</p>\n" +
        "<h2>Where is my data stored?</h2>\n" +
        "<p>All data is stored in our secure cloud in accordance with our privacy policy. When STRACK is not connected to a mobile phone, the data is stored in the device itself. The next time STRACK is connected to your phone, the data will transfer automatically to our cloud.</p>\n" +
        "<h2>How do I update my STRACK device?</h2>\n" +
        "<p>From the Mobile App Settings section.</p>\n" +
        "<h2>How do I charge my STRACK?</h2>\n" +
        "<p>STRACK comes with standard Micro USB charger. You can charge your STRACK by connecting to Computer or USB wall adapter.</p>\n" +
        "<h2>How will STRACK improve my life?</h2>\n" +
        "<p>STRACK helps you look and feel more confident, while also encouraging you to lead a healthier, more active life. With STRACK, you’ll learn to hold yourself in good\n" +
        "\n" +
        "posture that makes you look slimmer and more attractive. Studies have shown that strong, open poses not only make you appear more confident to others, but actually make you feel more confident. Furthermore, STRACK tracks all of your walking, running, moving and offers personalized recommendations to help you find easy ways to fit more activity into your day.</p>\n" +
        "<h2>When does STRACK vibrate?</h2>\n" +
        "<p>When you choose to turn on Coach Vibrations, the STRACK will gently vibrate when you slouch or hunch. Don’t want to receive vibrations anymore? Simply turn off Coach Vibrations and STRACK will continue to passively track your posture and activity without any vibrational feedback.</p>\n" +
        "<h2>What are the dimensions of the STRACK?</h2>\n" +
        "<p>46.5Length x 31Width x 10Height</p>\n" +
        "<h2>What kind of feedback does STRACK provide?</h2>\n" +
        "<p>STRACK provides a mild vibration feedback when bad posture is detected. User can customize the intensity and duration of the vibration feedback using STRACK Mobile App.</p>\n" +
        "<h2>Is STRACK Water-Resistant?</h2>\n" +
        "<p>Yes, STRACK is highly sweat- and water-resistant. However, it is not fully waterproof, so please do not submerge your STRACK in water.</p>\n" +
        "<h2>What is the warranty of STRACK?</h2>\n" +
        "<p>We offer a 180-days warranty that covers any defects in material or workmanship that arise during the intended use of the product. Please click here for full warranty information.</p>\n" +
        "<h2>What is the return policy of STRACK?</h2>\n" +
        "<p>If you are not happy with your purchase for any reason, we will gladly accept your return within 30 days of the shipping date. Please note that, STRACK does not accept returns purchased through third party retailers.\n" +
        "\n" +
        "To return STRACK, please contact support@vendor.example to initiate the return process, by providing us with the following information to verify your purchase:\n" +
        "\n" +
        "1.Full Name\n" +
        "\n" +
        "2.Proof of Purchase (Order Number or Order Confirmation Email)\n" +
        "\n" +
        "Once we verify your purchase information and your eligibility for return and a full- refund, we will provide the RMA information to you via email. On receiving your return, the refund will be processed within 7-10 business days of receiving your order at our warehouse. Your refund (minus shipping and handling fees, if any) will be issued back to your original payment method.\n" +
        "\n" +
        "Please allow 1 to 2 billing cycles for the refund to appear on your printed credit card statement.</p>\n" +
        "</body></html>";
        // With a non-base64 encoding argument, loadData treats the data as URL text. Characters
        // such as '#' or '%' added to the content later would therefore need percent-escaping, or
        // the page would have to be loaded through loadDataWithBaseURL instead. The charset in the
        // MIME type tells the WebView to decode the text as UTF-8.
        webview.loadData(summary, "text/html; charset=utf-8", "utf-8");
        // Sets the encoding the WebView falls back to for content that declares none. This page
        // already names its charset in the MIME type above, so the setting matters only for later
        // loads without one.
        webview.getSettings().setDefaultTextEncodingName("utf-8");
    }
}
