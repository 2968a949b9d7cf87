/*
 * Fragment that turns a phone number and an optional message into a QR code image, with pinch zoom
 * and controls to save, download and share. Its configuration strings come from native methods
 * called in the constructor, which works only because the static block has already loaded
 * native-lib. The number reaches the phone field in one of four ways: typing, a picked contact
 * (onActivityResult), a shared file or a dial intent (onStart). onSendClick checks it with
 * validatePhoneNumber, and generateQrCode then builds the payload through buildMessageWithPhone
 * and keeps the result in the public qrBitmap field. A SharedPreferences file named prefsName
 * holds the saved number and the admobCode flag that decides whether a banner ad is added.
 */
package com.zero.zappcode;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.ui.actions.DownloadClickListener;
import app.ui.actions.EditorActionListener;
import app.ui.actions.RemoteConfigListener;
import app.ui.actions.SendClickListener;
import app.ui.actions.ShareClickListener;

import com.github.ialokim.phonefield.PhoneInputLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodeFragment extends Fragment {

    /**
     * Request code for the contact picker. It is set to 1 in the static block and matched in
     * onActivityResult.
     */
    public static int pickRequestCode;

    /**
     * Every native getter below is implemented in native-lib and may only run after the static
     * block has loaded that library.
     */
    public native String adViewBannerGlobalCode();

    public native String asn();

    public native String bn();

    public native String car();

    public native String cl();

    public native String ea();

    public native String imng();

    public native String myNumber();

    public native String nd();

    public native String ons();

    public native String op();

    public native String phe();

    public native String pln();

    public native String pn();

    public native String serta();

    public native String sp();

    public native String sto();

    public native String tl();

    public native String ttext();

    public native String tx();

    public native String uf();

    public native String wsend();

    public native String wsend2();

    public native String zappcode();

    public native String zappcodebar();

    /**
     * Prefix that onStart looks for at the start of each line of a shared file.
     */
    public String telPrefix;

    /**
     * Placed before the stripped number in buildMessageWithPhone, and so in the QR payload.
     */
    public String phonePrefix;

    public String whatsappPrefix;

    public String whatsappPrefix2;

    /**
     * Name of the SharedPreferences file that both prefs and prefsEditor use.
     */
    public String prefsName;

    public String encodingName;

    /**
     * Key of the saved number, read in onCreateView and written in generateQrCode and onResume.
     */
    public String prefKeyNumber;

    /**
     * The conditionAdmobCode child of the database root, watched by a RemoteConfigListener
     * registered in onCreateView.
     */
    public DatabaseReference adCondition;

    public String imngText;

    public String pnText;

    public String spText;

    public String zappcodeText;

    public String zappcodeBarText;

    public SharedPreferences prefs;

    /**
     * Serves as the default for reads and failures, as the replacement for stripRegex matches, and
     * as the value written to clear the saved number.
     */
    public String emptyValue;

    /**
     * onStart reads an ACTION_SEND intent only when the intent's type equals this string.
     */
    public String mimeType;

    /**
     * Every match is removed from the number in buildMessage and buildMessageWithPhone.
     */
    public String stripRegex;

    /**
     * Splits the text of a shared file into lines in onStart.
     */
    public String splitRegex;

    public String txPrefix;

    public FloatingActionButton sendButton;

    public FloatingActionButton downloadButton;

    public FloatingActionButton shareButton;

    public FloatingActionButton pickContactButton;

    public ScaleGestureDetector scaleDetector;

    public DatabaseReference remoteConfig;
    public Boolean adEnabled;
    /**
     * Set to the E.164 form or to null by validatePhoneNumber, and set from intents in onStart.
     * buildMessage reads its length, so it must not be null when that runs.
     */
    public String phoneNumber;
    public PhoneInputLayout phoneInput;
    public EditText messageText;
    public ImageView qrImageView;
    public CheckBox saveNumberCheckBox;
    /**
     * Read once in onCreateView; onResume calls its length(), so it must be set before then.
     */
    public String savedNumber;
    public TextView tipText;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Last QR image with the logo drawn over it. It stays null until generateQrCode first
     * completes.
     */
    public Bitmap qrBitmap;
    public View adContainer;
    public AdView adView;

    /**
     * Cumulative zoom applied to qrImageView. ScaleListener keeps it between 0.1 and 10.
     */
    public float scaleFactor = 1.0f;

    /**
     * Runs as soon as the fragment is instantiated, so native-lib must already be loaded. The
     * values stored here are read later by the lifecycle methods and the builders.
     */
    public CodeFragment() {
        remoteConfig = FirebaseDatabase.getInstance().getReference();
        adCondition = remoteConfig.child("conditionAdmobCode");
        whatsappPrefix = wsend();
        asn();
        ttext();
        pln();
        sto();
        ea();
        prefKeyNumber = myNumber();
        emptyValue = nd();
        mimeType = car();
        telPrefix = tl();
        splitRegex = bn();
        ons();
        prefsName = cl();
        encodingName = uf();
        txPrefix = tx();
        phonePrefix = phe();
        stripRegex = op();
        whatsappPrefix2 = wsend2();
        serta();
        this.zappcodeText = zappcode();
        this.zappcodeBarText = zappcodebar();
        this.pnText = pn();
        this.imngText = imng();
        this.spText = sp();
    }

    static {
        // Loads the library before any instance exists, because the constructor calls native
        // methods.
        System.loadLibrary("native-lib");
        pickRequestCode = 1;
    }

    /**
     * An inner class, so it can update the enclosing fragment's scaleFactor and qrImageView.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Multiplies rather than adds, so zoom builds up across events. For example, 1.5
            // followed by 2.0 gives 3.0.
            scaleFactor *= scaleGestureDetector.getScaleFactor();

            // Clamps to the range 0.1 to 10. For example, 8.0 times 2.0 gives 16.0, which is
            // stored as 10.0.
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            qrImageView.setScaleX(scaleFactor);
            qrImageView.setScaleY(scaleFactor);

            // Returning true marks the event as handled, so the detector's next factor is measured
            // from this point.
            return true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful contact pick; other request codes and cancelled results are
        // ignored.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            // Uri of the picked phone contact
            Uri uri = data.getData();
            // Asks for just the number column of the picked phone row.
            String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

            Cursor cursor;
            // Uses getContext() from API 23 on and getActivity() before that, as onStart does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
            } else {
                cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            }
            // When the cursor is null or has no row, the phone field keeps its current text.
            if (cursor != null && cursor.moveToFirst()) {
                int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String number = cursor.getString(numberColumn);
                phoneInput.setPhoneNumber(number);
            }

            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Builds the views and wires every listener. It runs before onStart and onResume, which depend
     * on phoneInput, saveNumberCheckBox and savedNumber being set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.code_fragment_layout, null, false);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        // The editor and the reader point at the same file, so values written through prefsEditor
        // show up in prefs.
        prefsEditor = this.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        prefs = this.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        RelativeLayout mRelativeLayout = view.findViewById(R.id.contact);
        // After this call the background is an AnimationDrawable, which is cast and started on the
        // next line.
        mRelativeLayout.setBackgroundResource(R.drawable.spin_animation);
        ((AnimationDrawable) mRelativeLayout.getBackground()).start();



        adContainer = view.findViewById(R.id.adVieWcode);

        adCondition.addValueEventListener(new RemoteConfigListener(this));
        // Defaults to true, so the banner appears until admobCode is stored as false. It is read
        // only when the view is built.
        adEnabled = prefs.getBoolean("admobCode", true);
        if (adEnabled) {
            // Created only in this branch, so adView stays null when ads are off, which onPause
            // and onResume check for.
            adView = new AdView(this.getContext());
            adView.setAdSize(AdSize.BANNER);

            String admobAdUnitGlobal = adViewBannerGlobalCode();


            ((LinearLayout) adContainer).addView(adView);

            // The ad unit id from native code is set before loadAd.
            adView.setAdUnitId(admobAdUnitGlobal);
            AdRequest adRequestGlobal = new AdRequest.Builder().build();
            adView.loadAd(adRequestGlobal);


        }


        // Passes only ACTION_MOVE events to the scale detector and consumes every touch on the
        // root view.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    scaleDetector.onTouchEvent(event);
                }

                return true;
            }
        });

        phoneInput = view.findViewById(R.id.phone_input_layout);
        sendButton = view.findViewById(R.id.fabbtn_send);

        downloadButton = view.findViewById(R.id.fabbtn_down);
        shareButton = view.findViewById(R.id.fabbtn_share);
        messageText = view.findViewById(R.id.msg_text);
        tipText = view.findViewById(R.id.texTipCode);
        tipText.setText(R.string.texTipCode);
        qrImageView = view.findViewById(R.id.imageView);
        saveNumberCheckBox = view.findViewById(R.id.checkBoxSaveNumber);
        saveNumberCheckBox.setText(getString(R.string.save) + spText + getString(R.string.app_name));

        // Falls back to emptyValue when nothing was saved. onResume reads savedNumber.length(), so this
        // must be set before it runs.
        savedNumber = prefs.getString(prefKeyNumber, emptyValue);
        // Fills the phone field with the saved number, or with emptyValue when none is stored.
        phoneInput.getEditText().setText(savedNumber);
        sendButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        sendButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.edit_draw_pencil_icon_123834, null));
        sendButton.setOnClickListener(new SendClickListener(this));
        downloadButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        downloadButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.print, null));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        shareButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        shareButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.share, null));
        shareButton.setOnClickListener(new ShareClickListener(this));
        Context context = getContext();

        // These checks throw instead of continuing when the context, the preferences file or the
        // region key string is missing.
        if (context == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("context");
            Intrinsics.sanitizeStackTrace(illegalArgumentException);
            throw illegalArgumentException;
        }
        else {
            // Opens the file named after the package name plus _preferences, where
            // validatePhoneNumber stores the last region.
            SharedPreferences defaultPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            if (defaultPreferences == null){
                IllegalStateException illegalStateException = new IllegalStateException("PreferenceManager.getDef…haredPreferences(context)");
                Intrinsics.sanitizeStackTrace(illegalStateException);
                throw illegalStateException;
            }
            else {
                String prefKey = context.getString(R.string.pref_last_region);
                if (prefKey == null){
                    IllegalStateException illegalStateException = new IllegalStateException("context.getString(com.ze….string.pref_last_region)");
                    Intrinsics.sanitizeStackTrace(illegalStateException);
                    throw illegalStateException;
                }
                else {
                    String valueOfPrefKey = defaultPreferences.getString(prefKey, "");
                    String lastUsedCountryCode = valueOfPrefKey != null ? valueOfPrefKey : "";

                    // When the stored region equals emptyValue, the network country ISO from
                    // TelephonyManager is used instead.
                    if (lastUsedCountryCode.equals(emptyValue)){
                        lastUsedCountryCode = ((TelephonyManager) getContext().getSystemService(
                                Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                    }

                    phoneInput.setDefaultCountry(lastUsedCountryCode);

                    // Gives the keyboard a Send action, which EditorActionListener handles.
                    phoneInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
                    phoneInput.getEditText().setImeActionLabel(getString(R.string.label_send), EditorInfo.IME_ACTION_SEND);
                    phoneInput.getEditText().setOnEditorActionListener(new EditorActionListener(this));
                }
            }
        }



        pickContactButton = view.findViewById(R.id.fabbtn_pick);
        pickContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact picker limited to phone rows. The result comes back to
                // onActivityResult under pickRequestCode.
                CodeFragment.this.startActivityForResult(new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE), pickRequestCode);
            }
        });

        return view;
    }

    @Override
    public void onPause() {

        // Pauses the banner only if it was created.
        if (adView != null) adView.pause();

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


        // The listener is set before the setChecked calls below, which fire it only when the
        // checked state changes. Checking runs onSendClick, and unchecking writes emptyValue under
        // prefKeyNumber.
        saveNumberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {

                    onSendClick();
                } else {
                    prefsEditor.putString(prefKeyNumber, emptyValue);
                    prefsEditor.apply();
                }


            }
        });

        // A non-empty saved number shows a toast, reveals the save, download and share controls,
        // and checks the box.
        if (savedNumber.length() > 0) {
            Toast.makeText(getContext(), savedNumber, Toast.LENGTH_SHORT).show();
            saveNumberCheckBox.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);

            shareButton.setVisibility(View.VISIBLE);
            saveNumberCheckBox.setChecked(true);
        } else {
            saveNumberCheckBox.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            saveNumberCheckBox.setChecked(false);
        }



        // Resumes the banner only if it was created.
        if (adView != null) adView.resume();


    }

    @Override
    public void onStart() {
        // Prefills the number from the launching activity's intent before super.onStart.
        Intent intent = this.getActivity().getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_SEND.equals(action)) {
            String type = intent.getType();

            if (this.mimeType.equals(type)) {
                // The shared stream is opened through a content resolver chosen by API level, as
                // in onActivityResult.
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                ContentResolver cr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    cr = this.getContext().getContentResolver();
                else
                    cr = this.getActivity().getContentResolver();

                // Stays emptyValue if opening or reading the stream throws, because the exception
                // is only printed.
                String result = this.emptyValue;

                try {
                    InputStream is = cr.openInputStream(uri);
                    StringBuffer buffer = new StringBuffer("");

                    int i;
                    // Each byte is cast straight to a char, with no charset decoding. For example,
                    // a two-byte UTF-8 character becomes two separate chars.
                    while ((i = is.read()) != -1) {
                        buffer.append((char)i);
                    }

                    is.close();
                    result = new String(buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String[] lines = result.split(this.splitRegex);
                int count = lines.length;

                for(int index = 0; index < count; ++index) {
                    String line = lines[index].trim();
                    // Each matching line overwrites phoneNumber with its text from index 9 on, so
                    // the last matching line wins. For example, a 12-character line leaves its
                    // last 3 characters.
                    if (line.startsWith(this.telPrefix)) {
                        this.phoneNumber = line.substring(9);
                        this.phoneInput.setPhoneNumber(this.phoneNumber);
                    }
                }
            }
        } else if (Intent.ACTION_DIAL.equals(action) && intent.getData() != null) {
            // For a dial URI the scheme-specific part is the text after the scheme and colon, so
            // tel:+15550100 gives +15550100.
            this.phoneNumber = intent.getData().getSchemeSpecificPart();
            this.phoneInput.setPhoneNumber(this.phoneNumber);
        }
        super.onStart();

    }

    /**
     * Builds a code only when validatePhoneNumber returns true. That call also sets phoneNumber,
     * which generateQrCode reads.
     */
    public void onSendClick() {
        if (this.validatePhoneNumber()) {

            String encodedMessage = this.emptyValue;
            try {
                // URL-encodes the message using encodingName as the charset. If that charset is
                // unsupported, the message stays emptyValue.
                encodedMessage = URLEncoder.encode(this.messageText.getText().toString(), this.encodingName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            this.generateQrCode(encodedMessage);

        }
    }

    /**
     * Takes the message already URL-encoded, renders the payload, then updates the image, the
     * visible controls and the saved number.
     */
    public final void generateQrCode(String encodedMessage) {
        Bitmap export = null;
        String msg = this.buildMessageWithPhone();
        String toastMsg = this.buildMessage();
        // The encoded payload is whatsappPrefix, then phonePrefix, then the number with stripRegex
        // matches removed, then whatsappPrefix2 and the URL-encoded message.
        String toEncode = whatsappPrefix + msg + whatsappPrefix2 + encodedMessage;

        MultiFormatWriter writer = new MultiFormatWriter();

        try {
            // Asks ZXing for a square matrix of at least 300 by 300; the loops below use the size
            // actually returned.
            BitMatrix bitMatrix = writer.encode(toEncode, BarcodeFormat.QR_CODE, 300, 300, null);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are stored row by row, with the pixel at (x, y) at index y times width plus
            // x.
            int[] pixels = new int[width * height];

            for(int y = 0; y < height; ++y) {
                int offset = y * width;

                for(int x = 0; x < width; ++x) {
                    // Set modules become opaque black and all others opaque white.
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            export = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            export.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Draw the logo over the QR code at low alpha
        Bitmap nadhif = BitmapFactory.decodeResource(this.getResources(), R.drawable.imageedit_6_9103181352);
        // Uses the width for both sides, which matches the square matrix requested above.
        Bitmap mutableBitmap = Bitmap.createBitmap(export.getWidth(), export.getWidth(), export.getConfig());
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        // An alpha of 60 out of 255 draws the logo at about 24 percent opacity.
        paint.setAlpha(60);
        // The QR code is drawn first at full opacity, then nadhif is stretched over the whole area
        // on top of it.
        canvas.drawBitmap(export, null, new Rect(0, 0, export.getWidth(), export.getHeight()), new Paint());
        canvas.drawBitmap(nadhif, null, new Rect(0, 0, export.getWidth(), export.getHeight()), paint);
        export = mutableBitmap;
        this.qrBitmap = export;
        this.qrImageView.setImageBitmap(export);
        Toast.makeText(this.getContext(), toastMsg, Toast.LENGTH_LONG).show();
        this.saveNumberCheckBox.setVisibility(View.VISIBLE);
        this.downloadButton.setVisibility(View.VISIBLE);
        this.shareButton.setVisibility(View.VISIBLE);
        // Saves the stripped number without phonePrefix, and only when the box is checked and the
        // number is not emptyValue. onCreateView later puts the stored value back into the phone
        // field.
        if (this.saveNumberCheckBox.isChecked() && !this.buildMessage().equals(this.emptyValue)) {
            Toast.makeText(this.getContext(), this.buildMessage(), Toast.LENGTH_SHORT).show();
            this.prefsEditor.putString(this.prefKeyNumber, this.buildMessage());
            this.prefsEditor.apply();
        }

    }

    /**
     * Returns emptyValue for an empty number. Otherwise it returns phonePrefix plus the number
     * with every stripRegex match replaced by emptyValue.
     */
    public final String buildMessageWithPhone() {
        return this.phoneNumber.length() == 0 ? this.emptyValue : this.phonePrefix + this.phoneNumber.replaceAll(this.stripRegex, this.emptyValue);
    }

    /**
     * Same as buildMessageWithPhone but without phonePrefix. It feeds the toasts and the saved
     * value.
     */
    public final String buildMessage() {
        return this.phoneNumber.length() == 0 ? this.emptyValue : this.phoneNumber.replaceAll(this.stripRegex, this.emptyValue);
    }

    /**
     * Hides the keyboard, clears any error and sets phoneNumber to the E.164 form. When
     * phoneInput.isValid() is false, phoneNumber is set to null and an error is shown instead. Returns
     * true for any number that passes, even when parsing it for the region throws
     * NumberParseException.
     */
    public final boolean validatePhoneNumber() {
        InputMethodManager inputMethodManager = (InputMethodManager)this.phoneInput.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.phoneInput.getWindowToken(), 0);
        this.phoneInput.setError(null);
        this.phoneNumber = phoneInput.isValid() ? phoneInput.getPhoneNumberE164() : null;
        if (this.phoneNumber == null) {
            this.phoneInput.setError(getString(R.string.label_error_incorrect_phone));
        } else {
            if (this.phoneInput.isValid()) {
                String e164Number;
                String region;
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                try {
                    e164Number = this.phoneInput.getPhoneNumberE164();
                    Phonenumber.PhoneNumber parsedNumber = new Phonenumber.PhoneNumber();
                    // An empty default region works here because the E.164 string starts with a
                    // plus sign and its country code.
                    phoneUtil.parse(e164Number, "", parsedNumber);
                    Context context = this.getContext();
                    if (context == null) {
                        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("context");
                        Intrinsics.sanitizeStackTrace(illegalArgumentException);
                        throw illegalArgumentException;
                    }
                    SharedPreferences defaultPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                    if (defaultPreferences == null){
                        IllegalStateException illegalStateException = new IllegalStateException("PreferenceManager.getDef…haredPreferences(context)");
                        Intrinsics.sanitizeStackTrace(illegalStateException);
                        throw illegalStateException;
                    }
                    String prefKey = context.getString(R.string.pref_last_region);
                    if (prefKey == null){
                        IllegalStateException illegalStateException = new IllegalStateException("context.getString(com.ze….string.pref_last_region)");
                        Intrinsics.sanitizeStackTrace(illegalStateException);
                        throw illegalStateException;
                    }
                    // The region is derived from the country code and stored under
                    // pref_last_region, so onCreateView can preselect it next time.
                    region = phoneUtil.getRegionCodeForNumber(parsedNumber);
                    if (region == null){
                        IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("value");
                        Intrinsics.sanitizeStackTrace(illegalArgumentException2);
                        throw illegalArgumentException2;
                    }
                    else {defaultPreferences.edit().putString(prefKey,region).apply();

                        // Returns true once the region has been stored.
                        return true;
                    }



                } catch (NumberParseException ignored) {
                }
            }

            // Reached when the number passed the check but parsing threw NumberParseException.
            return true;
        }

        // Reached only when the number failed the check and an error is showing.
        return false;
    }
}
