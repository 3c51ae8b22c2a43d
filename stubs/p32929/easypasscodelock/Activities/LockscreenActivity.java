/*
 * Stand-in for EasyPasscodeLock's lock screen (p32929.easypasscodelock, not served): a passcode
 * screen written from the app's calls. It is started with the extra "passStatus": "set" (enter a
 * new passcode twice and save it), "change" (the current one, then a new one twice), "disable"
 * (the current one, then the passcode is removed) or anything else to check the passcode. After
 * success it opens classToGoAfter (when set) and closes. The passcode is kept in this library's
 * own shared preferences.
 */
package p32929.easypasscodelock.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LockscreenActivity extends Activity {

  /** The screen opened after a successful set, change, disable or check. */
  public static Class<?> classToGoAfter = null;

  /** The colour of the screen's button. */
  public static int accentColor = Color.parseColor("#019689");

  private static final String PREFS = "easy_passcode_lock";
  private static final String KEY_PASSCODE = "passcode";

  private String status;
  /** Steps of the flow: 0 enter current, 1 enter new, 2 confirm new. */
  private int step;
  private String firstEntry;

  protected TextView promptView;
  protected EditText passcodeInput;

  public static String getPasscode(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PASSCODE, null);
  }

  public static boolean hasPasscode(Context context) {
    return getPasscode(context) != null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    status = getIntent().getStringExtra("passStatus");
    if (status == null) {
      status = "check";
    }
    step = "set".equals(status) ? 1 : 0;

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    promptView = new TextView(this);
    passcodeInput = new EditText(this);
    passcodeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    Button okButton = new Button(this);
    okButton.setText(android.R.string.ok);
    okButton.setBackgroundColor(accentColor);
    okButton.setOnClickListener(v -> onPasscodeEntered(passcodeInput.getText().toString()));
    root.addView(promptView);
    root.addView(passcodeInput);
    root.addView(okButton);
    setContentView(root);
    showPrompt();
  }

  private void showPrompt() {
    passcodeInput.setText("");
    if (step == 0) {
      promptView.setText("Enter your passcode");
    } else if (step == 1) {
      promptView.setText("Enter a new passcode");
    } else {
      promptView.setText("Confirm the new passcode");
    }
  }

  /** Takes one passcode entry and moves the flow on; a wrong entry asks again. */
  public void onPasscodeEntered(String passcode) {
    if (passcode.isEmpty()) {
      return;
    }
    SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    if (step == 0) {
      if (!passcode.equals(prefs.getString(KEY_PASSCODE, null))) {
        promptView.setText("Wrong passcode, try again");
        passcodeInput.setText("");
        return;
      }
      if ("change".equals(status)) {
        step = 1;
        showPrompt();
      } else if ("disable".equals(status)) {
        prefs.edit().remove(KEY_PASSCODE).apply();
        done();
      } else {
        done();
      }
    } else if (step == 1) {
      firstEntry = passcode;
      step = 2;
      showPrompt();
    } else {
      if (!passcode.equals(firstEntry)) {
        step = 1;
        showPrompt();
        promptView.setText("The passcodes differ, enter a new passcode");
        return;
      }
      prefs.edit().putString(KEY_PASSCODE, passcode).apply();
      done();
    }
  }

  private void done() {
    if (classToGoAfter != null) {
      startActivity(new Intent(this, classToGoAfter));
    }
    finish();
  }
}
