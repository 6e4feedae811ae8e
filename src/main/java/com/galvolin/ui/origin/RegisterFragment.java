/*
 * Builds the register screen: a manual form with username, password and confirmation fields, a
 * show-password toggle and a protocol checkbox. A one-key register panel is added only when the
 * phone reports a subscriber id. A loading dialog is driven through state and pendingCancel, and
 * all dialog work is posted to a main-looper handler made in onCreateView, so showLoading and
 * postToUi need that view first. The one-key path uses a countdown that connects on each tick and
 * reports failure when it runs out.
 */
package com.galvolin.ui.origin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvolin.engine.manager.impl.ActivityManagerImpl;
import com.galvolin.ui.views.CheckView;
import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

public class RegisterFragment extends BaseFragment
{
  private ActivityManagerImpl activityManager;
  InputFieldView usernameInput;
  InputFieldView passwordInput;
  InputFieldView confirmPasswordInput;
  Button registerButton;
  private Button oneKeyButton;
  private LinearLayout registerContainer;
  private LinearLayout oneKeyContainer;
  private CheckView showPasswordToggle;
  private CheckView protocolCheckbox;
  RegisterCountDownTimer oneKeyTimer;
  private Handler uiHandler;
  String subscriberId;
  private TelephonyManager telephonyManager;
  TextView progressText;
  Dialog progressDialog;
  protected String loadingText;
  /**
   * Loading state: showLoading sets 1 and won't start again while it is 1 or 2; cancelRegister
   * only flags a pending cancel at 1 and hides the dialog at 2; 0 is the start value.
   */
  int state = 0;

  /**
   * Cleared by each new showLoading and set by cancelRegister while state is 1.
   */
  boolean pendingCancel;
  @SuppressLint({"HandlerLeak"})
  Handler handler = new RegisterHandler(this);

  /**
   * The dialog is not cancelable, so back cannot dismiss it; its show and dismiss listeners get
   * this fragment.
   */
  void createProgressDialog(Context context)
  {
    this.progressDialog = new Dialog(context, R.style.tivic_transparent_dialog);
    this.progressDialog.setContentView(R.layout.tivic_progress_dialog);
    this.progressText = ((TextView)this.progressDialog.findViewById(R.id.progress_dialog_text));
    this.progressDialog.setCancelable(false);
    this.progressDialog.setOnShowListener(new ProgressShowListener(this));
    this.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
  }

  final void hideLoadingInUi()
  {
    postToUi(new HideLoadingRunnable(this));
  }

  final void showProgressDialogInUi()
  {
    postToUi(new ShowProgressDialogRunnable(this));
  }

  void showRegisterError(String message)
  {
    showMessage(message);
  }

  @Override
  protected void onBack()
  {
    ((OriginalLoginActivity)getActivity()).showLoginFragment();
  }

  /**
   * A null or empty text falls back to the network loading string. The dialog is shown later, on
   * the main thread, by ShowLoadingRunnable.
   */
  public void showLoading(Context context, String text)
  {
    if ((this.state == 2) || (this.state == 1))
      return;
    String message = text;
    if (!VerifyUtil.notEmpty(message))
      message = GalvolinString.network_loading_loading;
    this.pendingCancel = false;
    this.state = 1;
    postToUi(new ShowLoadingRunnable(this, context, message));
  }

  public void postToUi(Runnable runnable)
  {
    this.uiHandler.post(runnable);
  }

  /**
   * The context is the login activity if the activity manager has one, else its active activity,
   * else this fragment's activity; with no login activity but an active one, the dialog is built
   * on the active one.
   */
  public void showLoading(String text)
  {
    Context context;
    if (this.activityManager.getLoginActivity() == null)
    {
      if (this.activityManager.getActiveActivity() == null)
        context = getActivity();
      else
        context = this.activityManager.getActiveActivity();
    }
    else
      context = this.activityManager.getLoginActivity();
    showLoading(context, text);
  }

  /**
   * State 0 does nothing, and no case changes the state.
   */
  public void cancelRegister()
  {
    switch (this.state)
    {
    case 1:
      this.pendingCancel = true;
      break;
    case 2:
      hideLoadingInUi();
      break;
    default:
      break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A new handler and activity manager are made on every view creation, replacing earlier ones.
    this.uiHandler = new Handler(Looper.getMainLooper());
    this.activityManager = new ActivityManagerImpl();
    this.loadingText = GalvolinString.network_loading_loading;
    View localView = inflater.inflate(R.layout.tivic_fragment_register, null);
    this.telephonyManager = ((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE));
    // 30000 ms with 10000 ms ticks: once started it makes about three connect attempts, roughly 10
    // seconds apart, before onFinish runs.
    this.oneKeyTimer = new RegisterCountDownTimer(30000L, 10000L);
    this.oneKeyButton = ((Button)localView.findViewById(R.id.register_one_key_btn));
    // A non-null subscriber id turns on the one-key register panel; without one, or where the
    // platform refuses it to the app, only the manual form is shown.
    try
    {
      this.subscriberId = this.telephonyManager.getSubscriberId();
    }
    catch (SecurityException e)
    {
      this.subscriberId = null;
    }
    this.registerContainer = ((LinearLayout)localView.findViewById(R.id.tivic_register_bj));
    this.oneKeyContainer = ((LinearLayout)localView.findViewById(R.id.register_one_key_bj));
    if (this.subscriberId != null)
    {
      this.registerContainer.setBackgroundResource(R.drawable.tivic_bj_da);
      this.oneKeyContainer.setVisibility(View.VISIBLE);
      this.oneKeyButton.setClickable(true);
      this.oneKeyButton.setOnClickListener(new OneKeyClickListener(this));
    }
    else
    {
      this.oneKeyContainer.setVisibility(View.GONE);
      this.registerContainer.setBackgroundResource(R.drawable.tivic_bj_zhong2);
    }
    this.registerButton = ((Button)localView.findViewById(R.id.register_register_btn));
    this.registerButton.setOnClickListener(new RegisterClickListener(this));
    localView.findViewById(R.id.register_return_btn).setOnClickListener(new ReturnClickListener(this));
    this.usernameInput = new InputFieldView((EditText)localView.findViewById(R.id.register_username_edittext), (ImageView)localView.findViewById(R.id.register_username_clear), (ImageView)localView.findViewById(R.id.register_username_alert));
    this.passwordInput = new InputFieldView((EditText)localView.findViewById(R.id.register_password_edittext), (ImageView)localView.findViewById(R.id.register_password_clear), (ImageView)localView.findViewById(R.id.register_password_alert));
    this.confirmPasswordInput = new InputFieldView((EditText)localView.findViewById(R.id.confirm_register_password_edittext), (ImageView)localView.findViewById(R.id.confirm_register_password_clear), (ImageView)localView.findViewById(R.id.confirm_register_password_alert));
    this.protocolCheckbox = new CheckView(localView.findViewById(R.id.register_show_protocol_layout), (ImageView)localView.findViewById(R.id.register_show_protocol_checkbox));
    // The listener is attached after the box is checked, so this first check does not pass through
    // ProtocolCheckedListener and leaves the register button as inflated.
    this.protocolCheckbox.setChecked(true);
    this.protocolCheckbox.setCheckedChangeListener(new ProtocolCheckedListener(this));
    localView.findViewById(R.id.tivic_register_show_protocol_text).setOnClickListener(new ProtocolTextClickListener(this));
    this.showPasswordToggle = new CheckView(localView.findViewById(R.id.register_show_password_layout), (ImageView)localView.findViewById(R.id.register_show_password_checkbox));
    this.showPasswordToggle.setCheckedChangeListener(new PasswordToggleListener(this));
    return localView;
  }

  class RegisterCountDownTimer extends CountDownTimer
  {
    public RegisterCountDownTimer(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
    }

    /**
     * When time runs out, the failure message is shown and any loading is cancelled through
     * cancelRegister.
     */
    @Override
    public void onFinish()
    {
      RegisterFragment.this.showRegisterError(GalvolinString.register_faild);
      RegisterFragment.this.cancelRegister();
    }

    /**
     * Each tick starts a fresh OneKeyConnector with this timer and the subscriber id read in
     * onCreateView.
     */
    @Override
    public void onTick(long millisUntilFinished)
    {
      new OneKeyConnector(this, RegisterFragment.this.subscriberId).connect();
    }
  }
}
