/*
 * Holds process-wide static strings for request endpoints and shared screen state, plus one helper
 * that hides the soft keyboard. No field is final, so any code can reassign one and every later
 * reader sees the new value. The empty-string fields start blank and carry meaning only after
 * something writes them.
 */
package com.example.myapplication.Util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Urlconstant {
   public static int version = 1;

    /**
     * Relative values like this one have no scheme or host, so they form a full address only when
     * joined onto a base. The trailing question mark leaves room for a query string to be
     * appended.
     */
    public static String loginUrl = "login?";
    public static String forgotUrl = "forgot?";
    public static String registerUrl = "https://rechargehost.example/RCG/value.php?";

    /**
     * These start as empty strings rather than null, so callers can concatenate or compare them
     * before any screen has set a value.
     */
    public static String product_id = "";
    public static String category_id = "";
    public static String sub_category_id = "";
    public static String subject_name = "";
    public static String subject_background = "";
    public static String background_image = "";
    public static String gamename = "";
    public static String wallet = "";
    public static String share_url = "https://play.google.com/store/apps/details?id=com.example.learnhub";

    public static String exam_url = "";
    public static String getOrderDetailUrl = "std_orderdetails.php?";
    public static String setShippingUrl = "std_addshipping.php?";
    public static String walletAmountUrl="https://rechargehost.example/RCG/getamt.php?";
    public static String getscholarshipUrl = "https://learnhub.example/app-scholarship.php?";
    public static String getAboutUsUrl = "https://learnhub.example/app-aboutUs.php?";


    //Payment
    public static String ProvidertokenUrl = "https://mobileapi.in/api/token";

    public static String providerUrl = "https://mobileapi.in/api/v1/plan/providers";

    public static String phoneRechargeUrl = "https://api.pay2all.in/v1/payment/recharge";

    public static String billVerificationUrl = "https://api.pay2all.in/v1/payment/verification";

    public static String paymentUrl = "https://api.pay2all.in/v1/payment/verification";

    public static String mobileplanUrl = "https://api.pay2all.in/v1/plan/mobile";

    public static String dthplanUrl = "https://api.pay2all.in/v1/plan/dth";

    public static String circleUrl = "https://mobileapi.in/api/v1/plan/circle";

    public static String dthProviderUrl = "https://api.pay2all.in/v1/app/providers";

    public static String CircleUrl = "https://api.pay2all.in/v1/app/circle";


    public static String tokenUrl = "https://api.pay2all.in/token";

    public static String addBanifiUrl = "https://api.pay2all.in/v1/money/add_beneficiary";

    public static String transferUrl = "https://api.pay2all.in/v1/money/transfer";

    public static String addBankUrl = "https://api.pay2all.in/v1/money/add_sender";

    public static String otpVerificationUrl = "https://api.pay2all.in/v1/money/add_sender_confirm";

    public static String getBankUrl = "https://api.pay2all.in/v1/money/banks";

    public static String getAllBanifiUrl = "https://api.pay2all.in/v1/money/beneficiary";

    public static String baseUrl = "https://api.memberbank.example/application/webapi.asmx/";

    /**
     * Asks the input method service to hide the keyboard for the window of the currently focused
     * view. The activity must be non-null, since its system service and focus are read first.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A fresh view stands in when nothing has focus, so getWindowToken is never called on
            // null.
            view = new View(activity);
        }
        // Passing 0 as the flags hides the keyboard without limiting it to keyboards that were
        // shown implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
