/*
 * Robolectric tests of the code screen. Helpers start MainActivity with an intent, find its
 * CodeFragment, type a number and click send. Each drawn code is checked by decoding the image
 * view's bitmap with CameraFragment.decode, so encoding and reading are covered together. Several
 * tests open a second screen to see what a later launch reads back from saved preferences, the
 * saved region or the in-memory remote flag, so the order of steps inside a test matters.
 */
package com.zero.zappcode;

import static com.zero.zappcode.MainActivityTest.page;
import static com.zero.zappcode.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CodeFragmentTest {

    /**
     * The prefix every decoded chat code must start with; the number follows without its plus
     * sign, and the message follows after &text=.
     */
    static final String LINK = "https://api.whatsapp.com/send?phone=";

    static CodeFragment codeScreen(Intent intent) {
        // Each call builds a fresh activity, which is how the tests see what the next launch
        // restores.
        return page(start(intent), CodeFragment.class);
    }

    static CodeFragment codeScreen() {
        return codeScreen(new Intent(Intent.ACTION_MAIN));
    }

    static void send(CodeFragment code, String number) {
        // The text goes straight into the inner EditText, so the phone field parses it only when
        // send is clicked, not through setPhoneNumber.
        code.phoneInput.getEditText().setText(number);
        code.sendButton.performClick();
    }

    static String field(CodeFragment code) {
        return code.phoneInput.getEditText().getText().toString();
    }

    static String decodedCode(CodeFragment code) {
        // This helper expects a code to have been drawn; with no drawable the cast yields null and
        // getBitmap throws NullPointerException.
        return CameraFragment.decode(((BitmapDrawable) code.qrImageView.getDrawable()).getBitmap());
    }

    @Test
    public void validNumberAndMessageMakeTheChatLinkCode() {
        CodeFragment code = codeScreen();
        code.messageText.setText("Hi there!");
        send(code, "+1 650-253-0000");
        // The message is form-encoded, so the space becomes + and the exclamation mark becomes
        // %21, while the number loses its plus sign, spaces and dash.
        assertEquals(LINK + "16502530000&text=Hi+there%21", decodedCode(code));
        assertEquals("16502530000", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, code.saveNumberCheckBox.getVisibility());
        assertEquals(View.VISIBLE, code.downloadButton.getVisibility());
        assertEquals(View.VISIBLE, code.shareButton.getVisibility());
    }

    @Test
    public void invalidNumberShowsTheErrorAndMakesNoCode() {
        CodeFragment code = codeScreen();
        // A country code with only three digits after it is too short to be valid, so the send
        // stops at the error.
        send(code, "+1 650");
        assertEquals("Incorrect phone number", code.phoneInput.getEditText().getError().toString());
        assertNull(code.qrImageView.getDrawable());
        assertEquals(View.GONE, code.shareButton.getVisibility());
    }

    @Test
    public void keyboardSendTakesANationalNumberWithTheNetworkCountryThenTheSavedRegion() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The shadowed network country gives the region for numbers typed without a plus sign.
        shadowOf(telephony).setNetworkCountryIso("us");
        CodeFragment code = codeScreen();
        code.phoneInput.getEditText().setText("(650) 253-0000");
        // IME_ACTION_SEND reaches EditorActionListener, the keyboard path to onSendClick, without
        // any button click.
        code.phoneInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(LINK + "16502530000&text=", decodedCode(code));
        // Sending a number with country code 44 records that region for later launches.
        send(code, "+44 20 7031 3000");
        CodeFragment next = codeScreen();
        // The national form is read with country code 44 even though the network country is still
        // us, so the saved region takes precedence over the network.
        send(next, "020 7031 3000");
        assertEquals(LINK + "442070313000&text=", decodedCode(next));
    }

    @Test
    public void keptNumberComesBackUntilUnchecked() {
        CodeFragment code = codeScreen();
        send(code, "+1 650-253-0000");
        // Ticking the box after a successful send keeps the number for later launches.
        code.saveNumberCheckBox.performClick();
        CodeFragment next = codeScreen();
        assertEquals("16502530000", field(next));
        // The new screen shows the kept number as digits, toasts it and draws its code without any
        // click, so the launch itself runs the send path.
        assertEquals("16502530000", ShadowToast.getTextOfLatestToast());
        assertEquals(LINK + "16502530000&text=", decodedCode(next));
        // Unticking drops the kept number, so the next screen starts with an empty field.
        next.saveNumberCheckBox.performClick();
        assertEquals("", field(codeScreen()));
    }

    /**
     * MatrixCursor uses the caller's projection as its columns, and addRow throws
     * IllegalArgumentException unless that projection names exactly one column, because every
     * query gets this one-value row.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"+44 20 7031 3000"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedContactFillsTheFieldAndACancelledPickLeavesIt() {
        // Registering under ContactsContract.AUTHORITY sends the fragment's queries on the picked
        // contact uri to this provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        CodeFragment code = codeScreen();
        Activity activity = code.getActivity();
        code.pickContactButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
        // receiveResult hands the result back to whoever started the pick, as the contact picker
        // would when it returns.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        // The provider's spaced number comes back in E.164 form, with the spaces removed and the
        // plus sign kept.
        assertEquals("+442070313000", field(code));
        code.phoneInput.getEditText().setText("+16502530000");
        // A cancelled pick with null data leaves the typed text untouched.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("+16502530000", field(code));
    }

    @Test
    public void sharedVCardOrDialIntentFillsTheField() throws Exception {
        // The card holds two CELL numbers and the field ends with the second one, so with several
        // numbers the last one read is kept.
        File card = File.createTempFile("contact", ".vcf");
        Files.writeString(card.toPath(), "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Doe;Jane\r\nTEL;CELL:+1 650-253-0000\r\n"
                + "TEL;CELL:+44 20 7031 3000\r\nEND:VCARD\r\n");
        // A shared contact arrives as text/x-vcard with the file's uri in EXTRA_STREAM, read here
        // from a temporary file on disk.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/x-vcard").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(card));
        assertEquals("+442070313000", field(codeScreen(share)));
        // A tel: uri on ACTION_DIAL also fills the field, again in E.164 form.
        assertEquals("+16502530000", field(codeScreen(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+16502530000")))));
    }

    /**
     * Sends one two-finger ACTION_MOVE per span, with the fingers span pixels apart on a
     * horizontal line; no down or pointer-down events are sent, so only move events drive the
     * scaling.
     */
    static void pinch(View view, float... spans) {
        for (float span : spans) {
            MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                fingers[i] = new MotionEvent.PointerProperties();
                fingers[i].id = i;
                places[i] = new MotionEvent.PointerCoords();
                places[i].x = 10 + i * span;
                places[i].y = 10;
            }
            // The arguments after the coords are metaState 0, buttonState 0, x and y precision 1,
            // deviceId 0, edgeFlags 0, source 0 and flags 0; downTime and eventTime are both 0.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchScalesTheCodeBetweenATenthAndTen() {
        CodeFragment code = codeScreen();
        pinch(code.getView(), 200, 400);
        // Spans of 200 then 400 double the distance between the fingers, so the scale becomes 400
        // / 200 = 2.
        assertEquals(2f, code.qrImageView.getScaleX(), 0.01f);
        pinch(code.getView(), 4000);
        // Going from 400 to 4000 multiplies the scale by 10, giving 20, which is clamped to 10.
        assertEquals(10f, code.qrImageView.getScaleX(), 0.01f);
        // A span under the minimum ends a gesture; each following one shrinks 20 times.
        pinch(code.getView(), 10, 4000, 200, 10, 4000, 200);
        // Traced: 10 ends the gesture, 4000 starts a new one and 200 divides by 20 to give 0.5; 10
        // ends it again, and 4000 then 200 gives 0.025, which is clamped to 0.1. Checking scaleY
        // shows that both axes scale.
        assertEquals(0.1f, code.qrImageView.getScaleY(), 0.001f);
    }

    @Test
    public void madeCodeIsSavedToPicturesAndShared() {
        CodeFragment code = codeScreen();
        send(code, "+1 650-253-0000");
        code.downloadButton.performClick();
        // The first insert recorded on the shadow content resolver is the MediaStore row written
        // by the download.
        ContentValues saved = shadowOf(code.getContext().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Saved to pictures: ZappCode.png", ShadowToast.getTextOfLatestToast());
        code.shareButton.performClick();
        Intent chooser = shadowOf(code.getActivity()).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent, which is found under its EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static int banners() {
        // A fresh screen's ad container holds 1 child when a banner was added and 0 when it was
        // not.
        return ((LinearLayout) codeScreen().adContainer).getChildCount();
    }

    @Test
    public void bannerShowsUnlessTheRemoteFlagIsFalse() {
        // In the in-memory database, setValue calls listeners at once, so the flag is stored
        // before banners builds the next screen.
        DatabaseReference flag = FirebaseDatabase.getInstance().getReference().child("conditionAdmobCode");
        flag.setValue(null);
        // A null remote value stores nothing, so the banner shows by default.
        assertEquals(1, banners());
        flag.setValue(false);
        // False removes the banner from the next screen, and true afterwards brings it back.
        assertEquals(0, banners());
        flag.setValue(true);
        assertEquals(1, banners());
    }
}
