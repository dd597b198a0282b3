/*
 * Shows a help screen with three buttons (sign up, temporary unlock, make payment), each of which
 * opens a full-screen dialog holding an image carousel for that topic. onCreateView wires the
 * buttons and fills the static context and prefs fields that every later method relies on, so it
 * must run before any dialog is opened. Each dialog first shows bundled drawables, then starts a
 * Firebase Remote Config fetch whose JSON, once it arrives, replaces those pages with remote
 * slides in the user's language. A real-time config listener per section re-applies the JSON on
 * later updates, and onDestroyView removes those listeners.
 */
package com.bratemex.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.bratemex.app.GeneralCommands;
import com.bratemex.app.MainActivity;
import com.bratemex.app.R;
import com.bratemex.app.constant.IWhereMyLocationConstants;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bratemex.app.util.FirebaseConfig;
import com.bratemex.app.util.ImageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFAQsResources extends Fragment implements IWhereMyLocationConstants {

    /**
     * Static, so these are shared by every instance of this fragment and are overwritten each time
     * a new view is created; the dialog builders and config callbacks read them rather than
     * calling getActivity() again.
     */
    static Context mContext;
    public static Activity parentActivity;
    /**
     * Created in onCreateView; the refresh methods read the saved language from it, and the pay
     * and unlock config callbacks write their tooltip flags into it.
     */
    private static StoreAndGetFromPrefs storageObject;
    private View parentView;
    /**
     * Looked up in onCreateView; each button logs an analytics event and then opens its own
     * carousel dialog.
     */
    RelativeLayout btnSignup,btnTemporaryUnlock,btnMakePayment;
    RelativeLayout loadingView;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.fragment_faqs,container,false);

        // The activity is stored twice, as a Context for the prefs helper and as an Activity for
        // dialogs, inflaters and activity-scoped task listeners.
        mContext = parentActivity = getActivity();
        storageObject = new StoreAndGetFromPrefs(mContext);

        loadingView = parentView.findViewById(R.id.loadingItems);
        btnSignup = parentView.findViewById(R.id.btnSignup);
        btnTemporaryUnlock = parentView.findViewById(R.id.btnTemporaryUnlock);
        btnMakePayment = parentView.findViewById(R.id.btnMakePayment);

        View btnBack = parentView.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralCommands.logEvent(parentActivity,"click_faq_back", "click_faq_back");
                // Leaves the screen by popping this fragment's back-stack entry rather than
                // finishing the activity.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Points the sign-up carousel at the view in the fragment layout; openDialogSignUpCarousel
        // later replaces this reference with the carousel inside its dialog.
        previewImagesViewSignUp = parentView.findViewById(R.id.previewImagesView);

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralCommands.logEvent(parentActivity,"click_faq_sign_up", "click_faq_sign_up");
                // The event is logged before the dialog is built, so a click is recorded even if
                // building the dialog throws.
                openDialogSignUpCarousel();
            }
        });
        btnTemporaryUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralCommands.logEvent(parentActivity,"click_faq_temporary_unlock", "click_faq_temporary_unlock");
                openDialogUnlockCarousel();
            }
        });
        btnMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralCommands.logEvent(parentActivity,"click_faq_make_payment", "click_faq_make_payment");
                openDialogPayCarousel();
            }
        });

        return parentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser ) {
            GeneralCommands.logEvent(parentActivity,"view_page", "view_page");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sections whose dialog was never opened still hold null and are skipped; removing the
        // rest stops config updates from touching carousel views that belong to a destroyed view
        // hierarchy.
        for (ConfigUpdateListenerRegistration updates : new ConfigUpdateListenerRegistration[]{signUpUpdates, payUpdates, unlockUpdates}) {
            if (updates != null) updates.remove();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Starts MainActivity with the extra start_from set to "user_accounts" and hands the intent to
     * GeneralCommands.goToPage with false as the third argument.
     */
    public void goToPage(){
        Intent activityIntent = new Intent(parentActivity,MainActivity.class);
        activityIntent.putExtra("start_from","user_accounts");
        GeneralCommands.goToPage(parentActivity,activityIntent,false);
    }



    /*=========================================== SIGN UP STARTS ===========================================*/
    FirebaseRemoteConfig mFirebaseConfig;
    /**
     * Shared by all three sections and reassigned by each setConfigs method; the callbacks read
     * mFirebaseConfig when they run, so they use whichever instance the most recent setConfigs
     * call stored.
     */
    FirebaseConfig remoteConfig;
    /**
     * One live-update registration per section. Opening a dialog again replaces its section's
     * registration, and onDestroyView removes all three, so no listener outlives the view.
     */
    ConfigUpdateListenerRegistration signUpUpdates, payUpdates, unlockUpdates;
    /**
     * Slide interval in seconds, shared by all three carousels. It starts at 8 (8000 ms) and is
     * overwritten by any positive timeout_seconds value in a remote row, so a value set while one
     * dialog was showing becomes the starting interval of the next dialog opened.
     */
    int default_timeout = 8;
    ViewListener viewListenerSignUp;
    CarouselView previewImagesViewSignUp;
    /**
     * Bundled fallback pages for the sign-up carousel: shown before remote data arrives, and used
     * per position when a remote image fails to load or is cancelled.
     */
    int[] previewImagesSignUp = { R.drawable.hpl_1,R.drawable.hpl_2,R.drawable.hpl_3,R.drawable.hpl_4,R.drawable.hpl_5};
    String carousel_view_sign_up = "";
    /**
     * Kept as the raw config string; nothing in the shown code turns it into a boolean or stores
     * it in prefs, unlike the pay and unlock flags.
     */
    String has_sign_up_help_carousel = "false";
    /**
     * Starts a one-off fetch and also subscribes to live updates; both paths read the same key and
     * feed the parsed JSON to refreshCarouselDetailsSignUp, so the carousel content does not
     * depend on which path delivers it.
     */
    public void setConfigsSignUp() {
        remoteConfig = new FirebaseConfig();
        mFirebaseConfig = remoteConfig.getConfigs();

        // Registering with the activity ties the callback to the activity's lifecycle, so it is
        // dropped if the activity stops before the fetch finishes.
        mFirebaseConfig.fetchAndActivate() .addOnCompleteListener(parentActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    carousel_view_sign_up = mFirebaseConfig.getString("how_to_signup_tooltip_carousel_v2");
                    has_sign_up_help_carousel = mFirebaseConfig.getString("has_sign_up_help_carousel");
                    // An empty string skips parsing, so the bundled drawables set by
                    // setCarouselDetailsSignUp stay on screen; malformed JSON, or JSON whose
                    // "rwanda" object has no "en" array, is caught here and only printed.
                    if(carousel_view_sign_up !=null && !carousel_view_sign_up.equals("")) {
                        try {
                            JSONObject queue = new JSONObject(carousel_view_sign_up);
                            Log.d("ZeCarousel", "ZeCarousel" + queue.toString());
                            refreshCarouselDetailsSignUp(queue);
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                } else {
                    Log.d("ZeFetchFailed","ZeFetchFailed");
                }
            }
        });

        // Removing the previous registration before adding a new one keeps a single live listener
        // for this section even when the dialog is opened many times.
        if (signUpUpdates != null) signUpUpdates.remove();
        signUpUpdates = mFirebaseConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {

                // Real-time updates are only delivered, not applied, so activate() must finish
                // before getString returns the new value; the result is read regardless of whether
                // activation succeeded.
                mFirebaseConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        carousel_view_sign_up = mFirebaseConfig.getString("how_to_signup_tooltip_carousel_v2");
                        has_sign_up_help_carousel = mFirebaseConfig.getString("has_sign_up_help_carousel");
                        if(carousel_view_sign_up !=null && !carousel_view_sign_up.equals("")) {
                            try {
                                JSONObject queue = new JSONObject(carousel_view_sign_up);
                                Log.d("ZeCarousel", "ZeCarousel" + queue.toString());
                                refreshCarouselDetailsSignUp(queue);
                            } catch (JSONException e) { e.printStackTrace(); }
                        }
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                // Errors from the live-update stream are only logged; the carousel keeps whatever
                // content it last had.
                Log.w("ZeConfigs", "Config update error with code: " + error.getCode(), error);
            }
        });

    }
    /**
     * Fills the carousel with the five bundled drawables and blank text; openDialogSignUpCarousel
     * calls this right after starting the fetch, so these pages show until the remote JSON
     * replaces the listener.
     */
    public void setCarouselDetailsSignUp(){
        viewListenerSignUp = new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // Inflated with a null parent because the carousel adds the returned page to its
                // own container.
                View customView = getLayoutInflater().inflate(R.layout.carousel_view_custom, null);
                ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);
                // Guards only against a null array; positions come from the page count set below,
                // which equals the array length.
                if(previewImagesSignUp !=null && previewImagesSignUp.length >= position) {
                    imageView.setImageResource(previewImagesSignUp[position]);
                }
                FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(R.id.mainMsg);
                FirmaTextView subMsg = (FirmaTextView) customView.findViewById(R.id.subMsg);
                mainMsg.setVisibility(View.GONE);
                subMsg.setVisibility(View.GONE);

                return customView;
            }
        };

        // Page count must match the drawable array length, since each position indexes straight
        // into it.
        previewImagesViewSignUp.setPageCount(previewImagesSignUp.length);
        previewImagesViewSignUp.setViewListener(viewListenerSignUp);
    }
    /**
     * Expects an object with a "rwanda" key holding per-language arrays, each row carrying title,
     * message, image and timeout_seconds strings; for example {"rwanda":{"en":[…],"rw":[…]}}.
     * Without "rwanda" the array stays empty and the carousel is left unchanged.
     */
    public void refreshCarouselDetailsSignUp(JSONObject JsonObject) throws JSONException {
        JSONArray queue = new JSONArray();
        JSONArray dataArray = new JSONArray();
        if(JsonObject.has("rwanda")){
            JSONObject provinceObject = JsonObject.getJSONObject("rwanda");
            // The "rw" array is used only when it exists and the saved language is "rw"; any other
            // case reads "en", and a missing "en" throws JSONException to the caller.
            if(provinceObject.has("rw") && storageObject.retrieveLanguageFromPrefs().equals("rw")){
                dataArray = provinceObject.getJSONArray("rw");

            }else{
                dataArray = provinceObject.getJSONArray("en");
            }
        }
        // An empty remote list leaves the bundled pages in place instead of showing a carousel
        // with zero pages.
        if(dataArray.length()>0) {
            // Applies the current shared interval before any row is rendered; a row's own timeout
            // may change it later.
            previewImagesViewSignUp.setSlideInterval(default_timeout*1000);
            previewImagesViewSignUp.setPageCount(dataArray.length());

            // Captured as a final local so the anonymous listener can index into this exact array
            // even if a later refresh builds a new one.
            final JSONArray finalDataArray = dataArray;
            viewListenerSignUp = new ViewListener() {
                @Override
                public View setViewForPosition(int position) {
                    View customView = getLayoutInflater().inflate(R.layout.carousel_view_custom, null);
                    ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);
                    FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(R.id.mainMsg);
                    FirmaTextView subMsg = (FirmaTextView) customView.findViewById(R.id.subMsg);

                    try {
                        // Any row missing one of the four keys throws here, and the page is
                        // returned with its image and text unset.
                        JSONObject row = finalDataArray.getJSONObject(position);
                        String title = row.getString("title");
                        String message = row.getString("message");
                        String image = row.getString("image");
                        // title and message are read but both text views are hidden below, so only
                        // image and timeout_seconds affect what is shown.
                        String timeoutSeconds = row.getString("timeout_seconds");

                        mainMsg.setVisibility(View.GONE);
                        subMsg.setVisibility(View.GONE);


                        // The interval changes as pages are built, not once per carousel. Example:
                        // a row with timeout_seconds "5" sets default_timeout to 5 and the slide
                        // interval to 5000 ms; "0", "-3" or "abc" leave it as it was, the last two
                        // after a caught exception.
                        if(timeoutSeconds !=null && !timeoutSeconds.equals("")) {
                            try {
                                int durationSec = Integer.parseInt(timeoutSeconds);
                                if(durationSec>0){
                                    default_timeout = durationSec;
                                    previewImagesViewSignUp.setSlideInterval(default_timeout * 1000);
                                }
                            } catch (Exception e){ e.printStackTrace(); }
                        }

                        // Loads the remote image URL asynchronously into the page's image view;
                        // only failure and cancellation are handled.
                        ImageUtil.displayLessRoundImage(imageView, image, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // Falls back to the bundled drawable at the same position when
                                // there is one. With seven remote rows, a failed load at position
                                // 6 has no drawable (only five exist) and the image view is left
                                // as it was.
                                if(previewImagesSignUp !=null && previewImagesSignUp.length > position) {
                                    if(imageView !=null) {
                                        imageView.setImageResource(previewImagesSignUp[position]);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                if(previewImagesSignUp !=null && previewImagesSignUp.length > position) {
                                    if(imageView !=null) {
                                        imageView.setImageResource(previewImagesSignUp[position]);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return customView;
                }
            };

            // Installing a new listener makes the carousel rebuild its pages from the remote rows
            // instead of the bundled drawables.
            previewImagesViewSignUp.setPageCount(dataArray.length());
            previewImagesViewSignUp.setViewListener(viewListenerSignUp);
        }
    }
    /**
     * Builds the dialog, repoints the sign-up carousel field at the dialog's carousel, starts the
     * config fetch and installs bundled pages, then shows the dialog; the fetch result arrives
     * later and replaces the pages.
     */
    public void openDialogSignUpCarousel(){
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        // All three sections inflate the same dialog layout and differ only in which carousel
        // field, config key and fallback drawables they use.
        View carousel_carousel_view = inflater.inflate(R.layout.dialog_content_pay_carousel, null);

        final DialogPlus dialog = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(carousel_carousel_view))
                .setGravity(DialogPlus.Gravity.CENTER)
                .setBackgroundColorResourceId(R.color.black)
                .setCancelable(true)
                .create();

        // The holder view is the inflated content, so lookups here find the back button inside the
        // dialog rather than in the fragment layout.
        View loadingMsg = dialog.getHolderView();

        final RelativeLayout loadingView = loadingMsg.findViewById(R.id.loadingItems);
        RelativeLayout btnBack = loadingMsg.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Must be assigned before setConfigsSignUp and setCarouselDetailsSignUp, since both write
        // to whatever carousel this field points at.
        previewImagesViewSignUp = carousel_carousel_view.findViewById(R.id.previewImagesView);

        // Any exception while starting the fetch or setting the bundled pages is caught and
        // dropped, so the dialog is still shown, possibly with an empty carousel.
        try {
            setConfigsSignUp();
            setCarouselDetailsSignUp();

        }catch (Exception ex){

        }

        dialog.show();

    }
    /*=========================================== SIGN UP ENDS ===========================================*/





    /*=========================================== PAY STARTS ===========================================*/

    ViewListener viewListenerPay;
    CarouselView previewImagesViewPay;
    /**
     * Bundled fallback pages for the payment carousel, used the same way as the sign-up drawables.
     */
    int[] previewImagesPay = { R.drawable.p1,R.drawable.p2,R.drawable.p3,R.drawable.p4,R.drawable.p5};
    String carousel_view_pay = "";
    /**
     * Starts true and is replaced by the remote boolean each time a fetch or live update
     * completes.
     */
    boolean has_how_to_pay_tooltip = true;
    /**
     * Same fetch-then-listen flow as setConfigsSignUp, but reads the payment carousel key and also
     * writes the has_how_to_pay_tooltip boolean to prefs on every successful fetch and every live
     * update.
     */
    public void setConfigsPay() {
        remoteConfig = new FirebaseConfig();
        mFirebaseConfig = remoteConfig.getConfigs();

        mFirebaseConfig.fetchAndActivate() .addOnCompleteListener(parentActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    carousel_view_pay = mFirebaseConfig.getString("how_to_pay_tooltip_carousel");
                    has_how_to_pay_tooltip = mFirebaseConfig.getBoolean("has_how_to_pay_tooltip");
                    // Saved before the carousel JSON is parsed, so the prefs flag is updated even
                    // when the carousel string is empty or malformed.
                    storageObject.setPayTooltip(has_how_to_pay_tooltip);
                    if(carousel_view_pay !=null && !carousel_view_pay.equals("")) {
                        try {
                            JSONObject queue = new JSONObject(carousel_view_pay);
                            Log.d("ZeCarousel", "ZeCarousel" + queue.toString());
                            refreshCarouselDetailsPay(queue);
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                } else {
                    Log.d("ZeFetchFailed","ZeFetchFailed");
                }
            }
        });

        // Keeps a single live payment listener across repeated dialog openings, as in the sign-up
        // section.
        if (payUpdates != null) payUpdates.remove();
        payUpdates = mFirebaseConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {

                mFirebaseConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        carousel_view_pay = mFirebaseConfig.getString("how_to_pay_tooltip_carousel");
                        has_how_to_pay_tooltip = mFirebaseConfig.getBoolean("has_how_to_pay_tooltip");
                        // Written whether or not activate() succeeded, using the value getBoolean
                        // returns at that moment.
                        storageObject.setPayTooltip(has_how_to_pay_tooltip);
                        if(carousel_view_pay !=null && !carousel_view_pay.equals("")) {
                            try {
                                JSONObject queue = new JSONObject(carousel_view_pay);
                                Log.d("ZeCarousel", "ZeCarousel" + queue.toString());
                                refreshCarouselDetailsPay(queue);
                            } catch (JSONException e) { e.printStackTrace(); }
                        }
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                Log.w("ZeConfigs", "Config update error with code: " + error.getCode(), error);
            }
        });

    }
    /**
     * Bundled five-page version of the payment carousel, installed immediately after the fetch
     * starts and replaced when remote rows arrive.
     */
    public void setCarouselDetailsPay(){
        viewListenerPay = new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                View customView = getLayoutInflater().inflate(R.layout.carousel_view_custom, null);
                ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);
                if(previewImagesPay !=null && previewImagesPay.length >= position) {
                    imageView.setImageResource(previewImagesPay[position]);
                }
                FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(R.id.mainMsg);
                FirmaTextView subMsg = (FirmaTextView) customView.findViewById(R.id.subMsg);
                mainMsg.setVisibility(View.GONE);
                subMsg.setVisibility(View.GONE);

                return customView;
            }
        };

        previewImagesViewPay.setPageCount(previewImagesPay.length);
        previewImagesViewPay.setViewListener(viewListenerPay);
    }
    /**
     * Same language choice and page building as refreshCarouselDetailsSignUp, applied to the
     * payment carousel.
     */
    public void refreshCarouselDetailsPay(JSONObject JsonObject) throws JSONException {
        JSONArray queue = new JSONArray();
        JSONArray dataArray = new JSONArray();
        if(JsonObject.has("rwanda")){
            JSONObject provinceObject = JsonObject.getJSONObject("rwanda");
            if(provinceObject.has("rw") && storageObject.retrieveLanguageFromPrefs().equals("rw")){
                dataArray = provinceObject.getJSONArray("rw");

            }else{
                dataArray = provinceObject.getJSONArray("en");
            }
        }
        if(dataArray.length()>0) {
            // Unlike the sign-up path, nothing is changed when the payment carousel reference is
            // null, so a fetch result with no carousel attached is dropped.
            if(previewImagesViewPay !=null) {
                previewImagesViewPay.setSlideInterval(default_timeout*1000);
                previewImagesViewPay.setPageCount(dataArray.length());

                final JSONArray finalDataArray = dataArray;
                viewListenerPay = new ViewListener() {
                    @Override
                    public View setViewForPosition(int position) {
                        View customView = getLayoutInflater().inflate(R.layout.carousel_view_custom, null);
                        ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);
                        FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(R.id.mainMsg);
                        FirmaTextView subMsg = (FirmaTextView) customView.findViewById(R.id.subMsg);

                        try {
                            JSONObject row = finalDataArray.getJSONObject(position);
                            String title = row.getString("title");
                            String message = row.getString("message");
                            String image = row.getString("image");
                            String timeoutSeconds = row.getString("timeout_seconds");

                            mainMsg.setVisibility(View.GONE);
                            subMsg.setVisibility(View.GONE);


                            if(timeoutSeconds !=null && !timeoutSeconds.equals("")) {
                                try {
                                    int durationSec = Integer.parseInt(timeoutSeconds);
                                    if(durationSec>0){
                                        // Also writes the shared default_timeout, so a payment
                                        // row's timeout carries over to whichever carousel is
                                        // refreshed or opened next.
                                        default_timeout = durationSec;
                                        previewImagesViewPay.setSlideInterval(default_timeout * 1000);
                                    }
                                } catch (Exception e){ e.printStackTrace(); }
                            }

                            ImageUtil.displayLessRoundImage(imageView, image, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // Falls back to the payment drawable at the same position only
                                    // for positions 0 to 4.
                                    if(previewImagesPay !=null && previewImagesPay.length > position) {
                                        if(imageView !=null) {
                                            imageView.setImageResource(previewImagesPay[position]);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    if(previewImagesPay !=null && previewImagesPay.length > position) {
                                        if(imageView !=null) {
                                            imageView.setImageResource(previewImagesPay[position]);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return customView;
                    }
                };

                previewImagesViewPay.setPageCount(dataArray.length());
                previewImagesViewPay.setViewListener(viewListenerPay);
            }
        }
    }
    /**
     * Builds and shows the payment dialog in the same order as openDialogSignUpCarousel, so the
     * bundled payment pages appear first and remote rows replace them later.
     */
    public void openDialogPayCarousel(){
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        View carousel_carousel_view = inflater.inflate(R.layout.dialog_content_pay_carousel, null);

        final DialogPlus dialog = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(carousel_carousel_view))
                .setGravity(DialogPlus.Gravity.CENTER)
                .setBackgroundColorResourceId(R.color.black)
                .setCancelable(true)
                .create();

        View loadingMsg = dialog.getHolderView();

        final RelativeLayout loadingView = loadingMsg.findViewById(R.id.loadingItems);
        RelativeLayout btnBack = loadingMsg.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Set before the config calls because both the fetch callback and setCarouselDetailsPay
        // write to this field.
        previewImagesViewPay = carousel_carousel_view.findViewById(R.id.previewImagesView);

        // Exceptions here are swallowed so the dialog still appears.
        try {
            setConfigsPay();
            setCarouselDetailsPay();

        }catch (Exception ex){

        }

        dialog.show();

    }
    /*=========================================== PAY ENDS ===========================================*/




    /*=========================================== TEMPORARY UNLOCK STARTS ===========================================*/

    ViewListener viewListenerUnlock;
    CarouselView previewImagesViewUnlock;
    /**
     * Bundled fallback pages for the temporary-unlock carousel.
     */
    int[] previewImagesUnlock = { R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,R.drawable.t5};
    String carousel_view_unlock = "";
    /**
     * Starts true and mirrors the remote has_how_to_temporary_unlock_tooltip value after each
     * fetch or live update.
     */
    boolean has_how_to_temporary_unlock_tooltip = true;
    /**
     * Same fetch-then-listen flow as the other sections, reading the temporary-unlock key and
     * storing its tooltip flag through setTemporaryUnlockTooltip.
     */
    public void setConfigsUnlock() {
        remoteConfig = new FirebaseConfig();
        mFirebaseConfig = remoteConfig.getConfigs();

        mFirebaseConfig.fetchAndActivate() .addOnCompleteListener(parentActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    carousel_view_unlock = mFirebaseConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                    has_how_to_temporary_unlock_tooltip = mFirebaseConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                    // Stored before parsing, so the prefs flag changes even if the carousel JSON
                    // is empty or invalid.
                    storageObject.setTemporaryUnlockTooltip(has_how_to_temporary_unlock_tooltip);
                    if(carousel_view_unlock !=null && !carousel_view_unlock.equals("")) {
                        try {
                            JSONObject queue = new JSONObject(carousel_view_unlock);
                            Log.d("ZeCarousel", "ZeCarousel" + queue.toString());
                            refreshCarouselDetailsUnlock(queue);
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                } else {
                    Log.d("ZeFetchFailed","ZeFetchFailed");
                }
            }
        });

        // Replaces any earlier unlock registration so only one live listener exists for this
        // section.
        if (unlockUpdates != null) unlockUpdates.remove();
        unlockUpdates = mFirebaseConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {

                mFirebaseConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        carousel_view_unlock = mFirebaseConfig.getString("how_to_temporary_unlock_tooltip_carousel");
                        has_how_to_temporary_unlock_tooltip = mFirebaseConfig.getBoolean("has_how_to_temporary_unlock_tooltip");
                        storageObject.setTemporaryUnlockTooltip(has_how_to_temporary_unlock_tooltip);
                        if(carousel_view_unlock !=null && !carousel_view_unlock.equals("")) {
                            try {
                                JSONObject queue = new JSONObject(carousel_view_unlock);
                                Log.d("ZeCarousel", "ZeCarousel" + queue.toString());
                                refreshCarouselDetailsUnlock(queue);
                            } catch (JSONException e) { e.printStackTrace(); }
                        }
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                Log.w("ZeConfigs", "Config update error with code: " + error.getCode(), error);
            }
        });

    }
    /**
     * Bundled five-page version of the unlock carousel, shown until remote rows arrive.
     */
    public void setCarouselDetailsUnlock(){
        viewListenerUnlock = new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                View customView = getLayoutInflater().inflate(R.layout.carousel_view_custom, null);
                ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);
                if(previewImagesUnlock !=null && previewImagesUnlock.length >= position) {
                    imageView.setImageResource(previewImagesUnlock[position]);
                }
                FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(R.id.mainMsg);
                FirmaTextView subMsg = (FirmaTextView) customView.findViewById(R.id.subMsg);
                mainMsg.setVisibility(View.GONE);
                subMsg.setVisibility(View.GONE);

                return customView;
            }
        };

        previewImagesViewUnlock.setPageCount(previewImagesUnlock.length);
        previewImagesViewUnlock.setViewListener(viewListenerUnlock);
    }
    /**
     * Same structure as the payment refresh, applied to the unlock carousel and its fallback
     * drawables.
     */
    public void refreshCarouselDetailsUnlock(JSONObject JsonObject) throws JSONException {
        JSONArray queue = new JSONArray();
        JSONArray dataArray = new JSONArray();
        if(JsonObject.has("rwanda")){
            JSONObject provinceObject = JsonObject.getJSONObject("rwanda");
            if(provinceObject.has("rw") && storageObject.retrieveLanguageFromPrefs().equals("rw")){
                dataArray = provinceObject.getJSONArray("rw");

            }else{
                dataArray = provinceObject.getJSONArray("en");
            }
        }
        if(dataArray.length()>0) {
            // A null unlock carousel reference means the remote rows are ignored for this call.
            if(previewImagesViewUnlock !=null) {
                previewImagesViewUnlock.setSlideInterval(default_timeout*1000);
                previewImagesViewUnlock.setPageCount(dataArray.length());

                final JSONArray finalDataArray = dataArray;
                viewListenerUnlock = new ViewListener() {
                    @Override
                    public View setViewForPosition(int position) {
                        View customView = getLayoutInflater().inflate(R.layout.carousel_view_custom, null);
                        ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);
                        FirmaTextView mainMsg = (FirmaTextView) customView.findViewById(R.id.mainMsg);
                        FirmaTextView subMsg = (FirmaTextView) customView.findViewById(R.id.subMsg);

                        try {
                            JSONObject row = finalDataArray.getJSONObject(position);
                            String title = row.getString("title");
                            String message = row.getString("message");
                            String image = row.getString("image");
                            String timeoutSeconds = row.getString("timeout_seconds");

                            mainMsg.setVisibility(View.GONE);
                            subMsg.setVisibility(View.GONE);


                            if(timeoutSeconds !=null && !timeoutSeconds.equals("")) {
                                try {
                                    int durationSec = Integer.parseInt(timeoutSeconds);
                                    if(durationSec>0){
                                        // Writes the shared default_timeout like the other
                                        // sections, so the last positive timeout parsed from any
                                        // carousel wins.
                                        default_timeout = durationSec;
                                        previewImagesViewUnlock.setSlideInterval(default_timeout * 1000);
                                    }
                                } catch (Exception e){ e.printStackTrace(); }
                            }

                            ImageUtil.displayLessRoundImage(imageView, image, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // Restores the unlock drawable at this position only when the
                                    // position is within the five bundled images.
                                    if(previewImagesUnlock !=null && previewImagesUnlock.length > position) {
                                        if(imageView !=null) {
                                            imageView.setImageResource(previewImagesUnlock[position]);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    if(previewImagesUnlock !=null && previewImagesUnlock.length > position) {
                                        if(imageView !=null) {
                                            imageView.setImageResource(previewImagesUnlock[position]);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return customView;
                    }
                };

                previewImagesViewUnlock.setPageCount(dataArray.length());
                previewImagesViewUnlock.setViewListener(viewListenerUnlock);
            }
        }
    }
    /**
     * Builds and shows the temporary-unlock dialog in the same order as the other two: carousel
     * reference first, then fetch, then bundled pages, then show.
     */
    public void openDialogUnlockCarousel(){
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        View carousel_carousel_view = inflater.inflate(R.layout.dialog_content_pay_carousel, null);

        final DialogPlus dialog = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(carousel_carousel_view))
                .setGravity(DialogPlus.Gravity.CENTER)
                .setBackgroundColorResourceId(R.color.black)
                .setCancelable(true)
                .create();

        View loadingMsg = dialog.getHolderView();

        final RelativeLayout loadingView = loadingMsg.findViewById(R.id.loadingItems);
        RelativeLayout btnBack = loadingMsg.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Repoints the unlock carousel at this dialog's view; an older dialog's carousel stops
        // receiving updates once this assignment runs.
        previewImagesViewUnlock = carousel_carousel_view.findViewById(R.id.previewImagesView);

        try {
            setConfigsUnlock();
            setCarouselDetailsUnlock();

        }catch (Exception ex){

        }

        // Shown even if setting up the config or carousel threw, since those exceptions are caught
        // above.
        dialog.show();

    }
    /*=========================================== TEMPORARY UNLOCK ENDS ===========================================*/
}
